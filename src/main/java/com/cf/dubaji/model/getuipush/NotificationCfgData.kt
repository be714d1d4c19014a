/*
 * Title, description and channel id used to register one notification channel.
 */
package com.cf.dubaji.model.getuipush

data class NotificationCfgData(
    val title: String,
    val content:String,
    val chnId: String
)
