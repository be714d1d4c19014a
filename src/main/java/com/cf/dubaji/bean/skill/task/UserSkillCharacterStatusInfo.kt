package com.cf.dubaji.bean.skill.task

/**
 * The map is read-only through this property, and each string key holds one status entry.
 */
data class UserSkillCharacterStatusInfo(val usercharacterStatus: Map<String, SkillCharacterStatusInfo>)
