/*
 * Closed set of four singleton states a login attempt can be in.
 */
package com.cf.ixlador.login.model

sealed class LoginState {
    object IDLE : LoginState()
    object LOGINING : LoginState()
    object FAIL : LoginState()
    object SUCCESS : LoginState()
}
