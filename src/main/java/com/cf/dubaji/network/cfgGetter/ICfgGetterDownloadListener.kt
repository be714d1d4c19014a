/*
 * Callback pair through which CfgGetter reports either failure or the downloaded body text.
 */
package com.cf.dubaji.network.cfgGetter

interface ICfgGetterDownloadListener {
    fun onFail()
    fun onSuccess(jsonResponse: String)
}
