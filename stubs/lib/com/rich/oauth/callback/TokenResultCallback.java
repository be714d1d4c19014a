// Stand-in for the carrier one-click login SDK (com.rich.oauth), which is not served: the token callback.
package com.rich.oauth.callback;

/** Answer of a one-click token request: the token, or why there is none. */
public interface TokenResultCallback {
    void getTokenSuccess(String token);

    void getTokenFailure(String error);
}
