/*
 * Collects string key constants in the companion of a source-retained annotation, so each is a
 * compile-time value that callers use by name and that Android lint checks wherever a parameter
 * carries this annotation. Lint accepts only the twelve values listed in the StringDef for such a
 * parameter, and reports any other constant from the companion there, though the code still
 * compiles and runs. Each value is the key text itself, so renaming a constant leaves the key
 * unchanged, while editing its string changes the key.
 */
package com.cf.dubaji.constant

import androidx.annotation.StringDef

/**
 * SOURCE retention drops the annotation at compile time, so it exists only for IDE and lint checks
 * and adds nothing at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    Key.APP_FIRST_INSTALL_NEW_NAME,
    Key.APP_FIRST_INSTALL_TIME,
    Key.KEY_NOT_FIRST_SIGHT,
    Key.KEY_DEBUG_FUNCTION,
    Key.POPUP_DIALOG_TIME,
    Key.AUTO_GENERATE_CHARACTER_PROFILE_ANIM_SHOWN,
    Key.CHAT_FEEDBACK_POPUP_TIME,
    Key.KEY_VIP_EXPIRATION_REMINDER_SHOW_TIME,
    Key.KEY_VIP_EXPIRATION_REMINDER_RECORD,
    Key.KEY_SHOW_UNLOCK_STORY_TIMESTAMP,
    Key.KEY_HAS_SHOW_UNLOCK_STORY,
    Key.KEY_STORY_ACCESS_CLICKED,
)
annotation class Key {
    /**
     * An annotation class cannot declare body properties, so the constants sit in its companion,
     * which keeps them usable as StringDef arguments and reachable as Key.NAME.
     */
    companion object {
        //app信息
        const val APP_FIRST_INSTALL_NEW_NAME = "app_first_install_new_name"
        const val APP_FIRST_INSTALL_TIME = "app_first_install_time"

        /**
         * 是否首次出现,用于新手引导提示
         */
        const val KEY_NOT_FIRST_SIGHT = "key_not_first_sight"
        /**
         * Of these three debug keys, only KEY_DEBUG_FUNCTION is in the StringDef set, and the
         * password and test URL keys are not.
         */
        const val KEY_DEBUG_FUNCTION = "key_debug_function"//debug模式功能总开关
        const val KEY_DEBUG_PASSWORD = "key_debug_password"//密码
        const val KEY_TEST_ENV_URL = "key_test_env_url"//测试环境地址
        const val KEY_MAIN_MODULE_MOVE_HINT = "key_main_module_move_hint"//拖动任意模块提示

        const val POPUP_DIALOG_TIME = "popup_dialog_time" // 弹窗显示时间

        const val KEY_LOGINED_PHONE_ACCOUNT = "key_logined_phone_account" //已登陆过的账号

        const val RE_NAME_DLG_SHOWED_BEFORE = "re_name_dlg_showed_before" //唤醒前引导起名弹窗是否弹出过
        const val RE_NAME_DLG_SHOWED_AFTER = "re_name_dlg_showed_after" //唤醒后引导起名弹窗是否弹出过

        const val KEY_LAST_LOGIN_ACCOUNT_INFO = "key_last_login_account_info" //上一次最终成功登录的账号信息

        const val KEY_ENCOUNTER_LATEST_USE = "key_encounter_latest_use" //遇见最近使用

        const val KEY_LOGIN_ERROR_CAN_JUMP = "key_login_error_can_jump" //是否能跳过登录错误界面

        const val KEY_HAD_LAUNCHED = "key_had_launched" //是否启动过了

        const val KEY_DUBAJI_MODEL_BG = "key_dubaji_model_bg" //都把鸡的一些背景信息

        /**
         * The value is key_login_phone_history, which does not mirror the constant name, so any
         * lookup by raw text needs that exact string.
         */
        const val KEY_LOGIN_HISTORY = "key_login_phone_history" //都把鸡列表手机号登录记录

        const val KEY_MOOD_SHOW_NUM = "key_mood_show_num"

        const val KEY_MOOD_SHOW_DATE = "key_mood_show_date"

        const val KEY_SKILL_LATEST_USE = "key_skill_latest_use" // 技能最近使用

        const val KEY_SKILL_VIDEO_CACHE_INFO = "key_skill_video_cache_info" // 技能已经播放过的视频缓存信息

        const val KEY_USER_GUIDE_PAGE = "key_user_guide_page" // 用户引导页面

        const val AUTO_GENERATE_CHARACTER_PROFILE_ANIM_SHOWN = "auto_generate_character_profile_anim_shown" //个人资料显示过自动生成动画

        const val KEY_IS_SHOWED_PRIVACY_DLG = "key_is_showed_privacy_dlg" // 查看是否点击了隐私协议弹窗

        const val KEY_NETWORK_TEST = "key_network_test" // 网络测试key变量

        const val KEY_ALL_LATEST_USE = "key_all_latest_use" // 最近使用key变量

        const val KEY_ALL_LATEST_USE_TOP = "key_all_latest_use_top" // 最近使用置顶key变量

        const val KEY_SUPPORT_AUDIO_SEPARATE_TIME = "key_support_audio_separate_time" // 人声分离配置缓存时间

        const val KEY_SOUND_CFG_BASE_TIMBRE_CACHE = "key_sound_cfg_base_timbre_cache" // 音色分类的基础音色配置缓存字段

        const val KEY_DUBAJI_MODEL_RES_CLOUD_CFG = "key_dubaji_model_res_cloud_cfg" // 都把鸡模型资源云端配置

        const val KEY_DUBAJI_MODEL_ORDER = "key_dubaji_model_order" // 都把鸡模型默认形象的排序

        /**
         * The uid, token and refresh-token keys share one comment but are three distinct strings.
         */
        const val KEY_ACCOUNT_UID = "key_account_uid" // 账户登录信息

        const val KEY_ACCOUNT_TOKEN = "key_account_token" // 账户登录信息

        const val KEY_ACCOUNT_REFRESH_TOKEN = "key_account_refresh_token" // 账户登录信息

        const val KEY_CHARACTER_STATUS = "key_character_status" // 角色状态

        const val KEY_AUDIO_SWITCH = "key_audio_switch" // 音频开关

        const val KEY_AI_TIP_USER_CLOSED = "key_ai_tip_user_closed" // AI生成提示用户关闭

        const val KEY_GUIDE_AI_SWITCH = "key_guide_ai_switch" // 引导模式的AI生成开关,内部使用

        const val KEY_SHARE_TIP_SHOW = "key_share_tip_show" //分享提示

        const val KEY_HAD_SHOW_IDEA_RESPONSE_HINT = "key_had_show_idea_response_hint"
        const val KEY_HAD_SHOW_SWIPE_HINT = "key_had_show_swipe_hint"

        const val CHAT_FEEDBACK_POPUP_TIME = "chat_feedback_popup_time"  // 聊天反馈弹窗时间

        const val KEY_SATISFIED_DETAIL = "key_satisfied_detail" // 满意度调查

        /**
         * The two unlock-story keys are separate strings, and both belong to the StringDef set,
         * unlike SATIS_POPUP_DIALOG_TIME below.
         */
        const val KEY_HAS_SHOW_UNLOCK_STORY = "key_has_show_unlock_story"
        const val KEY_SHOW_UNLOCK_STORY_TIMESTAMP = "key_show_unlock_story_timestamp"
        const val SATIS_POPUP_DIALOG_TIME = "statis_popup_dialog_time" // 满意度弹窗时间

        const val KEY_VIP_EXPIRATION_REMINDER_SHOW_TIME = "key_vip_expiration_reminder_show_time" //VIP到期提醒上一次显示时间
        const val KEY_VIP_EXPIRATION_REMINDER_RECORD = "key_vip_expiration_reminder_record"

        // 自定义故事跳转入口-点击引导
        const val KEY_STORY_ACCESS_CLICKED = "key_story_access_clicked"
    }
}
