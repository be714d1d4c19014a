/*
 * Returns the cached OAID from OaidHelper, or null where it is unsupported. When nothing is cached
 * it triggers a query and, while no observer is set, registers a content observer on a fixed
 * provider URI before rereading the cached value.
 */
package app.misc;

import android.content.Context;
import android.net.Uri;

import java.util.Objects;

import identifier.IdSupplier2;
import oaid.OaidHelper;
import oaid.OaidObserver;

public final class OaidProvider implements IdSupplier2 {

  public OaidProvider() {}

  @Override
  public String getOaid(Context context) {
    // Throws NullPointerException if the helper cannot be obtained, and this happens before the
    // support check.
    Objects.requireNonNull(OaidHelper.getInstance(context));
    String ret = null;
    if (!OaidHelper.isSupported) {
      return null;
    }
    OaidHelper oaidHelper = OaidHelper.getInstance(context);
    Objects.requireNonNull(oaidHelper);
    if (OaidHelper.isSupported) {
      ret = OaidHelper.oaid;
      if (ret == null) {
        oaidHelper.queryId(0, null);
        if (OaidHelper.observer == null) {
          Context appContext = OaidHelper.context;
          OaidHelper.observer = new OaidObserver(OaidHelper.client, 0);
          appContext.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, OaidHelper.observer);
        }
        ret = OaidHelper.oaid;
      }
    }
    return ret;
  }
}
