package com.cf.dubaji.module.skill

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cf.dubaji.R
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.bean.response.ChatExample
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.model.chatop.ChatOpMgr
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.dubaji.behavior.ISpeakListener
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.chat.adapter.AIChatAdapter
import com.cf.dubaji.module.chat.adapter.AIChatItemListener
import com.cf.dubaji.module.encounter.viewmodel.CharacterListRepository
import com.cf.dubaji.module.welcome.GreetingMsgManger
import com.cf.dubaji.rpt.DataRptCommonParam
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.launch

class AISkillChatFragment : ChatBaseFragment<FragmentChatWithAiBinding>(),
   OnVolumeStateListener, ISpeakListener, OnBackPressListener, AIChatItemListener {
   
   /**
    * 当前显示的技能信息
    */
   @JvmField
   var assistantInfo: AssistantInfo? = null

   /**
    * 上游tab页面id
    */
   lateinit var tabId: String

   /**
    * 上游分类名称
    */
   lateinit var curCategoryName: String
   lateinit var chatHistoryAdapter: AIChatAdapter

   private var mResumed = false
   private var maskAnimaBitmap: Bitmap? = null

   /**
    * 遮罩
    */
   private var maskBitmap: Bitmap? = null

   /**
    * 聊天页面弹出的Dialog
    */
   lateinit var shownDialog: List<Dialog>

   private val loginStateObserver = object : ILoginObserver {
      override fun onLoginStateChange(loginState: Int) {
         CFLog.d(TAG, "onLoginStateChange: state=$loginState")
      }
   }

   private fun updateRepository() {
      if (assistantInfo == null) return
      // The recent-use storage is updated only while the current category is "all_recent". The
      // character repository is updated in every case.
      if (DataRptCommonParam.getCategoryId() == "all_recent") {
         SkillLatestUseStorage.updateAssistantInfo(assistantInfo!!, DataRptCommonParam.getCategoryId())
      }
      lifecycleScope.launch { CharacterListRepository.updateCharacterInfo(assistantInfo!!) }
   }

   fun buyCharacter(skillItem: AssistantInfo) {
      if (skillItem.unlockInfo == null) return
      lifecycleScope.launch {
         val (_, purchaseResultPromotionId) = PurchaseResultPromotionMgr.instance
            .buyCharacterCoroutine(skillItem, this@AISkillChatFragment)
         if (!purchaseResultPromotionId.isNullOrEmpty()) {
            // This child coroutine runs only after a purchase that returned a non-empty promotion
            // id. updateRepository below does not wait for it.
            launch {
               val needAdd = CharacterListRepository.checkInList(skillItem.functionId)
               // When checkInList reports false, the user library is left unchanged.
               if (!needAdd) return@launch
               updateUserLibrary(skillItem)
            }
         }
         updateRepository()
      }
   }

   /**
    * 聊天记录布局变化监听 （去顶部、底部遮罩）
    */
   fun handleRvChatHistoryTreeLayoutChange() {
      showHeadHalfMask(false)
      val rvHeight: Int = viewBinding.F.getHeight()
      val totalRvHeight: Int = viewBinding.F.computeVerticalScrollRange() // 计算recyclerView的总高度
      val layoutManager: RecyclerView.LayoutManager? = viewBinding.F.getLayoutManager()
      var newStackFromEnd: LinearLayoutManager? = null
      if (layoutManager is LinearLayoutManager) {
         newStackFromEnd = layoutManager
      }
      // 显示遮罩, 列表不需要上下滚动
      val isTop = totalRvHeight <= rvHeight
      // Return early when stackFromEnd already equals isTop, so a layout change that alters
      // nothing does not post another update.
      if (newStackFromEnd != null && newStackFromEnd.stackFromEnd == isTop) {
         return
      }
      // The change is posted rather than applied inside this layout callback. If the list is 1000
      // px tall and its content is 800 px, isTop is true and the items stack from the bottom.
      viewBinding.F.post { newStackFromEnd?.stackFromEnd = isTop }
   }

   override fun onExampleClick(view: View, example: ChatExample) {
      CFLog.d(TAG, "onExampleClick: ")
      if (viewModel.getCanSend().value == true) {
         // Example answers are supplied locally through mockSendMessage, and only when sending is
         // currently allowed.
         viewModel.mockSendMessage(example.question, example.answer)
      } else {
         ToastUtil.singleShow(getString(R.string.send_again_after_response))
      }
   }

   override fun onMultiSelected(view: View, record: ChatRecord?, bSelected: Boolean) {
      if (record == null) return
      record.setSelected(bSelected)
      // The welcome message is recognized by its questionId and refreshed as adapter item 0. Other
      // records are refreshed by their message id.
      val isWelcome = record.questionId != null
         && record.questionId == GreetingMsgManger.skillWelcomeQuestionId
      if (isWelcome) {
         chatHistoryAdapter.notifyItemChanged(0)
      } else {
         chatHistoryAdapter.notifyItemChangeByChatMessageId(record.id)
      }
      viewModel.cacheMultiSelected(record, bSelected)
   }

   override fun onBackPress(): Boolean {
      if (childFragmentManager.getBackStackEntryCount() > 0) {
         val fragments = childFragmentManager.fragments
         var status = false
         if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
               // Child fragments get the first chance to handle back. The back stack is popped
               // only when none of them consumes it.
               if (fragment is OnBackPressListener && (fragment as OnBackPressListener).onBackPress()) {
                  status = true
                  break
               }
            }
         }
         if (!status) {
            childFragmentManager.popBackStack()
         }
         // This returns true whenever the child back stack is not empty, so the host never handles
         // back in that case.
         return true
      }
      return false
   }

   override fun onHiddenChanged(hidden: Boolean) {
      Log.d(TAG, "onHiddenChanged: lifecycle " + assistantInfo?.functionId + "  " + hidden)
      if (hidden) {
         // 隐藏后就dismiss弹窗
         operateWindow!!.dismiss()
      } else {
         // 显示时更新会员信息
         loadVipInfo()
      }
   }

   private var darkMode = false
   override fun onRecommendQuestionClick(view: View, question: String) {
      val index = if (assistantInfo?.assistantModel != null) {
         // The report index is one-based. An assistantModel of "0" gives 1, and a missing model
         // also gives 1.
         assistantInfo?.assistantModel?.toInt()!! + 1
      } else 1
      DataRptWrapper.reportSkillCenterAct(
         DataRptWrapper.SkillAct.CLICK_PRESET,
         assistantInfo!!.title,
         question, null, index, curCategoryName, tabId, assistantInfo?.payloadAttrs ?: listOf()
      )

      // The question is placed in the input even when it is not sent.
      viewBinding.j.setText(question)
      if (viewBinding.d.isEnabled) {
         // 回复中，不处理点击事件
         if (viewModel.getCanSend().value == true) {
            sendTextMessage()
         } else {
            ToastUtil.singleShow(R.string.please_wait_for_reply_to_be_completed)
         }
      }
   }

   override fun onAudioPlayClick(view: View, record: ChatRecord?) {
      super.onAudioPlayClick(view, record)
      if (record == null) return
      viewModel.doAudioPlayClick(
         record,
         assistantInfo!!.answerVoiceUrl!!,
         tabId,
         curCategoryName,
         assistantInfo!!.title
      )
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      Log.d(TAG, "onCreate: lifecycle " + assistantInfo?.functionId)
   }

   override fun onDestroy() {
      super.onDestroy()
      Log.d(TAG, "onDestroy: lifecycle " + assistantInfo?.functionId)
      // Both bitmaps are recycled in onDestroy and then nulled, so a bitmap is never recycled
      // twice.
      if (maskBitmap != null) {
         maskBitmap!!.recycle()
         maskBitmap = null
      }
      if (maskAnimaBitmap != null) {
         maskAnimaBitmap!!.recycle()
         maskAnimaBitmap = null
      }
   }

   override fun onDestroyView() {
      super.onDestroyView()
      Log.d(TAG, "onDestroyView: lifecycle " + assistantInfo?.functionId)
      unRegisterSpeak()
      AccountProxy.getInstance().removeAccountObserver(loginStateObserver)
      fragmentActivity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(windowTreeObserver)
      viewBinding.F.removeCallbacks(null)
      // 背景色黑色
      if (darkMode) {
         viewBinding.F.viewTreeObserver.removeOnGlobalLayoutListener(
            rvChatHistoryTreeObserver
         )
      }
      chatHistoryAdapter.stopTypeAnimation()
      chatUIListener?.unregisterVolumeStateListener(this)
      chatUIListener = null
      // Dialogs that are still showing are dismissed here, so none outlives the destroyed view.
      for (dialog in shownDialog) {
         if (dialog.isShowing) {
            dialog.dismiss()
         }
      }
      rptLeave()
   }

   override fun onMessageWarningClick(view: View, record: ChatRecord?) {
      CFLog.d(TAG, "onMessageWarningClick: ")
      if (record == null) return
      val isVoiceCall = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
      viewModel.resendQuestion(record.id, isVoiceCall, false)
   }

   /**
    * 消息长按操作
    */
   override fun onMessageLongClick(view: View, record: ChatRecord?): Boolean {
      // Returning false leaves the long press unconsumed. This happens while a reply is still in
      // progress, and also in multi-select mode.
      if (viewModel.getCanSend().value != true) {
         return false //只在回答完后显示
      }

      if(chatHistoryAdapter.getBShowMultiSelector()){
         //多选模式下屏蔽
         return false
      }

      if (operateWindow!!.isShowing) {
         operateWindow!!.dismiss()
      }
      DataRptWrapper.reportLongPress(
         DataRptWrapper.LongPressAct.ACT_LONG_PRESS,
         0
      )
      operateWindow!!.setRecord(record)
      // The list's top and bottom window coordinates bound where the operation window may appear.
      val location = IntArray(2)
      viewBinding.F.getLocationInWindow(location)
      val top: Int = location[1]
      val bottom: Int = top + viewBinding.F.getHeight()
      // 推荐来源的消息使用另一种操作窗口配置
      if ((record != null) && (record.getFrom() == ChatSource.RECOMMEND.ordinal)) {
         operateWindow!!.show(fragmentActivity, view, top, bottom, false)
      } else {
         operateWindow!!.show(fragmentActivity, view, top, bottom)
      }
      return true
   }

   override fun onPause() {
      super.onPause()
      CFLog.d(TAG, "onPause: lifecycle " + assistantInfo?.functionId)
      mResumed = false
      // The mock voice flag is reset on pause.
      viewModel.mMockVoicePlayed = false
      DubajiBehaviorHelper.stopActionAudioGroup()
   }

   fun onReportClick(record: ChatRecord?) {
      ChatOpMgr.onRecordReportClick(
         record,
         context,
         tabId,
         curCategoryName,
         assistantInfo,
         lifecycleScope
      )
   }

   override fun onRefreshAnswerClick(view: View?, record: ChatRecord?) {
      DataRptWrapper.reportLLMBtn(DataRptWrapper.LLMBtnAct.RE_ANSWER)
      if (record != null) {
         lifecycleScope.launch {
            val isVoiceCall = DubajiBehaviorHelper.isDubajiAudioSwitchOpen()
            viewModel.resendQuestion(record, isVoiceCall, false)
         }
      }
      // Action audio stops at once, even for a null record and before the resend coroutine runs.
      DubajiBehaviorHelper.stopActionAudioGroup()
   }

   override fun onFateCardClick(view: View, record: ChatRecord?) {
      hideSoftInput()
      openFateFragment(true)
   }

   companion object {
      private const val TAG = "AISkillChatFragment"
   }
}
