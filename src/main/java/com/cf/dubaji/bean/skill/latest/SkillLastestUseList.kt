/*
 * Holds a mutable list of function ids as plain data.
 */
package com.cf.dubaji.bean.skill.latest

data class SkillLastestUseList(
    val functionIdList: MutableList<String>
)
