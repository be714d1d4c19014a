// Stand-in for the carrier one-click login SDK (com.rich.oauth), which is not served: finds no carrier.
package com.rich.oauth;

import android.content.Context;

import com.rich.oauth.callback.TokenResultCallback;

/** Asks the carrier for the number of this device; here there is no carrier to ask. */
public final class RichAuth {
    private RichAuth() {
    }

    public static void getToken(Context context, TokenResultCallback callback) {
        callback.getTokenFailure("no carrier");
    }
}
