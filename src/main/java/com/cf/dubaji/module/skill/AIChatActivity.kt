/*
 * Hosts one assistant skill's chat screen. onCreate reads the assistant and the reporting context
 * from intent extras, loads a background image when assistantModel is 2, and then either reuses a
 * restored fragment in fragmentContainer or adds an AISkillVideoChatFragment (model 1) or an
 * AISkillChatFragment, passing the same extras as its arguments. The fragment pushes reporting
 * parameters and its generation state back through the IChatUIContainer overrides, and
 * superBackPressed reads them when it asks for confirmation and reports. changeDarkBg cross-fades
 * between background images, and the volume keys and onResume keep the Dubaji audio switch in step
 * with the music stream volume.
 */
package com.cf.dubaji.module.skill

import android.app.Dialog
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.response.AssistantInfo
import com.cf.dubaji.databinding.ActivityChatBinding
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.model.storytask.StoryTaskRequest
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog
import com.cf.dubaji.util.showSatisfiedDialog
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar

private val TAG = "AIChatActivity"

class AIChatActivity : BaseActivity<ActivityChatBinding>(), IChatUIContainer {

    /**
     * Parsed from "extra_assistant_info" in onCreate, and a null value makes onCreate call finish.
     * Its assistantModel picks the fragment type (1 is video), the background (2) and which view
     * loses its padding in initSystemBar.
     */
    var skill: AssistantInfo? = null
        private set
    /**
     * Set in onCreate, either to the restored fragment or to a new one; onBackPressed and
     * onKeyDown forward to it.
     */
    var skillFragment: ChatBaseFragment<*>? = null

    /**
     * Pushed by the fragment and reported on a confirmed back. The model is reported plus one, so
     * null reports 1.
     */
    private var curAssistantModel: Int? = null
    private var curSkillTitle: String = ""
    private var curPayloadAttrs: List<String> = listOf()
    /**
     * While true, confirmBack asks the user before leaving.
     */
    private var curGenerateState: Boolean = false
    var isFromRecCard: Boolean = false

    private var curTab = ""

    private var curCategoryName = ""

    /**
     * Set as soon as loadDarkBg issues a request, not when it succeeds. changeDarkBg compares
     * against it to skip repeats, and loads it into the front view as the outgoing image.
     */
    var curImgUrl: String = ""

    fun getSkillData(): AssistantInfo? = skill

    fun setSkillData(assistantInfo: AssistantInfo) {
        this.skill = assistantInfo
    }

    override val inflater: (LayoutInflater) -> ActivityChatBinding
        get() = ActivityChatBinding::inflate

    override val pageName: String get() {
        return "ai_chat"
    }

    /**
     * Stores the title, model and payload attributes that the CLICK_BACK report sends later.
     */
    override fun updateCurSkillDataRptParam(
        skillTitle: String,
        assistantModel: Int?,
        payloadAttrs: List<String>,
        functionId: String
    ) {
        curSkillTitle = skillTitle
        curAssistantModel = assistantModel
        curPayloadAttrs = payloadAttrs
    }

    override fun updateCurSkillDataGenerateState(generateState: Boolean) {
        curGenerateState = generateState
    }

    /**
     * Runs backCallback at once unless a generation is running. In that case it runs only from the
     * dialog's confirm button, and close or cancel leave the user on the page.
     */
    private fun confirmBack(backCallback: () -> Unit) {
        if (curGenerateState) {
            CommonConfirmDialog(
                this,
                getString(R.string.story_generate_back_tip),
                "继续退出",
                "取消",
                object : DialogActionListener {
                    override fun onClickClose(dialog: Dialog) {
                    }

                    override fun onClickConfirm(dialog: Dialog) {
                        backCallback.invoke()
                    }

                    override fun onClickCancel(dialog: Dialog) {
                    }
                }
            )
                .show()
        } else {
            backCallback.invoke()
        }
    }

    /**
     * Centre-crops imgUrl into ivBgImg with the default placeholder. Both listener methods return
     * false, so Glide still applies the result itself, and loadSuccess runs only when the image is
     * ready, never on failure.
     */
    private fun loadDarkBg(imgUrl: String, loadSuccess: (() -> Unit)?) {
        Glide.with(this)
            .load(imgUrl)
            .placeholder(R.drawable.bg_for_skill_bg_mode_default)
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadSuccess?.invoke()
                    return false
                }
            })
            .into(viewBinding.ivBgImg)
        curImgUrl = imgUrl
    }

    /**
     * For 600 ms the front view, which holds the old image, fades from 1 to 0 while the new
     * background shrinks from 1.2× to normal scale, so the new image appears from beneath. At the
     * same time an asset APNG plays exactly once in ivBgImgApngAnim.
     */
    private fun playBgChangeAnim() {
        val alphaAnim =
            ObjectAnimator.ofFloat(viewBinding.ivBgImgFront, "alpha", 1.0f, 0f).setDuration(600)
        val scaleXAnim =
            ObjectAnimator.ofFloat(viewBinding.ivBgImg, "scaleX", 1.2f, 1.0f).setDuration(600)
        val scaleYAnim =
            ObjectAnimator.ofFloat(viewBinding.ivBgImg, "scaleY", 1.2f, 1.0f).setDuration(600)
        val animatorSet = AnimatorSet() //组合动画
        animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim) //设置动画

        animatorSet.start()

        viewBinding.ivBgImgApngAnim.visibility = View.VISIBLE
        val source = AssetStreamLoader(this, "animation/story_change2.png")
        val drawable = APNGDrawable(source)
        // 播放1次
        drawable.setLoopLimit(1)
        viewBinding.ivBgImgApngAnim.setImageDrawable(drawable)
    }

    /**
     * Reports BACK_CENTER from the skill's own fields as soon as back is pressed, before any
     * confirmation. Only after confirmBack passes does it stop the story query and report
     * CLICK_BACK. The locals below shadow the fields, which is why CLICK_BACK uses this.
     */
    private fun superBackPressed() {
        skill?.let { skillInfo ->
            val curSkillTitle = skillInfo.title

            // For example, assistantModel 1 is reported as 2, and a null model is reported as 1.
            val curAssistantModel = skillInfo.assistantModel ?: 0
            val realModel = curAssistantModel + 1

            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.BACK_CENTER,
                curSkillTitle,
                assistantModel = realModel,
                categoryName = curCategoryName,
                tabId = curTab
            )
        }

        confirmBack {
            StoryTaskRequest.stopCurQuery()
            DataRptWrapper.reportSkillCenterAct(
                DataRptWrapper.SkillAct.CLICK_BACK,
                this.curSkillTitle,
                assistantModel = (this.curAssistantModel ?: 0) + 1,
                categoryName = curCategoryName,
                tabId = curTab,
                payloadAttrs = curPayloadAttrs
            )
            // A text chat fragment that has sent a message shows the satisfaction dialog first,
            // and the activity leaves only from that dialog's callback.
            if (skillFragment is AISkillChatFragment) {
                if ((skillFragment as AISkillChatFragment).sendOnceMessage) {
                    showSatisfiedDialog(this, null) {
                        super.onBackPressed()
                    }
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Places the current image in ivBgImgFront, fully opaque over ivBgImg, so the swap underneath
     * stays hidden. The new URL then loads beneath it, and the transition plays only once that
     * image is ready.
     */
    fun changeDarkBg(imgUrl: String) {
        if (imgUrl.compareTo(curImgUrl) == 0) {
            return
        }

        Glide.with(this)
            .load(curImgUrl)
            .placeholder(R.drawable.bg_for_skill_bg_mode_default)
            .centerCrop()
            .into(viewBinding.ivBgImgFront)
        viewBinding.ivBgImgFront.visibility = View.VISIBLE
        viewBinding.ivBgImgFront.alpha = 1f

        loadDarkBg(imgUrl) {
            playBgChangeAnim()
        }
    }

    /**
     * Gives the pixel size of ivBgImg, which is 0×0 before layout. A bitmap of this size, passed
     * to getBgBitmap, receives the whole background.
     */
    fun getBgBitmapSize(): Point = Point(viewBinding.ivBgImg.width, viewBinding.ivBgImg.height)

    /**
     * Draws ivBgImg's current rendering into the caller's bitmap, which must be mutable for
     * Canvas. A recycled bitmap is left untouched.
     */
    fun getBgBitmap(bitmap: Bitmap) {
        if (bitmap.isRecycled) {
            return
        }

        val canvas = Canvas(bitmap)
        viewBinding.ivBgImg.draw(canvas)
    }

    /**
     * Makes the status bar transparent with light icons. A device with a navigation bar gets a
     * white bar with dark icons, and other devices get a fixed dark colour. Because onCreate
     * assigns skill before super.onCreate, skill is already set if the base class calls this
     * during its onCreate.
     */
    override fun initSystemBar() {
        if (this.hasNavigationBar) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white, 0f)
                .init()
        } else {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColor("#032B33")
                .init()
        }

        val isVideo = skill?.assistantModel == 1

        if (isVideo) {
            CFLog.d("initSystemBar", "isVideo")
            viewBinding.root.setPadding(0, 0, 0, 0)
        } else {
            CFLog.d("initSystemBar", "is not video")
            viewBinding.fragmentContainer.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * With no fragment, or a hidden one, the exit flow starts at once. A text chat fragment that
     * has child back-stack entries pops one entry instead of leaving.
     */
    override fun onBackPressed() {
        val skillFragment = skillFragment
        if (skillFragment == null || !skillFragment.isVisible) {
            superBackPressed()
            return
        }

        if (skillFragment is AISkillChatFragment && skillFragment.childFragmentManager.backStackEntryCount > 0) {
            skillFragment.childFragmentManager.popBackStack()
            return
        }
        superBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These extras are read before super.onCreate, so they are available to anything the base
        // class runs during creation.
        skill = intent.getParcelableExtra<Parcelable>("extra_assistant_info") as? AssistantInfo
        isFromRecCard = intent.getBooleanExtra("extra_is_from_rec_card", false)
        curTab = intent.getStringExtra("extra_cur_tab") ?: ""
        curCategoryName = intent.getStringExtra("extra_cur_category") ?: ""
        // Defaults to true and is only handed on to the fragment.
        val isRelease = intent.getBooleanExtra("extra_is_release", true)

        super.onCreate(savedInstanceState)
        if (skill == null) {
            ToastUtil.singleShow("缺少必要参数")
            finish()
        }

        // Model 2 uses the first configured background URL, or an empty string if there is none,
        // and shows the mask cover.
        val isNewBg = skill?.assistantModel == 2

        if (isNewBg) {
            val bgUrl = skill?.backgroundModelCfg?.backgroundImageUrl?.firstOrNull() ?: ""
            loadDarkBg(bgUrl, null)
            viewBinding.ivMaskCover.visibility = View.VISIBLE
        } else {
            viewBinding.ivMaskCover.visibility = View.GONE
        }

        // Recreated, the activity finds its chat fragment restored.
        skillFragment = supportFragmentManager.findFragmentById(viewBinding.fragmentContainer.id) as? ChatBaseFragment<*>
        // Returning here keeps a second fragment from being stacked over the restored one, which
        // keeps its saved arguments.
        if (skillFragment != null) return

        val isVideo = skill?.assistantModel == 1
        skillFragment =
            if (isVideo) AISkillVideoChatFragment() else AISkillChatFragment()

        val bundle = Bundle()
        bundle.putParcelable("extra_assistant_info", skill)
        bundle.putBoolean("isFromRecCard", isFromRecCard)
        bundle.putString("tabId", curTab)
        bundle.putString("categoryName", curCategoryName)
        bundle.putBoolean("extra_is_release", isRelease)

        skillFragment?.arguments = bundle

        // The !! holds because skillFragment was assigned just above.
        supportFragmentManager.beginTransaction().add(
            viewBinding.fragmentContainer.id,
            skillFragment!!
        ).commit()
    }

    /**
     * The volume is read before this key press changes it, so each check predicts the level after
     * the press. Since currentVolume + 1 > 0 holds for any level, every up press turns audio on. A
     * down press turns it off only from level 1 or 0. The key still goes to super.onKeyDown, so
     * normal volume handling is not consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (currentVolume + 1 > 0) {
                    DubajiBehaviorHelper.setDubajiAudioSwitch(true)
                    skillFragment?.updateAudioState(true)
                }
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (currentVolume - 1 <= 0) {
                    DubajiBehaviorHelper.setDubajiAudioSwitch(false)
                    skillFragment?.updateAudioState(false)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Syncs the global switch with the current music volume, for example after the volume changed
     * while the screen was away. Unlike onKeyDown, it does not notify the fragment.
     */
    override fun onResume() {
        super.onResume()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
            DubajiBehaviorHelper.setDubajiAudioSwitch(false)
        } else {
            DubajiBehaviorHelper.setDubajiAudioSwitch(true)
        }
    }

}
