/*
 * In-progress story task whose name defaults to a fixed generating label; its description is
 * mutable.
 */
package com.cf.dubaji.bean.response

data class StoryGenerateTaskInfo(
    override val storyName: String = "AI剧情生成中...",
    override var storyDesc: String,
) : StoryBaseTaskInfo()
