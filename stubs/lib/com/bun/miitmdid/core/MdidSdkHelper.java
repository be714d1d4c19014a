// Stand-in for the MSA OAID SDK's MdidSdkHelper (com.bun.miitmdid, not served): no id service here, so every device is unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's result code for a device it does not support; the listener is not called. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    /** Accepts any non-empty certificate text; there is nothing to unlock with it. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }
}
