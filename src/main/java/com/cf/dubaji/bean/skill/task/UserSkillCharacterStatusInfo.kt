package com.cf.dubaji.bean.skill.task

/**
 * Each string key (user id) holds one status entry; SkillCharacterStatusStorage adds entries.
 */
data class UserSkillCharacterStatusInfo(val usercharacterStatus: MutableMap<String, SkillCharacterStatusInfo>)
