/*
 * Host side that chat pages tell about generation state and the report values of the current
 * skill.
 */
package com.cf.dubaji.module.skill

interface IChatUIContainer {

    fun updateCurSkillDataGenerateState(generateState: Boolean)

    fun updateCurSkillDataRptParam(
        skillTitle: String,
        assistantModel: Int?,
        payloadAttrs: List<String>,
        functionId: String
    )
}
