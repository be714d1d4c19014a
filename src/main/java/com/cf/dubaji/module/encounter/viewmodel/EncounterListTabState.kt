/*
 * Snapshot of a tab's assistant list, with a success flag and a status code: OK, NO_MORE or ERROR.
 */
package com.cf.dubaji.module.encounter.viewmodel

import com.cf.dubaji.bean.response.AssistantInfo

data class EncounterListTabState (
    val assistantList: List<AssistantInfo>,
    val isSuccess: Boolean,
    val code: Int = OK,
) {
    companion object {
        const val OK = 0
        const val NO_MORE = 1
        const val ERROR = 2
    }
}
