/*
 * Holds chat settings in one singleton shared by the whole process. Chat labels are fetched from
 * NetworkApi on first use and cached in memory. Each mood, satisfaction, report and feedback
 * setting is read lazily from CFCloudConfigSDK with the default passed as the last argument. After
 * its first read, a lazy value stays fixed for the life of the process, so later cloud changes are
 * not picked up by it.
 */
package com.cf.dubaji.global

import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.dubaji.network.NetworkApi
import kotlinx.coroutines.coroutineScope

object ChatCfg {
    /**
     * Two minutes, computed as 120 seconds times 1000 ms.
     */
    const val POLL_TIMEOUT_MS = 120 * 1000L

    private var lastMessage: MutableMap<String, String> = mutableMapOf()

    /**
     * Maps "good" and "bad" to label lists; an empty map means nothing has loaded yet, so the
     * fetch below is tried again on the next call.
     */
    private var labels = mapOf<String, List<String>>()
    suspend fun getChatLabels(like: Boolean = false): List<String>? {
        if (labels.isEmpty()) {
            coroutineScope {
                // A failed result leaves labels empty, so this call returns null and the next call
                // retries the request.
                val r = NetworkApi.getChatLabels()
                if (r.isSuccess) {
                    // The !! relies on a successful result always carrying a non-null value.
                    val result = r.getOrNull()!!
                    // Replaces the whole map in one assignment, so readers see either the empty
                    // map or both lists together.
                    labels = mapOf(
                        "good" to result.good,
                        "bad" to result.bad
                    )
                }
            }
        }
        // With like = true the "good" list is returned, otherwise the "bad" list; for example,
        // after a failed fetch both keys are missing and null comes back.
        return if (like) labels["good"] else labels["bad"]
    }


    //*************************************************心情 开始*********************************/
    //switch 1为开启
    val moodSwitch: Int by lazy {
        // Evaluated once on first access; any later change in the cloud config is not seen by this
        // property.
        CFCloudConfigSDK.getConfig(
            "mood", "switch",
            0
        )
    }

//    check 故事的检查位置
//    1进入页面检查
//    默认是1
    val moodCheck: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "mood", "check",
            1
        )
    }
//    first_pos 插入故事位置，默认是2
    val moodFirstPos: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "mood", "first_pos",
            2
        )
    }
//    answer_length 回答最大字数，默认为30
    val moodAnswerLength: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "mood", "answer_length",
            30
        )
    }

//    interval 触发间隔，单位为回答次数
//    默认是3
    val moodInterval: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "mood", "interval",
            3
        )
    }

//    first_welcome_show故事出现位置为开场白以后，且开场白折叠情况true不参与，false参与
//    默认是false
    val moodFirstWelcomeShow: Boolean by lazy {
        CFCloudConfigSDK.getConfig(
            "mood", "first_welcome_show",
            false
        )
    }

//    emotion_no_show 排除exact心情，以| 隔开
//    默认空
val moodEmotionNoShow: String by lazy {
    CFCloudConfigSDK.getConfig(
        "mood", "emotion_no_show",
        ""
    )
}
//    max_num 故事展示最大次数
//    默认是4
    val moodMaxNum: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "mood", "max_num",
            4
        )
    }
//    probability 展示概率
//    默认0%，据此随机确定故事展示
    val moodProbability: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "mood", "probability",
            0
        )
    }
    //*************************************************心情 结束*********************************/

    /**
     * 弹窗满意度开关 1为开启
     * 默认是0
     * */
    val satisfiedSwitch: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "satisfied", "switch",
            0
        )
    }
    /**
     * 新功能满意度弹窗的弹窗间隔（天）
     * 默认是7
     * */
    val satisfiedSubjectInterval: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "satisfied", "new_subject_interval_days",
            7
        )
    }
    /**
     * 新功能满意度弹窗 对话x条及以上则触发
     * 默认是3
     * */
    val satisfiedSubjectAnswerCnt: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "satisfied", "new_subject_day_answer_cnt",
            3
        )
    }
    /**
     * 对周期排除用户（排除本次满意度弹窗为周期性的用户）
     * 默认是0
     * */
    val satisfiedFilter: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "satisfied", "filter_user",
            0
        )
    }
    /**
     * 对周期性满意度弹窗的弹窗间隔（天）
     * 默认是30
     * */
    val satisfiedInterval: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "satisfied", "interval",
            30
        )
    }
    /**
     * 满意度弹窗互斥配置
     * 默认是0
     * */
    val popDialogMutex: Int by lazy {
        CFCloudConfigSDK.getConfig(
            "satisfied", "popup_mutex",
            0
        )
    }
    /**
     * 举报弹窗内容
     * */
    val reportDialogContent: String by lazy {
        // The built-in sentence is used whenever the cloud config supplies no text for this key.
        CFCloudConfigSDK.getConfig(
            "report_dialog_cfg_android", "report_dialog_content",
            "示例应用会加强此类内容的审核，改善AI回答，是否投诉"
        )
    }
    /**
     * 是否开启问答点赞功能
     * 默认为close
     * */
    val feedbackSwitch: String by lazy {
        // A String switch, unlike the Int switches above; "close" is returned when no cloud value
        // exists.
        CFCloudConfigSDK.getConfig(
            "function_switch", "chat_feedback",
            "close"
        )
    }

    /**
     * 收藏列表中点赞对话和收藏详情页标题最大长度限制
     * @return 最大长度限制,默认为18
     */
    const val FAVORITE_SHOW_MESSAGE_LENGTH_LIMIT: Long = 18
}
