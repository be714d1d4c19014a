package com.cf.dubaji.rpt

/**
 * The pay SDK's report and result callback is PayDataRptProxy; the pay callers name it so.
 */
typealias PayCallBackProxy = PayDataRptProxy
