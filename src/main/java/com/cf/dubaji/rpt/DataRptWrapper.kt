/*
 * Analytics event reporting for the app, gathered in one singleton object. The enums fix the
 * numeric or string codes that go into each event. Each report method creates a fresh
 * CFDataReporter and gives it a table name. Most then call addRptCommonSourceParam to stamp shared
 * context onto it, add their own event fields and call report(). The shared context is read at
 * build time from DataRptCommonParam, which holds show_from, spid, function id, category and
 * payload attrs, and from the account's VIP list. Every character-creation report first looks up a
 * per-character tracker and returns without reporting when there is none.
 */
package com.cf.dubaji.rpt

import android.content.Context

import com.cf.ixlador.datareport.CFDataReporter
import com.cf.ixlador.datareport.CFDataReporterSDK
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack
import com.cf.dubaji.AweApplication
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.global.UserInfo
import com.cf.dubaji.model.dubaji.DubajiResCloudCfgManager
import com.cf.dubaji.model.getuipush.GeTuiPushIntentHandler
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.createcharacter.CharacterCreatorTrackerWrapper
import com.cf.dubaji.util.log.CFLog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import pushswitch.PushSwitchConfig

import unnamed.TimbreWeight

object DataRptWrapper {
    /**
     * Passed as the app id to the SDK in initDataRpt; no other method here reads it.
     */
    private const val AppID = "YOUR_DATA_RPT_APP_ID"

    /**
     * The from value is stored by setShowFrom and then sent as show_from with later events.
     */
    enum class AppFrom(val from: Int) {
        APP_FROM_USER(1),
        APP_FROM_KEYWORD(2),
        APP_FROM_PUSH(3),
    }

    enum class LoginShowFrom(val from: Int) {
        Login_ACCOUNT_GUIDE(4),
    }

    enum class QuestionFrom(val id: Int) {
        EXAMPLE(1),
        CUSTOM(2),
        ARTICLE(3)
    }

    enum class QuestionType(val id: Int) {
        TEXT(1),
        AUDIO(2)
    }

    /**
     * 回答统计的动作
     */
    enum class AnswerRptAct(val id: Int) {
        /**
         * Only one action is defined, with id 1.
         */
        HADLE_TOKEN(1)
    }


    /**
     * Its id is written as previous_layer by reportQuestionSend, which defaults to INVALID (0)
     * when the caller gives no entry page.
     */
    enum class PreviousLayerType(val id: Int) {
        // 没有上一级入口页面
        INVALID(0),
        FROM_FUNCTION_LIST(1),
        // 上一级入口页面是推荐卡片
        FROM_REC_CARD(2)
    }

    /**
     * Written as Plot_switch by the question send and answer reports; both default to
     * SWITCH_CLOSED (2), not INVALID.
     */
    enum class AiPlotSwitch(val id: Int) {
        INVALID(0),
        SWITCH_OPEN(1),
        SWITCH_CLOSED(2)
    }

    /**
     * SHOW and LEAVE are sent as act next to a stay_time, so a page visit can appear as two
     * events, one per act.
     */
    enum class PageAct(val id: Int) {
        SHOW(1),
        LEAVE(2)
    }

    enum class PageShowFrom(val id: Int) {
        DUBAJI_PAGE(1),
        APP(2)
    }

    /**
     * reportSkillTabPageShow checks for SKILL_LIST_PAGE to blank out function_id; any value's id
     * is sent as frompage.
     */
    enum class SkillFromPage(val id: Int) {
        SKILL_LIST_PAGE(1),
        SKILL_CHAT_PAGE(2)
    }

    enum class SkillLabelPage(val id: Int) {
        SKILL_LIST_LATEST_USE(1),
        SKILL_LIST_REC(2),
        SKILL_LIST_PERSON(3)
    }

    /**
     * Its ids are meant for the type field of the skill page report, which takes a plain Int
     * rather than this enum.
     */
    enum class SkillPageType(val id: Int) {
        SKILL_TYPE_NONE(0),
        SKILL_TYPE_TEXT(1),
        SKILL_TYPE_VIDEO(2),
        SKILL_TYPE_IMG_BG(3)
    }

    enum class EvaIntroAct(val id: Int) {
        UNLOCK(1),
        UPGRADE_VIP(2),
        USER_CENTER(3),
        FEEDBACK(4),
        ABOUT(5),
        EVA_HINT(6),
        LOGIN_OUT(7),
        LOGIN_OFFLINE(8),
        CLICK_SHARE(9),
        CLICK_MSG_CENTER(10),
        CLICK_MY_CREATED_CHARACTER(11),
        CLICK_ARTICLE_CREATOR(12)
    }


    enum class SkillOldAct(val id: Int) {
        SKILL_ENTER(1),
        SEND_CUSTOM(2),
        CLICK_SUBSCRIBE(3),
        BACK_CENTER(4),
        CLICK_PRESET(5),
        DISABLE_PLAY_AUDIO(7),
        ENABLE_PLAY_AUDIO(8),
        COPY_MSG(9),
        DEL_MSG(10),
        CLICK_REC_TAB(11),
        CLICK_REC_LATEST_TAB(12),
        CLICK_REC_PERSION_TAB(13),
        EXP_VIDEO(14),
        COL_VIDEO(15),
        CLOSE_AUDIO(16),
        OPEN_AUDIO(17),
        CLICK_RECORD_REPORT(18),
        CLICK_SHARE(19),
        CLICK_ENCOUNTER_TAB(20),
        CLICK_FAVORITE_TAB(21)
    }


    /**
     * reportSkillCenterAct sends the id as act, so the number, not the declaration order, is what
     * the report table sees.
     */
    enum class SkillAct(val id: Int) {
        SKILL_ENTER(1),
        SEND_CUSTOM(2),
        CLICK_SUBSCRIBE(3),
        BACK_CENTER(4),
        CLICK_PRESET(5),
        DISABLE_PLAY_AUDIO(7),
        ENABLE_PLAY_AUDIO(8),
        COPY_MSG(9),
        DEL_MSG(10),
        CLICK_ENCOUNTER_TAB(11),
        CLICK_ACCESSIT(12),
        CLICK_REC_PERSION_TAB(13),
        EXP_VIDEO(14),
        COL_VIDEO(15),
        CLOSE_AUDIO(16),
        OPEN_AUDIO(17),
        CLICK_RECORD_REPORT(18),
        CLICK_SHARE(19),
        COLLECT_TOPIC(20),
        UNCOLLECT_TOPIC(21),
        CLICK_TOPIC_FEEDBACK(25),
        CLICK_MULTI_SELECT(22),
        CLICK_MULTI_DEL_OK(23),
        CLICK_MULTI_DEL_CANCEL(24),
        CLICK_REC_LATEST_TAB(26),
        CLICK_FAVORITE_TAB(27),
        CLICK_BACK(28),
        CLICK_AUDIO_PLAY(29),
        CLICK_AUDIO_STOP(30),
        // 对话列表长按
        CLICK_CHATED_LIST_LONG_CLICK(31),
        // 会话“更多”按钮
        CLICK_CHATED_LIST_MORE_MENU_CLICK(32),
        // 菜单“删除”按钮点击
        CLICK_CHATED_LIST_MENU_DELETE_CLICK(33),
        // 菜单“置顶”按钮点击
        CLICK_CHATED_LIST_MENU_TOP_CLICK(34),
        // 菜单“取消置顶”按钮点击
        CLICK_CHATED_LIST_MENU_UNTOP_CLICK(35),
        // 命运卡片
        CLICK_FATE_CARD(31)

    }


    /**
     * Ids are not contiguous (10, 11 and 17 are skipped). The gaps matter only for the number sent
     * as act by reportHomepageAct.
     */
    enum class HomeAct(val id: Int) {
        CLICK_EXAMPLE(1),
        SEND_CUSTOM(2),
        CLICK_SUBSCRIBE(3),
        DISABLE_PLAY_AUDIO(4),
        ENABLE_PLAY_AUDIO(5),
        CLICK_MESSAGE_DIALOG(6),
        CLICK_MESSAGE_DETAIL(7),
        SWITCH_MESSAGE_LIST(8),
        SWITCH_SESSION_MODE(9),
        SWITCH_CHANGE_DUBAJI_MODE(12),
        SWITCH_CLICK_REC_CARD(13),
        SWITCH_OPEN_AUDIO_PLAY(14),
        SWITCH_CLOSE_AUDIO_PLAY(15),
        COPY_MSG(16),
        SWITCH_CHANGE_DUBAJI_BG(18),
        CLICK_RECORD_REPORT(19),
        CLICK_SHARE(20),
        CLICK_BACK(24)
    }

    enum class VipUpdateAct(val id: Int) {
        SHOW_VIP_UPDATE(1),
        CLICK_ACTIVE_NOW(2),
        CLOSE_VIP(3),
        SHARED_NOW(4),
    }

    /**
     * Sent as update_type by reportVipUpdate to tell a VIP purchase from a battery purchase.
     */
    enum class PayUpdateTypeAct(val value: Int) {
        VIP(1),
        BATTERY(2),
    }

    /**
     * Codes are strings, unlike most enums here. UNKNOWN marks a source the caller did not name.
     */
    enum class PayShowSource(val value: String) {
        UNKNOWN(""),// 未指定
        ABOUT_TO_EXPIRE("1"),       // VIP即将到期弹窗
        ALREADY_EXPIRED("2"),       // VIP已到期弹窗
        CHARACTER_CREATE("3"),      // 角色创建
        VIP_BENEFIT("4"),           // 领取VIP奖励
        DRAW_CARD("5"),             // 抽卡VIP引导
    }


    /**
     * reportVipUpdate sends the value as update_Source and defaults to UNKNOWN (0) when the caller
     * passes no source.
     */
    enum class VipUpdateSource(val value: Int) {
        UNKNOWN(0),                 // 未指定
        CHARACTER_CREATE(1),        // 角色创建
        VIP_CHARACTER(2),           // VIP角色点击
        SHARED_DIALOG(3),           // 分享结果页
        DRAW_CARD(4),               // 抽卡VIP引导
        CHAT_LIMIT_CHARACTER_CREATE(5);     // 会话限制开通VIP创建角色
    }

    enum class ClientUpdateAct(val id: Int) {
        SHOW_CLIENT_UPDATE(1),
        CLICK_UPDATE_NOW(2),
        CLICK_IGNORE(3),
        START_DOWNLOAD(4),
        FINISH_DOWNLOAD(5),

    }

    /**
     * Sent as update_type alongside ClientUpdateAct by reportClientUpdate.
     */
    enum class ClientUpdateType(val value: Int) {
        NORMAL(1),
        FORCE(2),
    }

    /**
     * Ids are string function names rather than numbers.
     */
    enum class AppFunction(val id: String) {
        MINE("eva_intro"),
        EVA_INTRO_UNLOCK("eva_intro_unlock"),
        EVA_INTRO_VIP("eva_intro_vip"),
    }

    enum class DeleteAccountAct(val id: Int) {
        SHOW(1),
        CONFIRM(2),
        CANCEL(3),
        SHOW_WARNING(4),
        CONFIRM_WARNING(5),
        CANCEL_WARNING(6),
    }

    enum class AccountBindAct(val id: Int) {
        SHOW(1),
        CONFIRM_BIND(2),
        CANCEL(3),
    }

    enum class CreatorAct(val id: Int) {
        CREATOR_ENTER(1),
        BACK_CREATOR(2),
        GENERATE(3),
        GENERATE_AGAIN(4),
        ARTICLE(5),
        COPY(6),
        CLICK_RECORD_REPORT(7),
    }

    /**
     * reportSatisfied takes a plain Int, so callers pass one of these ids themselves.
     */
    enum class satisfiedType(val id: Int) {
        satisfied(1),
        unsatisfied(2),
        close(3),
    }

    enum class ChatFeedbackAct(val id: Int) {
        LIKE(1),
        UNLIKE(2),
        SUBMIT(3),
        CLOSE(4)
    }

    enum class FeedbackMsgType(val id: Int) {
        /**
         * 聊天返回消息
         */
        CHAT(1),
        /**
         * 推荐卡片中的文章内容 - 创作中心
         */
        REC_CARD_CREATOR_CENTER(2),
        /**
         * 推荐卡片中的技能内容 - 灵感
         */
        REC_CARD_SKILL_CENTER(3),
    }

    /**
     * 推荐卡片相关事件的上报
     */
    enum class RecCardAct(val id: Int) {
        /**
         * 卡片展现
         */
        SHOW(1),
        /**
         * 卡片点击
         */
        CLICK(2),
    }

    /**
     * Used by reportRecordReport, which writes to the same table as reportJubaoAction.
     */
    enum class RecordReportAct(val id: Int) {
        SHOW(1),
        CONFIRM(2),
        CANCEL(3),
    }

    enum class RecordReportFrom(val id: Int) {
        MAIN(1),
        SKILL(2),
        CREATOR(3),
    }

    /**
     * Its id goes into the from field of chatdbj_share_act.
     */
    enum class ShareFrom(val id: Int) {
        FROM_HOME(1),
        FROM_SKILL(2),
        FROM_ME(3),
    }

    /**
     * reportShare sends the id as share_act; each share target and format has its own code.
     */
    enum class ShareAct(val id: Int) {
        SHOW(1),
        CLICK_URL_TO_WX_MOMENT(2),
        CLICK_URL_TO_WX_SESSION(3),
        CLICK_URL_TO_QQ_SESSION(4),
        CLICK_CREATE_IMG(5),
        CLICK_IMG_TO_WX_MOMENT(6),
        CLICK_IMG_TO_WX_SESSION(7),
        CLICK_IMG_TO_SAVE(8),

        /// 复制链接
        CLICK_COPY_URL(9),
    }

    enum class LLMBtnAct(val id: Int) {
        STOP(1),
        NEW_SESSION(2),
        RE_ANSWER(3),
    }


    enum class CollectAct(val id: Int) {
        // 收藏成功
        COLLECT_SUCCESS(1),
        // 取消收藏
        COLLECT_CANCEL(2),
    }

    /**
     * Codes start at 0, and reportTaskBgCard sends them as pop_act.
     */
    enum class TaskCardAct(val id: Int) {
        // 任务展现
        TASK_REWARD_CARD_SHOW(0),
        // 接受 点击
        TASK_REWARD_CARD_ACCEPT_CLICK(1),
        // 打开 点击
        TASK_REWARD_CARD_OPEN_CLICK(2),
        // 点击 X 关闭
        TASK_REWARD_CARD_IGNORE(3),
    }
    
    /**
     * reportTaskBgCard defaults to NEW_POP (1) and writes the id as pop_type.
     */
    enum class PopType(val id: Int) {
        NEW_POP(1),// 首次弹窗
        REPEAT_POP(2),// 重复弹窗
    }

    /**
     * Shared by reportTaskBgAct (background_act) and reportTaskStoryAct (script_act), so one
     * numbering covers both background and story actions.
     */
    enum class TaskListAct(val id: Int) {
        // 任务列表展现
        TASK_LIST_SHOW(0),
        // 会话中点击背景按钮
        CHAT_CLICK_BG_BTN(1),
        // 点击任务列表
        TASK_LIST_CLICK(2),
        // 点击任务列表X关闭
        TASK_LIST_CLOSE(3),
        // 切换难度
        TASK_LIST_CHANGE_DIFF(4),
        // 开启AI模式
        SWITCH_ON_AI_MODE(5),
        // 关闭AI模式
        SWITCH_OFF_AI_MODE(6),
        /**
         * The _OK, _CANCEL and _CLOSE codes are the three outcomes of the dialog opened by the
         * action just above.
         */
        SWITCH_OFF_AI_MODE_OK(7),
        SWITCH_OFF_AI_MODE_CANCEL(8),
        SWITCH_OFF_AI_MODE_CLOSE(9),
        // 点击剧情更多
        CLICK_STORY_MORE_MENU(10),
        // 点击重启剧情
        CLICK_RESTART_STORY(11),
        CLICK_RESTART_STORY_OK(12),
        CLICK_RESTART_STORY_CANCEL(13),
        CLICK_RESTART_STORY_CLOSE(14),
        // 点击删除剧情
        CLICK_DELETE_STORY(15),
        CLICK_DELETE_STORY_OK(16),
        CLICK_DELETE_STORY_CANCEL(17),
        CLICK_DELETE_STORY_CLOSE(18),
        // 点击选择剧情
        CLICK_SWITCH_STORY(19),
        CLICK_SWITCH_STORY_OK(20),
        // 取消选择剧情
        CLICK_SWITCH_STORY_CANCEL(21),
        CLICK_SWITCH_STORY_CLOSE(22),
        ;
    }

    /**
     * Codes start at 0. reportLongPress pairs them with a delete count, which only means something
     * for the delete acts.
     */
    enum class LongPressAct(val id: Int) {
        // 长按
        ACT_LONG_PRESS(0),
        // 点击复制
        ACT_CLICK_COPY(1),
        // 点击删除
        ACT_CLICK_DEL(2),
        // 点击多选
        ACT_CLICK_MULTI_SELECT(3),
        // 多选 点击确认删除
        ACT_MULTI_SELECT_DEL_OK(4),
        // 多选 点击取消删除
        ACT_MULTI_SELECT_DEL_CANCEL(5),
        // 点击举报
        ACT_CLICK_REPORT(6),
    }

    enum class ChatPageSlideAct(val id: Int) {
        ACT_LEFT_TO_RIGHT(1),
        ACT_RIGHT_TO_LEFT(2),
    }

    /**
     * Callers pass the id as an Int; reportTaskStoryAct defaults to NONE (0).
     */
    enum class ScriptAiSort(val id: Int) {
        NONE(0),
        NOT_AI(1),
        AI(2),
    }

    /**
     * 任务的付费类型
     */
    enum class PayType(val id: Int) {
        /**
         * Its id is written as script_type or background_type, depending on the report.
         */
        NONE(0),
        FREE(1),
        PAID(2),
    }

    /**
     * 底部tab行为
     */
    enum class BottomTabAct(val id: Int) {
        /**
         * reportBottomTabAct picks one of these from the tab string. An unknown tab string falls
         * back to ACT_CLICK_ENCOUNTER.
         */
        ACT_CLICK_ENCOUNTER(1),
        ACT_CLICK_CHAT(2),
        ACT_CLICK_CREATOR(3),
        ACT_CLICK_MINE(4),
        ACT_CLICK_CREATE_CHARACTER(5), // 创建角色中心
    }

    /**
     * Codes start at 0 and are sent as pasteboard_act.
     */
    enum class JumpClipAct(val id: Int) {
        ACT_SHOW(0),
        ACT_CLICK_OPEN(1),
        ACT_CLICK_CLOSE(2),
    }

    /**
     * Sent as result in chatdbj_plot2 by reportTaskStoryGererate.
     */
    enum class StoryResult(val id: Int) {
        SUCCESS(1),
        FAIL(2),
        FORCE_EXIT(3),
        CONTINUE_LAST(4),
    }

    /**
     * Its id becomes plot_form in reportTaskStoryGererate.
     */
    enum class StoryAiImgType(val id: Int) {
        UNKNOWN(0),// 未知
        TEXT(1),  // 文字
        DRAW(2),  // 绘图
    }


    /**
     * reportRoleCreateSteps handles COUNT_LIMIT apart from the rest: it is reported without a
     * tracker lookup.
     */
    enum class RoleCreateSteps(val value: Int) {
        COUNT_LIMIT(1),        // 次数限制
        ENTER_DESC(2),        // 输入描述
        DESC_CLICK_GENERATE(3),     // 点击生图
        COMPLETE_DRAW(4),      // 完成绘图
        COMPLETE_AVATAR(5),     // 完成头像
        OPEN_PROFILE(6),     // 打开人格
        COMPLETE_PROFILE(7),    // 完成人格
        OPEN_VOICE(8),      // 打开音色
        COMPLETE_VOICE(9),    // 完成音色
        APPLY_RELEASE(10)   // 申请发布
    }

    enum class RoleCreateImageClick(val value: Int) {
        GENDER_MALE(1),           // 男性
        GENDER_FEMALE(2),       // 女性
        AUTO_OPTIMIZE(3),       // 自动优化
        CLOSE_PUBLIC(4),        // 关闭公开角色
        OPEN_PUBLIC(5),         // 打开公开角色
        GENERATE_IMAGE(6),      // 生成图片
        LEFT_SLIDE(7),         // 左滑
        RIGHT_SLIDE(8),           // 右滑
        SELECT_IMAGE(9),        // 选择图片
        CONFIRM_IMAGE(10),       // 确认图片
        CLOSE_IMAGE(11),          // 关闭图片
        CUT_AVATAR(12),       // 裁切头像
        NEXT_STEP(13),           // 下一步
        PRE_STEP(14),            // 上一步
        REPLACE_TEXT(15),         // 替换文字
        CANCEL_REPLACE_TEXT(16),        // 取消替换文字
    }

    enum class CreateStepsVoiceClick(val value: Int) {
        SELECT_VOICE(1),        // 选择音色
        CANCEL_SELECT(2),     // 取消选择
        LISTEN(3),         // 试听
        ADD_TEMPLATE(4),        // 添加模板
        NEXT_STEP(5),         // 下一步
        PREV_STEP(6)      // 上一步
    }

    enum class CreateStepsPreviewClick(val value: Int) {
        SHOW(1),        // 展示
        EDIT_AVATAR(2),     // 编辑头像
        EDIT_PERSONALITY(3),         // 编辑人格
        EDIT_VOICE(4),        // 编辑音色
        HIDE(5),         // 隐藏
        PUBLIC(6),         // 公开
        SUBMIT(7),       // 提交
        CLICK_CHAT(8)     // 点击聊天
    }

    enum class CreateStepsPopupFrom(val value: Int) {
        ROLE_CREATION(1),       // 角色创建
        PERSONALITY(2),    // 人格
        VOICE(3),     // 音色
        PREVIEW(4)     // 预览
    }

    enum class CreateStepsPopupClick(val value: Int) {
        SAVE(1),      // 保存
        NOT_SAVE(2),  // 不保存
        CLOSE(3)      // 关闭
    }

    /**
     * Sent as task_result by reportAvatarPictureGenerateResult's report,
     * reportAvatarPictureGenerateInfo.
     */
    enum class AvatarPictureGenerateResult(val value: Int) {
        TASK_SUCCESS(1),              // 任务成功
        TASK_FAILURE(2),              // 任务失败
        TASK_WAITING_EXIT(3),         // 任务等待退出
        TASK_WAITING_ENTER_NEXT(4),   // 任务等待进入下一步
        CONTINUE_LAST_TASK(5)         // 继续上一步任务
    }

    enum class ReportJubaoAction(val value: Int) {
        SHOW(1),        // 显示
        CONFIRM(2),     // 确认
        CANCEL(3)       // 取消
    }

    enum class ReportJubaoFrom(val value: Int) {
        HOME_PAGE(1),          // 主页面
        PRIVATE_ASSISTANT(2),  // 私人助手
        CREATION_CENTER(3),    // 创作中心
        ROLE_CHAT_PAGE(4)      // 角色聊天页面
    }

    enum class NoticeAction(val value: Int) {
        SHOW(1),        // 展示
        CLOSE(2),       // 关闭
        CONFIRM(3)      // 确认
    }

    enum class NoticeType(val value: Int) {
        BEFORE_RENAME(1),  // 改名前
        AFTER_RENAME(2)    // 改名后
    }

    /**
     * Names the kinds of push; reportPushResult itself takes a plain Int push_type.
     */
    enum class PushType(val value: Int) {
        PUSH_ROLE_CREATE(1),           // 角色创建
        PUSH_CHAT_REPLY(2),            // 聊天回复
        PUSH_PLATFORM_NOTICE(3)        // 平台公告
    }

    enum class InspirationAct(val value: Int) {
        SHOW(1),      // 展示
        CLOSE(2),     // 关闭
        CLICK(3)      // 点击
    }
    // ------------------------- 抽卡/卡池 start --------------------------
    
    // 卡片弹窗上报
    enum class FateCardPopAct(val value: Int) {
        SHOW(1),           // 显示
        FREE_OPEN(2),      // 免费打开
        PAY_OPEN(3)        // 付费打开
    }
    
    // 卡页面上报
    enum class FateCardPageAct(val value: Int) {
        SHOW(1),                                     // 显示
        SHOW_FATE_ACHIEVEMENT_TAB(2),                // 显示命运成就TAB
        SHOW_FATE_HAPPY_TAB(3),                      // 显示命运欢乐TAB
        PAGE_EXIT(4),                                // 页面退出
        CLICK_OPEN_FREE_1(5),                        // 点击免费1次打开
        CLICK_OPEN_1(6),                             // 点击单次打开
        CLICK_OPEN_10(7),                            // 点击10次打开
        CLICK_RECEIVE(8),                            // 点击接收
        CLICK_OPEN_FREE_1_IN_CARD_SHOW(9),           // 卡展现->点击免费打开一次
        CLICK_OPEN_1_IN_CARD_SHOW(10),               // 卡展现->点击打开一次
        CLICK_OPEN_10_IN_CARD_SHOW(11),              // 卡展现->点击打开10次
        CLICK_SKIP_ANIM(12),                         // 点击跳过动画
        CLOSE_CARD_RESUME(13)                        // 关闭卡->恢复为未打开状态
    }
    
    // 抽卡结果上报
    enum class DrawCardResult(val value: Int) {
        DEFAULT(0),                        // 默认
        SUCCESS(1),                        // 成功
        LOGIN(2),                          // 登录
        INSUFFICIENT_BALANCE(3),           // 余额不足
        OTHER(4)                           // 其他
    }

    // ------------------------- 抽卡/卡池 end --------------------------


    enum class Spid(val id: Int) {
        /**
         * DataRptCommonParam.spid holds one of these ids, and curTabId turns it back into a tab
         * string. Id 5 is not assigned.
         */
        TAB_DUBAJI(1),
        TAB_ASSISTANT(2),
        TAB_MINE(3),
        TAB_CREATOR(4),

        TAB_ENCOUNTER(6),
        TAB_ENCOUNTER_NEW(7),// 奇遇页
        TAB_CHAT(8),// 会话页
    }

    /**
     * Sent as feedback_soure; NONE (0) is there for a feedback entry with no known source.
     */
    enum class FEED_BACK_FROM(val value: Int) {
        NONE(0),
        FROM_MINE(1),
        FROM_CHAT(2),
        FROM_STORY_LIST(3),
    }

    /**
     * Codes start at 0 and are sent as feedback_act by reportFeedback.
     */
    enum class FEED_BACK_ACTION(val value: Int) {
        SHOW(0),
        LONG_CLICK(1),
        SAVE_TO_ALBUM(2),
        CANCEL_SAVE(3),
    }


    /**
     * Forwards to the SDK singleton, so the value is whatever device id the SDK holds.
     */
    fun getDeviceId(): String {
        return CFDataReporterSDK.get().getDeviceId()
    }

    /**
     * Tells the SDK which user id to attach to events from now on; logout clears it the same way.
     */
    fun login(uid: String) {
        CFDataReporterSDK.get().login(uid)
    }

    fun logout() {
        CFDataReporterSDK.get().logout()
    }

    /**
     * Sets up the SDK singleton with the app id, channel id, report URL and a DataRptInitParam.
     */
    fun initDataRpt(context: Context) {
        CFDataReporterSDK.get().init(
            context,
            true,
            AppID,
            AppInfo.channelId,
            AppInfo.DATA_RPT_URL,
            false,
            DataRptInitParam())
    }

    /**
     * Stores the enum's number in shared state. Every later report built through
     * addRptCommonSourceParam or reportPay reads it as show_from.
     */
    fun setShowFrom(fromSource: AppFrom) {
        DataRptCommonParam.showFrom = fromSource.from
    }

    /**
     * A read-only view of the same shared value, so reads and writes go through
     * DataRptCommonParam.
     */
    val showFrom: Int
        get() = DataRptCommonParam.showFrom

    /**
     * Returns 1 when the app name equals the literal, otherwise 2 or 4 for the two package names,
     * else 0. The app name is checked first, so a build whose name matches gets 1 even if its
     * package would give 2. compareTo(...) == 0 is plain string equality here.
     */
    fun getAppNameType(): Int {
        // 按应用名或包名区分 app 类型
        val channelId = AppInfo.getAppName()
        val packageName = AweApplication.context.packageName
        if (channelId == "毒霸姬") {
            return 1
        } else if (packageName.compareTo("com.cf.dubaji") == 0) {
            return 2
        } else if (packageName.compareTo("com.cf.mengyucheng") == 0) {
            return 4
        }
        return 0
    }

    /**
     * 位置码
     */
    val curTabId: String get() {
        // Maps the stored spid to the tab strings that reportBottomTabAct and reportTabPageShow
        // accept. Any spid not listed, including TAB_ENCOUNTER (6) and TAB_DUBAJI (1), falls
        // through to "discovery".
        if (DataRptCommonParam.spid == Spid.TAB_ENCOUNTER_NEW.id) {
            return "discovery"
        } else if (DataRptCommonParam.spid == Spid.TAB_CHAT.id) {
            return "chated"
        } else if (DataRptCommonParam.spid == Spid.TAB_CREATOR.id) {
            return "AI_CREATOR"
        } else if (DataRptCommonParam.spid == Spid.TAB_MINE.id) {
            return "mine"
        }
        return "discovery"
    }

    /**
     * Writes the context fields that nearly every report shares. The three is_chat_* flags are 0
     * or 1 from isVipHas; a user holding only the old base VIP still gets is_chat_base = 1. Later
     * puts on the same reporter come after these, so a report can write one of these keys again
     * with its own value.
     */
    fun addRptCommonSourceParam(rpter: CFDataReporter) {
        rpter.put("show_from", showFrom)
        rpter.put("function_id", DataRptCommonParam.functionId)
        rpter.put("spid", DataRptCommonParam.spid)
        rpter.put("category", DataRptCommonParam.categoryId)
        rpter.put("is_chat_base", isVipHas(AccountProxy.VipType.VIP_BASE.value))
        rpter.put("is_chat_pro", isVipHas(AccountProxy.VipType.VIP_PRO.value))
        rpter.put("is_chat_diamond", isVipHas(AccountProxy.VipType.VIP_DIAMOND.value))
        rpter.put("vip_max_type", AccountProxy.getInstance().highestVipType)
        // payloadAttrs is copied into an array at this moment, so later changes to the list do not
        // reach this event.
        rpter.put("payload_attr_list", DataRptCommonParam.payloadAttrs.toTypedArray())
        rpter.put("app_type", getAppNameType())
    }

    /**
     * Builds a fresh map of spid, function_id and the current shared category. Only category comes
     * from shared state; the other two come from the arguments.
     */
    fun makeRptSourceParam(tabId: Int, functionId: String): Map<String, Any> {
        var map = mutableMapOf<String, Any>()
        map.put("spid", tabId)
        map.put("function_id", functionId)
        map.put("category", DataRptCommonParam.categoryId)
        return map
    }

    /**
     * Has an empty body, so calling it sends nothing.
     */
    fun reportAppActive() {}

    fun reportLoginResult(
        type: ILoginCallBack.LoginType,
        result: ILoginCallBack.LoginResult,
        reason: String?,
        loginfrom: Int
    ) {
        // Runs the report on GlobalScope, so the caller returns at once and the report is not tied
        // to any lifecycle.
        GlobalScope.launch {
            reportLoginResultSuspend(type, result, reason, loginfrom)
        }
    }

    /**
     * Each branch smart-casts value, so Kotlin binds put to the overload for that static type; the
     * else branch passes it as Any. reportPay routes every map value through here after replacing
     * nulls with "".
     */
    private fun addRptValue(rpter: CFDataReporter, key: String, value: Any) {
        when (value) {
            is Int -> {
                rpter.put(key, value)
            }

            is Long -> {
                rpter.put(key, value)
            }

            is String -> {
                rpter.put(key, value)
            }

            is Boolean -> {
                rpter.put(key, value)
            }

            is Double -> {
                rpter.put(key, value)
            }

            else -> {
                rpter.put(key, value)
            }
        }
    }

    /**
     * The satisfied code is a raw Int, meant to be one of the satisfiedType ids. The contact goes
     * out under the capitalised key "Contact".
     */
    fun reportSatisfied(satisfied: Int, content: String, phone: String) {
        val rpter = CFDataReporter().setTabName("chatdbj_satisfied")
        addRptCommonSourceParam(rpter)
        rpter.put("satisfied", satisfied)
            .put("feedback", content)
            .put("Contact", phone)
            .report()
    }

    fun reportBottomTabAct(tabId: String) {
        // Turns the tab string into a BottomTabAct code, using the same strings curTabId produces
        // plus "create_character". Any other string is counted as an encounter click.
        var actId: BottomTabAct

        when (tabId) {
            "discovery" -> {
                actId = BottomTabAct.ACT_CLICK_ENCOUNTER
            }

            "chated" -> {
                actId = BottomTabAct.ACT_CLICK_CHAT
            }

            "AI_CREATOR" -> {
                actId = BottomTabAct.ACT_CLICK_CREATOR
            }

            "create_character" -> {
                actId = BottomTabAct.ACT_CLICK_CREATE_CHARACTER
            }

            "mine" -> {
                actId = BottomTabAct.ACT_CLICK_MINE
            }

            else -> {
                actId = BottomTabAct.ACT_CLICK_ENCOUNTER
            }
        }
        val rpter = CFDataReporter().setTabName("chatdbj_column")
        addRptCommonSourceParam(rpter)

        // category is written as "" after the common params already wrote the shared category, so
        // this event carries the empty value.
        rpter
            .put("category", "")
            .put("column_act", actId.id).report()
    }

    /**
     * <p>上报分享行为:
     * <p>from:来自分享模块：1：首页、2：灵感、3：我的,
     */
    fun reportShare(from: ShareFrom, act: ShareAct) {

        // Adds only from and share_act on top of the common context.
        val rpter = CFDataReporter().setTabName("chatdbj_share_act")
        addRptCommonSourceParam(rpter)
        rpter.put("from", from.id)
            .put("share_act", act.id)
            .report()
    }


    fun reportTabPageShow(
        currentTabId: String,
        act: PageAct,
        stayTime: Long,
        creatorShow: Boolean = true,
        assistShow: Boolean = true
    ) {
        // Picks the table from the tab string. For "chated", "discovery" and any unknown tab,
        // return leaves the whole function, so no reporter is created and nothing is sent.
        // creatorShow and assistShow do not affect the result.
        val tableName = when (currentTabId) {
            "chated" -> {//会话
                return//暂无对应上报
            }

            "discovery" -> {//发现
                return//暂无对应上报
            }

            "mine" -> {
                "chatdbj_about_show"
            }

            "AI_CREATOR" -> {
                "chatdbj_creatorcenter_show"
            }

            else -> {
                return
            }
        }

        val rpter = CFDataReporter().setTabName(tableName)
        addRptCommonSourceParam(rpter)
        // Both remaining tabs add the same act and stay_time fields; only the table name differs.
        when (currentTabId) {
            "mine" -> {
                rpter.put("act", act.id)
                    .put("stay_time", stayTime)
            }

            "AI_CREATOR" -> {
                rpter.put("act", act.id)
                    .put("stay_time", stayTime)
            }
        }

        rpter.report()
    }

    fun reportSkillTabPageShow(
        act: PageAct,
        stayTime: Long,
        fromPage: SkillFromPage,
        labelPage: Int = 0,
        catetoryName: String,
        currentTabId: String,
        pageType: Int,
        payloadAttrs: List<String> = emptyList()
    ) {
        // "discovery" and "chated" each get their own table. Any other tab id gives an empty table
        // name, and the event is still built and reported with it.
        val tableName = if (currentTabId == "discovery") {
            "chatdbj_discover_show"
        } else if (currentTabId == "chated") {//会话
            "chatdbj_dialogue_show"
        } else {
            ""
        }

        val rpter = CFDataReporter().setTabName(tableName)
        addRptCommonSourceParam(rpter)
        // This put comes after addRptCommonSourceParam has written the shared function_id. For the
        // list page the event therefore ends up carrying the empty value. The order must stay as
        // is.
        if (fromPage == SkillFromPage.SKILL_LIST_PAGE) {//技能广场没有上报functionid
            rpter.put("function_id", "")
        }
        // labelPage defaults to 0. pageType is passed through as given.
        rpter.put("act", act.id)
            .put("stay_time", stayTime)
            .put("Labelpage", labelPage)//标签类型
            .put("frompage", fromPage.id)//来源页面
            .put("type", pageType)
            .report()
    }

    // 技能按钮点击数据上报
    fun reportSkillCenterAct(
        act: SkillAct,
        title: String,
        act_question: String? = "",//进入下一级页面的当前问题（预置问题）
        fromPage: SkillFromPage = SkillFromPage.SKILL_CHAT_PAGE,
        assistantModel: Int = 0,
        categoryName: String,//所属分类的集合名
        tabId: String,
        payloadAttrs: List<String> = emptyList()
    ) {
        // Chooses the table by tab as reportSkillTabPageShow does: discovery, chated, or an empty
        // name for any other tab.
        val tableName = if (tabId == "discovery") {
            "chatdbj_discover_act"
        } else if (tabId == "chated") {//会话页
            "chatdbj_dialogue_act"
        } else {
            ""
        }

        val rpter = CFDataReporter().setTabName(tableName)
        addRptCommonSourceParam(rpter)
        // title is sent under both title and act_title. A null act_question becomes "" through
        // orEmpty().
        rpter
            .put("act", act.id)
            .put("title", title)
            .put("act_title", title)
            .put("act_question", act_question.orEmpty())
            .put("frompage", fromPage.id)
            .put("type", assistantModel)
            .report()
    }

    /**
     * Sends the index as show and the digit as digit on the homepage atmosphere table.
     */
    fun reportAtmosphere(index: Int, digit: Int) {
        val rpter = CFDataReporter().setTabName("chatdbj_homepage_atmosphere")

        addRptCommonSourceParam(rpter)
        rpter.put("show", index)
        rpter.put("digit", digit).report()
    }

    fun reportHomeTabPageShow(act: PageAct, stayTime: Long, pageShowFrom: PageShowFrom) {

        val isDubaji: Int
        // Maps the push switch mode to the dubaji field: mode 0 gives 2, mode 1 gives 1, and any
        // other mode gives 0.
        isDubaji = when (PushSwitchConfig.Holder.getState().mode) {
            0 -> {
                2
            }

            1 -> {
                1
            }

            else -> {
                0
            }
        }

        val rpter = CFDataReporter().setTabName("chatdbj_homepage_show")
        addRptCommonSourceParam(rpter)
        // The push fields are read from GeTuiPushIntentHandler when the event is built, so they
        // reflect whatever push that handler last recorded.
        rpter.put("dubaji", isDubaji)
            .put("wallpaper", DubajiResCloudCfgManager.getCurBgFileName())
            .put("pageshow", pageShowFrom.id)
            .put("act", act.id)
            .put("stay_time", stayTime)
            .put("push_type", GeTuiPushIntentHandler.getPushType())  //push 类型
            .put("push_function_id", GeTuiPushIntentHandler.getPushFunctionId())  //push functionID
            .put("push_text", GeTuiPushIntentHandler.getPushText())  //push text
            .report()
    }

    // 首页主界面行为
    fun reportHomepageAct(act: HomeAct, title: String = "") {
        // title defaults to "" for acts that have no associated text.
        val rpter = CFDataReporter().setTabName("chatdbj_homepage_act")
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id).put("title", title).report()
    }

    /**
     * Generic report for any table. A null map sends only the common context.
     */
    fun reportData(tableName: String, params: Map<String, Any?>?) {
        val rpter = CFDataReporter().setTabName(tableName)
        addRptCommonSourceParam(rpter)
        // Only String, Int, Long, Boolean and Double values are copied. Nulls and every other type
        // are skipped without notice; for example a Float value or a List would not appear in the
        // event.
        params?.let {
            for (key in params.keys) {
                val value = params.get(key)
                if (value is String) {
                    rpter.put(key, value)
                } else if (value is Int) {
                    rpter.put(key, value)
                } else if (value is Long) {
                    rpter.put(key, value)
                } else if (value is Boolean) {
                    rpter.put(key, value)
                } else if (value is Double) {
                    rpter.put(key, value)
                }
            }
        }
        rpter.report()
    }

    /**
     * Unlike the other reports, this one does not call addRptCommonSourceParam. It writes its own
     * subset (show_from, the three VIP flags, vip_max_type), so spid, function_id, category,
     * payload_attr_list and app_type come only from the two maps.
     */
    fun reportPay(
        tableName: String,
        mapParam: MutableMap<String, Any?>,
        mapSourceParam: MutableMap<String, Any?>?
    ) {
        val rpter = CFDataReporter()
        rpter.setTabName(tableName)

        rpter.put("show_from", showFrom)
        // These checks use the literal type names rather than the AccountProxy.VipType constants
        // that addRptCommonSourceParam uses.
        rpter.put(
            "is_chat_base",
            isVipHas("chat_base")
        )

        rpter.put(
            "is_chat_pro",
            isVipHas("chat_pro")
        )

        rpter.put(
            "is_chat_diamond",
            isVipHas("chat_diamond")
        )
        rpter.put("vip_max_type", AccountProxy.getInstance().highestVipType)

        // Source params are written first and event params second, so for a shared key the
        // mapParam value is the later put. A null value is sent as "" instead of being dropped.
        mapSourceParam?.let {
            for (key in mapSourceParam.keys) {
                val value = mapSourceParam.get(key) ?: ""
                addRptValue(rpter, key, value)
            }
        }

        for (key in mapParam.keys) {
            val value = mapParam.get(key) ?: ""
            addRptValue(rpter, key, value)
        }
        rpter.report()

    }

    /**
     * Returns 1 when the account's VIP list holds the type. A request for the base type also
     * counts either of the two old base types, so a list with only OLD_VIP_BASE_PERMANENT still
     * gives 1 for VIP_BASE. Every other case returns 0.
     */
    fun isVipHas(vipType: String): Int {
        val xxx = AccountProxy.getInstance().vipTypeList
        if (xxx.contains(vipType)) {
            return 1
        } else {
            if (vipType.compareTo(AccountProxy.VipType.VIP_BASE.value) == 0) {
                if (xxx.contains(AccountProxy.VipType.OLD_VIP_BASE.value)) {
                    return 1
                } else if (xxx.contains(AccountProxy.VipType.OLD_VIP_BASE_PERMANENT.value)) {
                    return 1
                }
            }
        }
        return 0
    }

    fun reportVipUpdate(
        act: VipUpdateAct,
        payUpdateTypeAct: PayUpdateTypeAct,
        updateSource: VipUpdateSource = VipUpdateSource.UNKNOWN
    ) {
        // updateSource defaults to UNKNOWN, so callers that know no source still send
        // update_Source = 0.
        val rpter = CFDataReporter().setTabName("chatdbj_vip_update")
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id)
            .put("update_type", payUpdateTypeAct.value)
            .put("update_Source", updateSource.value)
            .report()
    }

    /**
     * 上报VIP续费提醒
     */
    fun reportVipRenewal(reminderRecord: UserInfo.VipExpirationReminderRecord, isOpenRenewal: Boolean) {
        val rpter = CFDataReporter().setTabName("chatdbj_vip_Renewal")
        addRptCommonSourceParam(rpter)
        // Both flags are sent as the strings "1" and "2", not as numbers or booleans.
        rpter.put("Renewal", if (reminderRecord.unexpiredShow) "1" else "2")
        rpter.put("Renewal_click", if (isOpenRenewal) "1" else "2")
        // 距离到期的天数（到期时间以秒计）
        rpter.put("days", Math.abs(reminderRecord.vipExpireTime - System.currentTimeMillis() / 1000) / 86400)
            .report()
    }

    fun reportClientUpdate(act: ClientUpdateAct, updateType: ClientUpdateType) {
        val rpter = CFDataReporter().setTabName("chatdbj_client_update")
        addRptCommonSourceParam(rpter)

        // Sends the act and the update type together, so one table covers both normal and forced
        // updates.
        rpter.put("act", act.id).put("update_type", updateType.value).report()
    }

    /**
     * 上报账号绑定弹窗行为
     */
    fun reportAccountBindAct(act: AccountBindAct) {
        // Only the act code is added to the common context.
        val rpter = CFDataReporter().setTabName("chatdbj_bind_pop")
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id).report()
    }

    fun reportCreatorAct(act: CreatorAct, title: String = "", categoryName: String = "") {
        val tableName = "chatdbj_creatorcenter_act"
        // categoryName is sent under the key column. Both it and title default to "".
        val rpter = CFDataReporter().setTabName(tableName)
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id).put("title", title).put("column", categoryName).report()
    }

    /**
     * 上报应用内功能按钮点击
     */
    fun reportEvaIntroAct(act: EvaIntroAct) {
        // Only the act code is added to the common context.
        val rpter = CFDataReporter().setTabName("chatdbj_about_act")
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id).report()
    }

    fun reportFeedback(
        content: String, contact: String, logmd5: String?, from: FEED_BACK_FROM,
        act: FEED_BACK_ACTION
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_feedback")
        addRptCommonSourceParam(rpter)
        // A null logmd5 is sent as the text "log miss", so the field is never empty because of
        // null.
        rpter.put("feedback", content)
            .put("contact", contact)
            .put("logmd5", logmd5 ?: "log miss")
            .put("feedback_soure", from.value)
            .put("feedback_act", act.value)
            .report()
    }

    // 推荐卡片点击上报
    fun reportRecCardAct(actId: RecCardAct, cardName: String) {
        // Both card show and card click go to this table, told apart by act.
        val rpter = CFDataReporter().setTabName("chatdbj_card_act")
        addRptCommonSourceParam(rpter)
        rpter.put("act", actId.id).put("card_name", cardName).report()
    }

    // 改名提示上报
    fun reportRenameTipShow(noticeType: NoticeType, noticeAction: NoticeAction) {
        val rpter = CFDataReporter().setTabName("chatdbj_notice")
        addRptCommonSourceParam(rpter)

        // The action goes out as notice_show and the type as notice_type.
        rpter.put("notice_show", noticeAction.value)
            .put("notice_type", noticeType.value)
            .report()
    }

    // 欢迎语上报
    fun reportGreeting(greetingMsg: String) {
        val rpter = CFDataReporter().setTabName("chatdbj_welcome")
        addRptCommonSourceParam(rpter)
        // The greeting text itself is sent as welcome_soure.
        rpter.put("welcome_soure", greetingMsg).report()
    }

    fun reportPaging(paging: Int, total: Int) {
        val rpter = CFDataReporter().setTabName("chatdbj_paging")
        addRptCommonSourceParam(rpter)
        // Sends the page number and the total as plain Ints.
        rpter.put("paging", paging).put("total", total).report()
    }

    fun reportCollect(act: CollectAct) {
        val tableName = "chatdbj_collect"
        val rpter = CFDataReporter().setTabName(tableName)
        addRptCommonSourceParam(rpter)
        // Only the collect_act code is added.
        rpter.put("collect_act", act.id).report()
    }

    fun reportTaskBgCard(
        act: TaskCardAct,
        bgTitle: String,
        chatTitle: String,
        taskDesc: String,
        taskType: Int,
        payType: PayType,
        popType: PopType = PopType.NEW_POP
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_background_pop")
        addRptCommonSourceParam(rpter)
        // background_soure is the task type shifted up by one; for example taskType 0 is sent as
        // 1.
        rpter
            .put("pop_act", act.id)
            .put("background_title", bgTitle)
            .put("title", chatTitle)
            .put("pop_from", taskDesc)
            .put("pop_type", taskDesc)
            .put("background_soure", taskType + 1)
            .put("script_type", payType.id)
            .put("pop_type", popType.id)
            .report()
    }

    fun reportTaskBgAct(
        act: TaskListAct,
        bgTitle: String,
        chatTitle: String,
        payType: PayType
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_background_act")
        addRptCommonSourceParam(rpter)
        // The PayType id goes under background_type here, while reportTaskStoryAct uses
        // script_type.
        rpter
            .put("background_act", act.id)
            .put("background_title", bgTitle)
            .put("title", chatTitle)
            .put("background_type", payType.id)
            .report()
    }

    fun reportTaskStoryAct(
        act: TaskListAct,
        storyTitle: String,
        chatTitle: String,
        scriptAiSort: Int = ScriptAiSort.NONE.id,
        payType: PayType = PayType.NONE
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_script_act")
        addRptCommonSourceParam(rpter)
        // scriptAiSort arrives as a plain Int, by default ScriptAiSort.NONE.id (0). payType
        // defaults to PayType.NONE.
        rpter
            .put("script_act", act.id)
            .put("script_title", storyTitle)
            .put("title", chatTitle)
            .put("script_sort", scriptAiSort)
            .put("script_type", payType.id)
            .report()
    }

    fun reportQuestionSend(
        questionFrom: QuestionFrom,
        textWords: Int,
        isFilter: Boolean = false,
        questionType: QuestionType = QuestionType.TEXT,
        previousLayer: PreviousLayerType = PreviousLayerType.INVALID,
        recCardName: String = "",
        aiPlotSwitch: AiPlotSwitch = AiPlotSwitch.SWITCH_CLOSED,
        scriptAiSort: Int,
        payType: Int,
        isFromIdeaResponse: Boolean = false
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_question_send")
        addRptCommonSourceParam(rpter)
        // Several enum ids and raw Ints are sent side by side. scriptAiSort and payType must
        // already be ids, since they are not converted here.
        rpter
            .put("question_from", questionFrom.id)
            .put("text_words", textWords)
            .put("is_filter", isFilter)
            .put("question_type", questionType.id)
            .put("previous_layer", previousLayer.id)
            .put("card_name", recCardName)
            .put("Plot_switch", aiPlotSwitch.id)
            .put("script_sort", scriptAiSort)
            .put("script_type", payType)
            .put("is_inspiration", isFromIdeaResponse)
            .report()
    }

    fun reportQuestionAnswer(
        questionFrom: QuestionFrom,
        textWords: Int,
        isFilter: Boolean,
        responseTime: Long,
        modelId: Int,
        aiPlotSwitch: AiPlotSwitch = AiPlotSwitch.SWITCH_CLOSED,
        scriptAiSort: Int,
        payType: Int
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_question_answer")
        addRptCommonSourceParam(rpter)
        // Shares question_from, text_words, is_filter, Plot_switch, script_sort and script_type
        // with the send report. Only response_time and model are new.
        rpter
            .put("question_from", questionFrom.id)
            .put("text_words", textWords)
            .put("is_filter", isFilter)
            .put("response_time", responseTime)
            .put("model", modelId)
            .put("Plot_switch", aiPlotSwitch.id)
            .put("script_sort", scriptAiSort)
            .put("script_type", payType)
            .report()
    }

    /**
     * 上报ai剧情生成结果
     */
    fun reportTaskStoryGererate(
        isStoryAi: Boolean,
        storyTitle: String,
        storyAiImgType: StoryAiImgType,
        result: StoryResult,
        takeTime: Long
    ) {
        // Logs the same values that are about to be sent, which makes it easy to check an event
        // against the device log.
        CFLog.d(
            "reportTaskStoryGererate",
            "isStoryAi=${isStoryAi},storyTitle=${storyTitle},storyAiImgType=${storyAiImgType.id}," +
                    "result=${result},takeTime=${takeTime}"
        )
        val rpter = CFDataReporter().setTabName("chatdbj_plot2")
        // Plot_type is 1 for an AI story and 2 otherwise. Plot_texttime and Plot_drawtime below
        // are always sent as 0.
        val type = if (isStoryAi) 1 else 2
        val form = storyAiImgType.id
        addRptCommonSourceParam(rpter)
        rpter
            .put("Plot_type", type)
            .put("Plot_name", storyTitle)
            .put("plot_form", form)
            .put("result", result.id)
            .put("Plot_taketime", takeTime)
            .put("Plot_texttime", 0)
            .put("Plot_drawtime", 0)
            .report()
    }


    fun reportJumpClipAct(act: JumpClipAct, clipPassword: String, clipFunctionId: String) {
        val rpter = CFDataReporter().setTabName("chatdbj_pasteboard")
        addRptCommonSourceParam(rpter)
        // The clipboard password is sent as pasteboard_from.
        rpter.put("pasteboard_act", act.id)
            .put("pasteboard_from", clipPassword)
            .put("pasteboard_function_id", clipFunctionId)
            .report()
    }

    fun reportPushResult(pushType: Int, pushFunctionId: String, pushText: String, pushABGroup: String) {
        val rpter = CFDataReporter().setTabName("chatdbj_PUSH")
        addRptCommonSourceParam(rpter)
        // push_result is the fixed value 2 for every call.
        rpter.put("push_type", pushType)
            .put("push_text", pushText)
            .put("push_function_id", pushFunctionId)
            .put("push_ab_group", pushABGroup)
            .put("push_result", 2).report()
    }

    /**
     * 上报LLM按钮行为
     */
    fun reportLLMBtn(act: LLMBtnAct) {
        // Only the button act code is added.
        val rpter = CFDataReporter().setTabName("chatdbj_LLM_buttons")
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id).report()
    }

    /**
     * 上报登录页面行为
     */
    fun reportLoginAct(act: ILoginCallBack.LoginPageAct) {
        // The act code comes from ILoginCallBack.LoginPageAct, not from an enum in this object.
        val rpter = CFDataReporter().setTabName("chatdbj_login_act")
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id).report()
    }

    /**
     * 上报灵感加载数据
     */
    fun reportInspirationLoad(isSuccess: Boolean, loadNumber: Int, loadTime: Long) {
        val rpter = CFDataReporter().setTabName("chatdbj_inspiration_load")
        addRptCommonSourceParam(rpter)
        // is_success is sent as a Boolean, not as the 1/2 codes some other reports use.
        rpter.put("is_success", isSuccess)
            .put("load_num", loadNumber)
            .put("load_time", loadTime)
            .report()
    }

    fun reportInspirationAct(act: InspirationAct, isSpecial: Int = 1) {
        val rpter = CFDataReporter().setTabName("chatdbj_inspiration_act")
        addRptCommonSourceParam(rpter)
        // isSpecial defaults to 1.
        rpter.put("act", act.value)
            .put("is_special", isSpecial)
            .report()
    }

    /**
     * 上报长按/标记行为
     */
    fun reportLongPress(act: LongPressAct, delCnt: Int) {
        val rpter = CFDataReporter().setTabName("chatdbj_longpress")
        addRptCommonSourceParam(rpter)
        // delCnt is sent as delete_quantity for every act, including acts that delete nothing.
        rpter.put("longpress_act", act.id).put("delete_quantity", delCnt).report()
    }

    /**
     * 上报聊天页面的滑动行为
     */
    fun reportChatPageSlideAct(act: ChatPageSlideAct) {
        val rpter = CFDataReporter().setTabName("chatdbj_slide")
        addRptCommonSourceParam(rpter)
        // Only the slide direction code is added.
        rpter.put("slide_act", act.id).report()
    }

    fun reportChatFeedback(
        act: ChatFeedbackAct, title: String,
        labels: List<String> = emptyList(), review: String = "",
        modelId: Int,
        msgType: FeedbackMsgType = FeedbackMsgType.CHAT,
        recCardName: String = ""
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_survey")
        addRptCommonSourceParam(rpter)
        // Labels are joined with commas, so ["a","b"] becomes "a,b" and an empty list becomes "".
        // msgType defaults to CHAT and recCardName to "".
        rpter.put("act", act.id)
            .put("title", title)
            .put("feedback", labels.joinToString(","))
            .put("feedback1", review)
            .put("model", modelId)
            .put("message_type", msgType.id)
            .put("card_name", recCardName)
            .report()
    }

    fun reportDeleteAccount(act: DeleteAccountAct) {
        val rpter = CFDataReporter().setTabName("chatdbj_delete_account")
        addRptCommonSourceParam(rpter)
        // Only the act code is added.
        rpter.put("act", act.id).report()
    }

    /**
     * 上报角色创建信息
     */
    fun reportRoleCreate(characterId: String?) {
        // Returns without reporting when no tracker exists for this character id. source is
        // written under both source and roleCreate_category, and automation is 2 when the text was
        // optimised, else 1.
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_roleCreate")
        addRptCommonSourceParam(rpter)
        rpter.put("source", tracker.source)
            .put("gender", tracker.gender)
            .put("roleCreate_category", tracker.source)
            .put("role_id", tracker.roleId ?: "")
            .put("visible", tracker.isPublic)
            .put("automation", if (tracker.hasOptimized) 2 else 1)
            .report()
    }

    /**
     * 上报角色创建步骤
     */
    fun reportRoleCreateSteps(characterId: String?, steps: RoleCreateSteps) {

        // COUNT_LIMIT uses fixed values (source 1, gender 2, category 1, empty role id) and needs
        // no tracker, so it is reported even for a character id with no tracker.
        if (steps == RoleCreateSteps.COUNT_LIMIT) {
            val rpter = CFDataReporter().setTabName("chatdbj_Createsteps")
            addRptCommonSourceParam(rpter)
            rpter.put("source", 1)
                .put("gender", 2)
                .put("Createsteps_category", 1)
                .put("role_id", "")
                .put("Createsteps", steps.value)
                .report()
        } else {
            // Every other step needs a tracker and returns silently without one. tracker.source
            // fills both source and Createsteps_category.
            val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
            val rpter = CFDataReporter().setTabName("chatdbj_Createsteps")
            addRptCommonSourceParam(rpter)
            rpter.put("source", tracker.source)
                .put("gender", tracker.gender)
                .put("Createsteps_category", tracker.source)
                .put("role_id", tracker.roleId ?: "")
                .put("Createsteps", steps.value)
                .report()
        }

    }

    /**
     * 上报人格点击次数
     */
    fun reportPersonalityClick(characterId: String?) {
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_Createsteps_Personality")
        addRptCommonSourceParam(rpter)
        val json = JSONArray()
        // Clicked indices are sorted and stored as Ints in a JSON array; clicks {3, 1} become
        // [1,3].
        for (index in tracker.profileClicked.sorted()) {
            json.put(index.toInt())
        }
        rpter.put("role_id", tracker.roleId ?: "")
            .put("Personality_click", json)
            .report()
    }

    /**
     * 上报预览行为
     */
    fun reportRoleCreateStepsPreview(characterId: String?, clickAct: CreateStepsPreviewClick) {
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_Createsteps_Preview")
        addRptCommonSourceParam(rpter)
        // The role id goes under roleid here, while reportRoleCreate and reportRoleCreateSteps use
        // role_id.
        rpter.put("roleid", tracker.roleId ?: "")
            .put("Preview_click", clickAct.value)
            .report()
    }

    /**
     * 上报音色行为
     */
    fun reportRoleCreateStepsVoice(
        characterId: String?,
        clickAct: CreateStepsVoiceClick,
        timbre: String? = null,
        templateVoice: String? = null
    ) {
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_Createsteps_vicoe")
        addRptCommonSourceParam(rpter)
        // Null timbre or template voice are sent as "".
        rpter.put("roleid", tracker.roleId ?: "")
            .put("timbre", timbre ?: "")
            .put("Templatevoice", templateVoice ?: "")
            .put("vicoe_click", clickAct.value)
            .report()
    }

    /**
     * 上报创建角色弹窗
     */
    fun reportCreateStepsDraftBoxPop(
        characterId: String?,
        from: CreateStepsPopupFrom,
        clickAct: CreateStepsPopupClick
    ) {
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_Createsteps_draftboxpop")
        addRptCommonSourceParam(rpter)
        // Sends where the draft-box dialog came from and which button closed it.
        rpter.put("roleid", tracker.roleId ?: "")
            .put("draftboxpop_soure", from.value)
            .put("draftboxpop_click", clickAct.value)
            .report()
    }

    /**
     * 上报角色创建图片行为
     */
    fun reportRoleCreateStepsImage(characterId: String?, clickAct: RoleCreateImageClick) {
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_Createsteps_image")
        addRptCommonSourceParam(rpter)
        // Only the role id and the image click code are added.
        rpter.put("roleid", tracker.roleId ?: "")
            .put("image_click", clickAct.value)
            .report()
    }

    /**
     * 选择音色后的行为
     */
    fun reportTimbreSelected(
        characterId: String?,
        templateVoice: String = "",
        pitch: Int = 0,
        voiceSpeed: Double = 1.0,
        baseTimbres: Map<String, TimbreWeight> = emptyMap()
    ) {
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_timbre")
        addRptCommonSourceParam(rpter)
        val json = JSONArray()
        // Each base timbre becomes one object holding its name and weight, in the map's iteration
        // order. The default empty map sends [].
        baseTimbres.forEach { (baseTimbreName, baseTimbre) ->
            val obj = JSONObject()
            obj.put("timbre_name", baseTimbreName)
            obj.put("timbre_weight", baseTimbre.weight)
            json.put(obj)
        }
        rpter.put("roleid", tracker.roleId ?: "")
            .put("pitch", pitch)
            .put("voice_speed", voiceSpeed)
            .put("templatevoice", templateVoice)
            .put("timbre_list", json)
            .report()
    }

    /**
     * 上报头像生成过程的状态
     */
    fun reportAvatarPictureGenerateInfo(
        characterId: String?,
        successPicNumInTask: Int,
        costTimeInTaskMiniSec: Long,
        taskResult: AvatarPictureGenerateResult
    ) {
        val tracker = CharacterCreatorTrackerWrapper.getTracker(characterId) ?: return
        val rpter = CFDataReporter().setTabName("chatdbj_picture_batch")
        addRptCommonSourceParam(rpter)
        // gender and automation come from the tracker, as in reportRoleCreate. The cost time is
        // the caller's value in milliseconds.
        rpter.put("roleid", tracker.roleId ?: "")
            .put("gender", tracker.gender)
            .put("automation", if (tracker.hasOptimized) 2 else 1)
            .put("pictures_num", successPicNumInTask)
            .put("pictures_time_client", costTimeInTaskMiniSec)
            .put("task_result", taskResult.value)
            .report()
    }

    /**
     * 上报举报弹窗点击行为
     */
    fun reportJubaoAction(
        act: ReportJubaoAction,
        from: ReportJubaoFrom,
        content: String
    ) {
        val rpter = CFDataReporter().setTabName("chatdbj_jubao_act")
        addRptCommonSourceParam(rpter)
        // Adds the report content text next to the act and source codes.
        rpter.put("act", act.value)
            .put("from", from.value)
            .put("jubao_content", content)
            .report()
    }

    fun reportRecordReport(act: RecordReportAct, from: RecordReportFrom) {
        // Writes to the same chatdbj_jubao_act table and keys as reportJubaoAction, but takes its
        // codes from RecordReportAct/RecordReportFrom and sends no content.
        val rpter = CFDataReporter().setTabName("chatdbj_jubao_act")
        addRptCommonSourceParam(rpter)
        rpter.put("act", act.id)
            .put("from", from.id)
            .report()
    }


    // ------------------------- 抽卡/卡池 start --------------------------
    
    // 抽卡/卡池弹窗上报
    fun reportFateCardPopAct(act: FateCardPopAct) {
        val rpter = CFDataReporter().setTabName("chatdbj_cards_pop")
        addRptCommonSourceParam(rpter)
        // Only the pop act code is added.
        rpter.put("cardspop_act", act.value).report()
    }
    
    // 抽卡/卡池页面上报
    fun reportFateCardPageAct(act: FateCardPageAct, result: DrawCardResult = DrawCardResult.DEFAULT) {
        val rpter = CFDataReporter().setTabName("chatdbj_cards")
        addRptCommonSourceParam(rpter)
        // cards_result is 0 (DEFAULT) unless the caller passes a draw outcome.
        rpter.put("cards_act", act.value)
            .put("cards_result", result.value)
            .report()
    }

    // ------------------------- 抽卡/卡池 end --------------------------
}
