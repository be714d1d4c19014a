/*
 * Contract for reporting a page name; BaseActivity leaves it to its subclasses.
 */
package com.cf.ixlador.login.base

interface IGetPageName {
    fun getPageName(): String
}
