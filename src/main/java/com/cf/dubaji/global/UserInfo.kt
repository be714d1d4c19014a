/*
 * UserInfo keeps install-time and popup-time bookkeeping in the AweKeyValue store and decides
 * which VIP expiration reminder to show. init() has to run first, since it stores the
 * first-install time that isNewInstall and isRetention measure against in whole hours. The
 * reminder flow takes two calls. checkNeedShowReminder picks at most one candidate that the
 * current user has not yet been shown. updateVipExpirationReminderRecord then saves that candidate
 * together with the show time. Records for all users are kept as one JSON array under a single key
 * and filtered by uid when read.
 */
package com.cf.dubaji.global

import android.text.format.DateUtils
import com.ixlador.framework.gson.GsonUtils
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.bean.response.VipGradeInfo
import com.cf.dubaji.model.apprename.AppRename
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.TimeUtils
import okhttp3.internal.toLongOrDefault

object UserInfo {

    private var mIsFirstInstall = false

    private val isRetention: Boolean
        get() {
            val installTime = AweKeyValue.getLong("app_first_install_time", -1L)
            val curTimeMillis: Long = TimeUtils.curTimeMillis
            val time = (curTimeMillis - installTime) / 1000 / 60 / 60 //时间差（小时）
            // Whole hours since first install, truncated. This is true only for hours 24 to 47, so
            // it starts right where the new-install window ends.
            return time in 24..<48
        }

    val FIRST_INSTALL: Boolean
        get() = mIsFirstInstall

    /**
     * True for whole hours 0 to 23 after the stored install time; for example, 23.9 hours
     * truncates to 23 and still counts as new.
     */
    val isNewInstall: Boolean
        get() = run {
            val installTime = AweKeyValue.getLong("app_first_install_time", -1L)
            val curTimeMillis: Long = TimeUtils.curTimeMillis
            val time = (curTimeMillis - installTime) / 1000 / 60 / 60  //时间差（小时）
            time < 24
        }

    fun init() {
        // A negative value means the -1 default came back, so no install time has been stored yet.
        // The time is written only in that case, so later launches keep the first value.
        mIsFirstInstall = AweKeyValue.getLong("app_first_install_time", -1L) < 0L
        if (mIsFirstInstall) {
            AweKeyValue.putLong("app_first_install_time", TimeUtils.curTimeMillis)
            AppRename.setReNameNewUser()
        }
    }

    fun getPopupDialogTime(): Long = AweKeyValue.getLong("popup_dialog_time", 0L)

    fun setPopupDialogTime() = AweKeyValue.putLong(
        "popup_dialog_time",
        TimeUtils.curTimeMillis
    )



    fun getPopupSatisfiedTime(): Long =
        AweKeyValue.getLong("statis_popup_dialog_time", 0L)

    /**
     * The same timestamp also goes to the general popup key, so this one call updates both times.
     */
    fun setPopupSatisfiedTime() {
        val curTimeMillis = TimeUtils.curTimeMillis
        AweKeyValue.putLong("statis_popup_dialog_time", curTimeMillis)
        AweKeyValue.putLong("popup_dialog_time", curTimeMillis)
    }


    fun getChatFeedbackTime(): Long =
        AweKeyValue.getLong("chat_feedback_popup_time", 0L)

    fun setChatFeedbackTime() = AweKeyValue.putLong(
        "chat_feedback_popup_time",
        TimeUtils.curTimeMillis
    )


    val IS_RETENTION: Boolean
        get() = isRetention


    /**
     * 存储记录存储uid，请注意
     */
    data class VipExpirationReminderRecord(
        val uid: String,
        val vipType: String,
        val vipName: String,
        val vipExpireTime: Long,
        /**
         * 过期提醒
         */
        var expirationShow: Boolean,
        /**
         * 未过期提醒
         */
        var unexpiredShow: Boolean
    ) {
        companion object {
            fun fromVipGradeInfo(
                vipGradeInfo: VipGradeInfo,
                isExpired: Boolean
            ): VipExpirationReminderRecord {
                // An expireTs that does not parse becomes 0. The uid falls back to an empty string
                // when LoginAPI has no user. The two flags record which kind of reminder this
                // record says was shown.
                return VipExpirationReminderRecord(
                    uid = LoginAPI.getUserInfo()?.uid ?: "",
                    vipType = vipGradeInfo.vipType,
                    vipName = vipGradeInfo.vipName,
                    vipExpireTime = vipGradeInfo.expireTs.toLongOrDefault(0),
                    expirationShow = isExpired,// 如果是过期，则过期提醒弹窗展示过
                    unexpiredShow = !isExpired // 如果是未过期了，则未过期提醒已经展示
                )
            }
        }
    }

    fun checkNeedShowReminder(
        unexpired: List<VipGradeInfo>,
        expired: List<VipGradeInfo>
    ): VipExpirationReminderRecord? {
        // now is in seconds, and every comparison below treats expireTs as seconds too.
        val now = TimeUtils.curTimeMillis / 1000
        // 今天是否显示过了
        val todayShow = DateUtils.isToday(AweKeyValue.getLong("key_vip_expiration_reminder_show_time"))
        if (todayShow) {
            return null
        }
        // 历史记录
        val savedRecordJson =
            AweKeyValue.getString("key_vip_expiration_reminder_record")
        // 历史用户弹窗记录
        val userRecords = GsonUtils.fromJson(savedRecordJson, Array<VipExpirationReminderRecord>::class.java)?.filter {
            it.uid == LoginAPI.getUserInfo()?.uid
        } ?: emptyList()
        // 本次应弹窗的vip列表：未过期
        val notExpired = unexpired.sortedDescending().filter {
            val expireTs = it.expireTs.toLongOrDefault(0)
            expireTs - now < 7 * 24 * 3600L // 7天小于这个天数时
        }.filter {
            // An entry is dropped when a record with the same vipType and expire time already has
            // unexpiredShow set. A renewed expire time matches no record, so it counts again.
            var record = false
            // 检查所有的uid记录中有没有 vipExpireTime 同样期限
            userRecords.forEach { r ->
                if (r.vipType == it.vipType &&
                    r.vipExpireTime == it.expireTs.toLongOrDefault(0)
                ) {
                    record = record || r.unexpiredShow
                }
            }
            return@filter !record
        }

        // 本次应弹窗的vip列表：已过期
        val expired = expired.sortedDescending().filter {
            val expireTs = it.expireTs.toLongOrDefault(0)
            // Keeps entries whose expiry lies less than 2592000 seconds (30 days) in the past.
            now - expireTs < 30 * 24 * 3600L // 30天小于这个天数时
        }.filter {
            var record = false
            // 检查所有的uid记录中有没有 vipExpireTime 同样期限
            userRecords.forEach { r ->
                if (r.vipType == it.vipType &&
                    r.vipExpireTime == it.expireTs.toLongOrDefault(0)
                ) {
                    record = record || r.expirationShow
                }
            }
            return@filter !record
        }

        //  若没有未过期的，则展示已过期的，否则比较两者
        val firstExpired: VipGradeInfo? = expired.firstOrNull()
        val firstUnExpired: VipGradeInfo? = notExpired.firstOrNull()
        if (firstExpired == null && firstUnExpired == null) {
            return null
        }
        if (firstUnExpired == null) {
            return VipExpirationReminderRecord.fromVipGradeInfo(firstExpired!!, true)
        }
        if (firstExpired == null) {
            return VipExpirationReminderRecord.fromVipGradeInfo(firstUnExpired, false)
        }
        // Only a strictly greater expired entry wins; an equal or lower result picks the unexpired
        // one.
        val result = firstExpired.compareTo(firstUnExpired) > 0
        return if (result) {
            VipExpirationReminderRecord.fromVipGradeInfo(firstExpired, true)
        } else {
            VipExpirationReminderRecord.fromVipGradeInfo(firstUnExpired, false)
        }
    }



    fun updateVipExpirationReminderRecord(
        vipExpirationReminderRecord: VipExpirationReminderRecord
    ) {
        // 历史记录
        val savedRecordJson =
            AweKeyValue.getString("key_vip_expiration_reminder_record")
        // The show time is stamped on every call, and this is what makes checkNeedShowReminder
        // return null for the rest of the day.
        AweKeyValue.putLong("key_vip_expiration_reminder_show_time", TimeUtils.curTimeMillis)
        val userRecords = GsonUtils.fromJson(savedRecordJson, Array<VipExpirationReminderRecord>::class.java).orEmpty()
        val current = userRecords.toMutableList()
        // Records are matched on uid and vipType only, so each user keeps at most one record per
        // VIP type.
        val currentRecord = current.firstOrNull {
            it.uid == vipExpirationReminderRecord.uid &&
                    it.vipType == vipExpirationReminderRecord.vipType
        }
        if (currentRecord == null) {
            current.add(vipExpirationReminderRecord)
        } else {
            // A different expire time marks a new period, so the old record and its flags are
            // replaced. For the same period the flags merge by OR, so a reminder that was shown
            // stays marked as shown.
            if (currentRecord.vipExpireTime != vipExpirationReminderRecord.vipExpireTime) {
                current.remove(currentRecord)
                current.add(vipExpirationReminderRecord)
            } else {
                currentRecord.unexpiredShow = currentRecord.unexpiredShow || vipExpirationReminderRecord.unexpiredShow
                currentRecord.expirationShow = currentRecord.expirationShow || vipExpirationReminderRecord.expirationShow
            }
        }
        val jsonString = GsonUtils.toJson(current.toTypedArray())
        // If toJson yields null, an empty JSON array is stored instead.
        AweKeyValue.putString("key_vip_expiration_reminder_record", jsonString ?: "[]")
    }

}
