/*
 * Groups the integer status codes that report callbacks receive: zero means success and negative
 * values mean failure. As a source-only annotation, it leaves nothing at runtime.
 */
package com.cf.ixlador.ocpa

@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.LOCAL_VARIABLE)
@Retention(AnnotationRetention.SOURCE)
annotation class ReportState {
    companion object {
        const val STATE_SUCCESS = 0
        const val STATE_ANDROIDID_AND_IMEI_EMPTY = -1
        const val STATE_RESP_EMPTY = -2
        const val STATE_JSON_PARSE_ERROR = -3
        const val STATE_UNKNOWN_ERROR = -4
        const val STATE__REPEAT = -6 // 重复激活上报
    }
}
