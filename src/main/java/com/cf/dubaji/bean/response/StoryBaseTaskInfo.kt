/*
 * Sealed parent for story task entries, each exposing a name and description.
 */
package com.cf.dubaji.bean.response

sealed class StoryBaseTaskInfo {
    abstract val storyName: String
    abstract val storyDesc: String
}
