/*
 * Host callbacks: it answers whether the UI is still valid and gives a screen length, and receives
 * clicks, generate requests and generate-state updates.
 */
package com.cf.dubaji.module.skill.view

import com.cf.dubaji.model.storytask.QUERY_FROM

interface IStoryAccessListener {
    fun checkUiValid(): Boolean
    fun getScreenUiLength(): Float
    fun onClick()
    fun onGetStoryTaskGenerateRequest(functionId: String, storyId: String,
        bFromFinished: Boolean, queryFrom: QUERY_FROM)
    fun onUpdateActivityGenerate(generateState: Boolean)

}
