/*
 * Callback contract reporting whether a payment succeeded or failed.
 */
package com.cf.dubaji.model.pay

interface IPayListener {
    fun onPaySuccess()
    fun onPayFail()
}
