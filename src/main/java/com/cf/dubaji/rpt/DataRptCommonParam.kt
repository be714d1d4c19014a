/*
 * Process-wide mutable reporting context that callers overwrite at runtime; `OcpaParamMaker` reads
 * `spid`, `functionId` and `categoryId` from it.
 */
package com.cf.dubaji.rpt

object DataRptCommonParam {
    var spid = DataRptWrapper.Spid.TAB_ENCOUNTER_NEW.id
    var functionId = ""
    var categoryId = ""
    var showFrom = DataRptWrapper.AppFrom.APP_FROM_USER.from
    var payloadAttrs = listOf<String>()
}
