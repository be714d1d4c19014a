package com.cf.dubaji.bean.skill.task

//技能状态,需要存储
data class SkillCharacterStatusInfo(
    //角色状态
    val characterStatus: MutableMap<String, StatusInfo>  //<functionId, StatusInfo信息>
)
