/*
 * Registers a fixed set of four notification channels from chnList: role review passed, role
 * review not passed, role review violation, and role chat replies. createNotificationChannel does
 * nothing below Android O. Otherwise each entry becomes a channel at default importance, with its
 * title as the name and its content as the description. GeTuiPushMgr.init calls it during push
 * setup.
 */
package com.cf.dubaji.model.getuipush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import java.util.ArrayList

class NotificationChannelUtils {

    companion object {

        /**
         * Changing an id registers a new channel on devices and leaves the old one in place, since
         * nothing here deletes channels.
         */
        private const val OPPO_USER_CREATE_ROLE_PASS_CHANNEL_ID = "USER_CREATE_ROLE_PASS_CHANNEL"
        private const val OPPO_USER_CREATE_ROLE_NO_PASS_CHANNEL_ID = "USER_CREATE_ROLE_NO_PASS_CHANNEL"
        private const val OPPO_USER_CREATE_ROLE_VIOLATION_CHANNEL_ID = "USER_CREATE_ROLE_VIOLATION_CHANNEL"
        private const val OPPO_ROLE_CHAT_CHANNEL_ID = "ROLE_CHAT_CHANNEL"

        /**
         * Built once when the companion object loads; channels are created in this list's order.
         */
        private var chnList: List<NotificationCfgData> = ArrayList<NotificationCfgData>()
            .apply {
                add(
                    NotificationCfgData(
                        "用户创建角色审核通过通知",
                        "用户创建角色审核结果通知",
                        OPPO_USER_CREATE_ROLE_PASS_CHANNEL_ID
                    )
                )
                add(
                    NotificationCfgData(
                        "用户创建角色审核未通过通知",
                        "用户创建角色审核结果通知",
                        OPPO_USER_CREATE_ROLE_NO_PASS_CHANNEL_ID
                    )
                )
                add(
                    NotificationCfgData(
                        "用户创建角色审核违规通知",
                        "用户创建角色审核结果通知",
                        OPPO_USER_CREATE_ROLE_VIOLATION_CHANNEL_ID
                    )
                )
                add(
                    NotificationCfgData(
                        "角色聊天信息回复",
                        "用户聊天信息回复",
                        OPPO_ROLE_CHAT_CHANNEL_ID
                    )
                )
            }

        fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (chnCfg in chnList) {
                    val name: CharSequence = chnCfg.title
                    val description = chnCfg.content
                    val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
                    val mChannel = NotificationChannel(chnCfg.chnId, name, importance)
                    mChannel.description = description
                    val notificationManager = context.getSystemService(
                        Context.NOTIFICATION_SERVICE
                    ) as NotificationManager
                    // Calling this again with an id that already exists adds no duplicate; Android
                    // only updates that channel's name and description.
                    notificationManager.createNotificationChannel(mChannel)
                }
            }
        }
    }

}
