package com.cf.dubaji.module.userguide

/**
 * A guide page's content told that its page is now the one on show.
 */
interface IUserGuideContentListener {
    fun onShow()
}
