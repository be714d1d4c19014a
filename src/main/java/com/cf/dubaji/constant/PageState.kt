/*
 * Page-state ints under IntDef run consecutively from NORMAL at 0 to EMPTY at 4, so lint flags any
 * other int passed where PageState is required.
 */
package com.cf.dubaji.constant

import androidx.annotation.IntDef

/**
 * 页面状态
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    PageState.NORMAL,
    PageState.LOADING,
    PageState.LOAD_ERROR,
    PageState.NO_NETWORK,
    PageState.EMPTY
)
annotation class PageState {
    companion object {
        /**
         * 数据正常
         */
        const val NORMAL = 0

        /**
         * 正在请求
         */
        const val LOADING = 1

        /**
         * 加载错误
         */
        const val LOAD_ERROR = 2

        /**
         * 无网络
         */
        const val NO_NETWORK = 3

        /**
         * 空数据
         */
        const val EMPTY = 4
    }
}
