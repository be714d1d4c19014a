package com.cf.ixlador.datareport

/**
 * Gives the properties sent with every event; asked again for each report.
 */
interface CFDataReportCallback {
    fun getPublicProperties(): CFDataReporterProperties
}
