package app.misc;

import com.cf.dubaji.R;

/**
 * The attr arrays some widgets read by index: the declare-styleables of res/values/attrs.xml.
 */
public final class Styleable {
  private Styleable() {
  }

  /** bgColor, borderColor, borderPadding, borderRadius, borderWidth. */
  public static final int[] RoundBoardTextView = R.styleable.RoundBoardTextView;
  /** Same attributes in the same order as RoundBoardTextView. */
  public static final int[] RoundBoardLinearLayout = R.styleable.RoundBoardLinearLayout;
  /** skew_background, skew_drawable_margin, skew_sx, skew_sy. */
  public static final int[] SkewTextView = R.styleable.SkewTextView;
  /** android:textSize, item_arrow, item_arrow_tint, item_icon, item_show_underline, item_title. */
  public static final int[] EvaIntroSettingView = R.styleable.EvaIntroSettingView;
  /** item_drawable, item_title, item_value (BackupPolicy.itemValueAttrs). */
  public static final int[] UserCenterItemView = R.styleable.UserCenterItemView;
}
