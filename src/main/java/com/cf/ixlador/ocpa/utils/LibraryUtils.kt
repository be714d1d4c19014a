package com.cf.ixlador.ocpa.utils

object LibraryUtils {
    /** Whether the data report SDK is in the app, to pass the ad match on to it. */
    @JvmStatic
    fun isExistDataReportSDK(): Boolean = try {
        Class.forName("com.cf.ixlador.datareport.CFDataReporterSDK")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
