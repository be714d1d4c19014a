/*
 * Supplies a backup policy: files over 1 MiB count as oversized, backups are named by revision,
 * and at most ten are kept. It also holds attribute ID arrays for custom views and offers a helper
 * that packs byte arrays into one length-prefixed buffer. The policy methods keep no state, and
 * concat builds a fresh stream on each call, so nothing here depends on call order.
 */
package app.misc;

import com.cf.dubaji.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.Locale;

import logging.ExceptionLogger;

public final class BackupPolicy implements backup.BackupPolicy {
  public static BackupPolicy instance;

  /**
   * Each array lists the attribute IDs for one custom view; an attribute's position is the index a
   * TypedArray obtained with that array would use, so reordering entries shifts those indices.
   */
  public static final int[] flowLayoutAttrs = {
      R.attr.itemSpacing, 
      R.attr.lastGravity, 
      R.attr.lineSpacing 
  };
  public static final int[] navStepAttrs = {
      R.attr.nav_step 
  };
  public static final int[] drawableColorAttrs = {
      R.attr.drawable_color  
  };
  public static final int[] dotRadiusAttrs = {
      R.attr.dot_radius
  };
  /**
   * Mixes a platform attribute with app attributes; the platform textSize sits at index 0.
   */
  public static final int[] menuItemAttrs = {
      android.R.attr.textSize,   
      R.attr.item_arrow,        
      R.attr.item_arrow_tint,      
      R.attr.item_icon,
      R.attr.item_show_underline,   
      R.attr.item_title 
  };
  public static final int[] ballAttrs = {
      R.attr.ball_end_color,
      R.attr.ball_icon,
      R.attr.ball_icon_tint_color,
      R.attr.ball_radius,
      R.attr.ball_start_color
  };
  public static final int[] gradientAttrs = {
      android.R.attr.startColor, 
      android.R.attr.endColor, 
      R.attr.gradient_orientation
  };
  public static final int[] mclvAttrs = {
      R.attr.mclv_duration,
      R.attr.mclv_first_color,
      R.attr.mclv_rate_first_round,
      R.attr.mclv_second_color,
      R.attr.mclv_start_angle,
      R.attr.mclv_stroke_width,
      R.attr.mclv_three_color
  };

  /**
   * Platform attributes occupy indices 0 to 3, and app attributes follow from index 4.
   */
  public static final int[] navigationViewAttrs = {
      android.R.attr.layout_gravity,
      android.R.attr.background,
      android.R.attr.fitsSystemWindows,
      android.R.attr.maxWidth,
      R.attr.bottomInsetScrimEnabled,
      R.attr.dividerInsetEnd,
      R.attr.dividerInsetStart,
      R.attr.drawerLayoutCornerSize,
      R.attr.elevation,
      R.attr.headerLayout,
      R.attr.itemBackground,
      R.attr.itemHorizontalPadding,
      R.attr.itemIconPadding,
      R.attr.itemIconSize,
      R.attr.itemIconTint,
      R.attr.itemMaxLines,
      R.attr.itemRippleColor,
      R.attr.itemShapeAppearance,
      R.attr.itemShapeAppearanceOverlay,
      R.attr.itemShapeFillColor,
      R.attr.itemShapeInsetBottom,
      R.attr.itemShapeInsetEnd,
      R.attr.itemShapeInsetStart,
      R.attr.itemShapeInsetTop,
      R.attr.itemTextAppearance,
      R.attr.itemTextColor,
      R.attr.itemVerticalPadding,
      R.attr.menu,
      R.attr.nav_foreground_color,
      R.attr.nav_show_back,
      R.attr.nav_title, 
      R.attr.nav_title_gravity,
      R.attr.nav_title_text_size,
      R.attr.shapeAppearance,
      R.attr.shapeAppearanceOverlay,
      R.attr.subheaderColor,
      R.attr.subheaderInsetEnd,
      R.attr.subheaderInsetStart,
      R.attr.subheaderTextAppearance,
      R.attr.topInsetScrimEnabled
  };

  public static final int[] ratioAttrs = {
      R.attr.ratio, 
      R.attr.useWidthForBase
  };
  public static final int[] roundedImageAttrs = {
      R.attr.img_left_bottom_radius,  
      R.attr.img_left_top_radius,  
      R.attr.img_radius,
      R.attr.img_right_bottom_radius,  
      R.attr.img_right_top_radius  
  };
  public static final int[] borderAttrs = {
      R.attr.bgColor,   
      R.attr.borderColor, 
      R.attr.borderPadding, 
      R.attr.borderRadius, 
      R.attr.borderWidth
  };
  /**
   * Same entries, in the same order, as borderAttrs.
   */
  public static final int[] borderAttrsAlt = {
      R.attr.bgColor,  
      R.attr.borderColor,  
      R.attr.borderPadding, 
      R.attr.borderRadius, 
      R.attr.borderWidth  
  };
  public static final int[] itemTitleAttrs = {
      R.attr.item_title
  };
  public static final int[] settingItemAttrs = {
      R.attr.setting_item_icon,  
      R.attr.setting_item_title   
  };
  public static final int[] skewAttrs = {
      R.attr.skew_background,  
      R.attr.skew_drawable_margin,  
      R.attr.skew_sx,  
      R.attr.skew_sy  
  };
  public static final int[] itemValueAttrs = {
      R.attr.item_drawable,  
      R.attr.item_title,   
      R.attr.item_value   
  };

  public static final int[] refreshLayoutAttrs = {
      R.attr.srlAccentColor,   
      R.attr.srlClassicsSpinnerStyle,   
      R.attr.srlDrawableArrow,  
      R.attr.srlDrawableArrowSize,  
      R.attr.srlDrawableMarginRight,   
      R.attr.srlDrawableProgress,  
      R.attr.srlDrawableProgressSize,  
      R.attr.srlDrawableSize,  
      R.attr.srlFinishDuration,  
      R.attr.srlPrimaryColor,  
      R.attr.srlTextFailed,  
      R.attr.srlTextFinish,  
      R.attr.srlTextLoading,  
      R.attr.srlTextNothing,  
      R.attr.srlTextPulling,  
      R.attr.srlTextRefreshing,  
      R.attr.srlTextRelease,  
      R.attr.srlTextSizeTitle    
  };

  @Override
  public boolean isOversized(File original) {
    // 1048576 is 2^20 bytes, so a file of exactly 1 MiB is not oversized but one byte more is.
    return original.length() > 1048576L;
  }

  @Override
  public String backupName(String original, int revision) {
    // Appends the revision after a fixed suffix, e.g. "notes.txt" with revision 3 gives
    // "notes.txt.bak.3".
    return original + ".bak." + revision;
  }

  @Override
  public int maxBackups() {
    return 10;
  }
  
  // Each chunk is written as a five-digit decimal length followed by its bytes.
  public static byte[] concat(byte[]... vargs) {
    // Passing no arguments yields null rather than an empty array; any exception, including the
    // NullPointerException from a null chunk, is logged and also yields null.
    if (vargs.length == 0) return null;
    OutputStream ts = null;
    DataOutputStream os = null;
    byte[] ret = null;
    try {
      ts = new ByteArrayOutputStream();
      os = new DataOutputStream(ts);
      // For inputs {7, 8} and {} the output is the bytes of "00002", then 7 and 8, then the bytes
      // of "00000", 12 bytes in all.
      for (byte[] data : vargs) {
        int length = data.length;
        // The length is zero-padded to five ASCII digits, e.g. a 2-byte chunk gets "00002";
        // lengths above 99999 print with more digits, so a reader that splits on five-digit
        // prefixes only handles chunks up to 99999 bytes.
        os.write(String.format(Locale.ROOT, "%05d", length).getBytes());
        os.write(data);
      }
      // Flushing pushes the DataOutputStream's writes through to the byte stream before its
      // contents are copied out.
      os.flush();
      ret = ((ByteArrayOutputStream) ts).toByteArray();
    } catch (Exception ex) {
      ExceptionLogger.e(ex);
    } finally {
      // Close failures are ignored; closing a ByteArrayOutputStream has no effect, so the result
      // taken above stays valid.
      try { if (ts != null) ts.close(); } catch (Exception ex) {}
      try { if (os != null) os.close(); } catch (Exception ex) {}
    }
    return ret;
  }
}
