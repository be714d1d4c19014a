/*
 * Adapts callbacks by casting one stored object to whichever interface each method needs, so a
 * given instance only works for the methods that match what it was built with.
 */
package app.misc;

import com.rich.oauth.callback.CertifiTokenCallback;
import com.rich.oauth.callback.TokenResultCallback;

import java.util.Stack;

import token.TokenCallback;
import token.TokenError;
import token.TokenResult;

public final class TokenCallbackDelegate implements TokenCallback, TokenResultCallback {
  // Holds a TokenCallback, a CertifiTokenCallback or a Stack, depending on how this instance is used.
  public Object delegate;

  public TokenCallbackDelegate(Object delegate) {
    this.delegate = delegate;
  }

  /**
   * With no argument the delegate is an empty Stack, the only case where isDelegateEmpty works;
   * the callback methods would then throw ClassCastException.
   */
  public TokenCallbackDelegate() {
    this.delegate = new Stack<Object>();
  }

  @Override
  public void forwardResult(TokenResult result) {
    ((TokenCallback) delegate).forwardResult(result);
  }

  @Override
  public void forwardError(TokenError error) {
    ((TokenCallback) delegate).forwardError(error);
  }

  public boolean isDelegateEmpty() {
    return ((Stack<?>) delegate).isEmpty();
  }

  @Override
  public void getTokenFailure(String error) {
    ((CertifiTokenCallback) delegate).onGetCertifiTokenFailureResult(error);
  }

  /**
   * Forwards success with null as the second argument.
   */
  @Override
  public void getTokenSuccess(String result) {
    ((CertifiTokenCallback) delegate).onGetCertifiTokenSuccessResult(result, null);
  }
}
