/*
 * Keeps the device Wi-Fi MAC address in a lazily created singleton and maps the active network to
 * a g value. Mobile networks go through g.a with their subtype and Wi-Fi gives g.c; no network,
 * any other type or an exception gives g.r.
 */
package alipay.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.u.g;

import com.cf.dubaji.util.NetUtil;
import result.ResultHelper;

public final class DeviceInfo {
    public String macAddress;
    public static DeviceInfo instance;

    public DeviceInfo(Context context) {
        try {
            this.macAddress = NetUtil.getWifiInfo(null, context).getMacAddress();
        } catch (Exception err) {
            ResultHelper.log(err);
        } finally {
            // Runs after both success and failure, so a null or empty address, including the null
            // left by a caught exception, becomes the fixed all-zero string.
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = "00:00:00:00:00:00";
            }
        }
    }

    public static g getNetworkType(Context context) {
        try {
            NetworkInfo activeNetwork = NetUtil.getActiveNetwork(context);
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return g.a(activeNetwork.getSubtype());
            }
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return g.c;
            }
            return g.r;
        } catch (Exception ignored) {
            return g.r;
        }
    }

    public static DeviceInfo getInstance(Context context) {
        // The first Context passed fixes the address for every later call; contexts passed
        // afterwards are ignored.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }
}
