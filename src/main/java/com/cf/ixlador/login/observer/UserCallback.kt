/*
 * Result callback reporting success, or an error code with an optional message.
 */
package com.cf.ixlador.login.observer

interface UserCallback {
    fun onSuccess()
    fun onFail(errCode: Int, errMsg: String? = null)
}
