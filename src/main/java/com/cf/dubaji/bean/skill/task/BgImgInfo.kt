/*
 * Plain data holder for a background image's url, id and name.
 */
package com.cf.dubaji.bean.skill.task

data class BgImgInfo(
    var bgImgUrl: String,
    var bgImgId: String,
    var bgImgName: String)
