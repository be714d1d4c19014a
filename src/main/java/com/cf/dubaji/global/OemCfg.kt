/*
 * Returns fixed page settings: the start page id is always "discovery" and every tab id is
 * reported as shown.
 */
package com.cf.dubaji.global

class OemCfg {
    companion object{
        /**
         * 默认显示的主页
         */
        fun getShowMainPageId(): String{
            return "discovery"
        }


        fun getIsTabShow(tabId:String): Boolean{
            return true
        }
    }
}
