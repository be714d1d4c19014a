/*
 * Holds the string names used to read cloud-controlled configuration: group names, item keys
 * inside them, and the two values a switch item may carry. Each nested annotation class serves
 * only as a namespace whose companion object holds const strings, so callers write
 * CloudCfg.Key.AI_TIP_SWITCH and the compiler inlines the literal. No state or logic lives here.
 */
package com.cf.dubaji.constant

/**
 * 云控配置常量
 */

object CloudCfg {
    /**
     * Paired with VALUE_CLOSE as the two string states of a switch item; being const, both are
     * inlined at each use site.
     */
    const val VALUE_OPEN = "open"
    const val VALUE_CLOSE = "close"

    /**
     * Source retention drops the annotation itself at compile time, so only its companion
     * constants, the group names, reach the bytecode.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Section {
        companion object {
            const val PRODUCT_MAINTENANCE = "product_maintenance"
            const val TEXT_CFG_ANDROID = "text_cfg_android"
            const val SHARE_ANDROID = "share_android"
            const val FUNCTION_SWITCH = "function_switch"
            const val FUNCTION_SWITCH_ANDROID = "function_switch_android"
            const val RENAME_TIP_ANDROID = "rename_tip_android"
            const val HOMEPAGE_TIP_SWITCH_ANDROID = "homepage_tip_switch_android"
        }
    }

    /**
     * Item names within a group; the same source-only retention as Section means the class exists
     * purely to scope these constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Key {
        companion object {
            const val CUSTOMER_HOTLINE = "customer_hotline"
            const val AI_TIP_TEXT = "aiTipText"//应用内小贴士文案
            const val AI_TIP_SWITCH = "ai_tip_switch"//应用内小贴士开关
            const val AI_HOME_PAGE_LIST_TIP_SWITCH = "ai_home_page_list_tip_switch"
            const val AI_HOME_PAGE_LIST_TIP_TEXT = "ai_home_page_list_tip_text"
            const val CHAT_FEEDBACK = "chat_feedback"//点击反馈
            const val BG_CHANGE = "bg_change"//背景转换
            const val AUDIO_SEPARATE = "audio_separate"//音频分离
            const val AI_MODEL_FILINGS_TEXT = "ai_model_filings_text"//AI 大模型备案接口文案

            const val TAB_ASSISTANT_SHOW = "tab_assistant_show"
            const val TAB_CREATOR_SHOW = "tab_creator_show"

            //强制改名tip
            const val RENAME_TIP_SWITCH = "rename_tip_switch"//强制改名开关
            const val RENAME_BEFORE_TIP_TEXT = "rename_before_tip_text"//文案
            const val RENAME_AFTER_TIP_TEXT = "rename_after_tip_text"//文案
        }
    }

    //分享
    annotation class Share {
        /**
         * Share has no Retention annotation, so Kotlin's default runtime retention applies, yet it
         * still carries nothing but these constants.
         */
        companion object {
            const val shareUrl = "shareUrl" //分享地址
            const val shareHomeTitle = "shareHomeTitle" //分享标题
            const val shareHomeDesc = "shareHomeDesc" //分享文案
            const val shareImgBigUrl = "shareImgBigUrl" //分享图片链接（大图）
            const val shareImgSmallUrl = "shareImgSmallUrl" //分享图片链接（小图）
            const val shareSkillTitle = "shareSkillTitle" //分享标题
            const val shareSkillDesc = "shareSkillDesc" //分享文案
        }
    }

    /***
     * 内测满意度评分弹窗
     */
    annotation class Satisfied {
        /**
         * Unlike Section and Key, this group's own name sits beside its item keys, so one class
         * describes a whole group.
         */
        companion object {
            //云控分组名称
            const val name = "satisfied"
            //总开关
            const val switch = "switch"
            //弹框间隔
            const val interval = "interval"
            //新版问题弹框间隔天数
            const val new_subject_interval_days = "new_subject_interval_days"
            //新版问题计数条件
            const val new_subject_day_answer_cnt = "new_subject_day_answer_cnt"
            //特殊用户
            const val filter_user = "filter_user"
            //互斥项
            const val popup_mutex = "popup_mutex"
        }
    }

    /***
     * 情绪相关配置
     */
    annotation class Mood {
        /**
         * Same shape as Satisfied: switch and interval reuse the same strings as there, so only
         * the group name tells them apart.
         */
        companion object {
            //云控分组名称
            const val name = "mood"
            //总开关
            const val switch = "switch"
            //第一句要求
            const val firstPos = "first_pos"
            //每句话字数限制
            const val answerLength = "answer_length"
            //自带欢迎语弹出
            const val firstWelcomeShow = "first_welcome_show"
            //是否开启分句检测
            const val check = "check"
            //分句算法概率
            const val probability = "probability"
            //轮次间隔时间
            const val interval = "interval"
            //单次弹框多少次后结束
            const val maxNum = "max_num"
            //应该避开检测的分句
            const val emotionNoShow = "emotion_no_show"
        }
    }

    /***
     * 举报弹窗配置
     */
    annotation class ReportDialogCfg {
        /**
         * The group name carries an _android suffix while its only item key does not.
         */
        companion object {
            //云控分组名称
            const val name = "report_dialog_cfg_android"
            //举报弹窗内容
            const val reportDialogContent = "report_dialog_content"
        }
    }

}
