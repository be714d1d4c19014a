/*
 * Runs the app's launch screen. On a first launch it shows a consent dialog, and only after
 * consent (or at once on later launches) does it set up crash reporting, analytics, payment,
 * login, sharing, push and other modules. It then starts Live2D preloading and a splash video. The
 * video listener sets bAnimFinish and the preload callback sets bLive2DPreloadFinish, both on the
 * main thread, and each then calls openHomeAndFinish. Only the call made once both flags are true
 * opens MainActivity (unless the direct-finish extra was passed) and finishes.
 */
package com.cf.dubaji.module.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ixlador.easyshare.EasyShare
import com.ixlador.easyshare.PlatformConfig
import com.cf.ixlador.cloudconfig.CFCloudConfigSDK
import com.cf.ixlador.login.LoginAPI
import com.cf.ixlador.login.LoginUi
import com.cf.ixlador.login.util.AppUtil
import com.cf.ixlador.ocpa.OCPAWrapper
import com.cf.ixlador.pay.PayWrapper
import com.cf.dubaji.AweApplication
import com.cf.dubaji.R
import com.cf.dubaji.bean.skill.latest.SkillLatestUseStorage
import com.cf.dubaji.databinding.ActivitySplashBinding
import com.cf.dubaji.global.AppInfo
import com.cf.dubaji.model.audioanswer.AudioAnswerLocalCache
import com.cf.dubaji.model.dubaji.DubajiViewHelper
import com.cf.dubaji.model.getuipush.GeTuiPushIntentHandler
import com.cf.dubaji.model.getuipush.GeTuiPushMgr
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.module.clearchat.ClearChatManager
import com.cf.dubaji.module.keywordjump.KeywordJumpManager
import com.cf.dubaji.module.main.MainActivity
import com.cf.dubaji.module.msgcenter.MsgCenterCtrl
import com.cf.dubaji.module.satisfied.SatisfiedCondition
import com.cf.dubaji.module.welcome.WelcomeDialog
import com.cf.dubaji.module.welcome.WelcomeStorage
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.rpt.LoginCallBackImpl
import com.cf.dubaji.rpt.PayCallBackProxy
import com.cf.dubaji.util.PrivacyLegalUtil
import com.cf.dubaji.util.VersionUtil
import com.cf.dubaji.util.log.CFLog
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.CrashReport
import com.yy.yyeva.EvaAnimConfig
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3
import live2d.Live2dPreloadListener
import preload.Live2dPreloadController

private const val TAG = "SplashActivity"

@SuppressLint("CustomSplashScreen") // 自定义splash
class SplashActivity : AppCompatActivity(), Live2dPreloadListener {
	companion object {
		/**
		 * Intent extra read by initIntent; when true the splash finishes without starting
		 * MainActivity.
		 */
		const val KEY_DIRECT_FINISH = "key_direct_finish"  //直接结束
		const val DEFAULT_CN = "99999"
	}

	/** 加载splash超时时间 */
	val DEFAULT_SPLASH_LOAD_TIMEOUT = 2500
	private val MYPERMISSIONS = arrayOf("android.permission.READ_PHONE_STATE")
	/**
	 * Set when the splash video completes or fails; openHomeAndFinish also needs
	 * bLive2DPreloadFinish before it proceeds.
	 */
	private var bAnimFinish = false
	/**
	 * Set only by onLive2dPreloadSuccess, on the main thread.
	 */
	private var bLive2DPreloadFinish = false

	/**
	 * 是否直接结束
	 */
	private var directFinish = false
	private var isRequestFinish = false
	/**
	 * Tracks whether the activity is between onResume and onPause; openHomeAndFinishIfVisible does
	 * nothing while it is false.
	 */
	private var isResume = false
	private var uiHandler = Handler(Looper.getMainLooper())
	/**
	 * Decides three things: whether the consent dialog shows, whether the window goes fullscreen,
	 * and whether back closes the splash.
	 */
	private var needShowWelcome = false

	/**
	 * NONE is enough because the binding is only touched on the main thread.
	 */
	private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
		ActivitySplashBinding.inflate(LayoutInflater.from(this))
	}

	/** open home page when reach this closeTimeout */

	private var closeRunnable = Runnable { openHomeAndFinish() }

	/**
	 * super is never called, so back is ignored while the splash runs; it only closes the activity
	 * in the consent-dialog case.
	 */
	@SuppressLint("MissingSuperCall")
	override fun onBackPressed() {
		if (needShowWelcome)
			finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Read before anything else so directFinish is set before any callback can reach
		// openHomeAndFinish.
		initIntent(intent)

		needShowWelcome = WelcomeStorage.needShowWelcomePage()
		if (!needShowWelcome)
			// Fullscreen is applied before super.onCreate and setContentView, and only when no
			// consent dialog will be shown.
			window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			)

		super.onCreate(savedInstanceState)
		AweApplication.context
		GeTuiPushIntentHandler.handleIntent(intent)

		// Intent flags:FLAG_ACTIVITY_BROUGHT_TO_FRONT, onCreate，handle after return to front
		if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
			finish()
			return
		}

		setContentView(viewBinding.root)
		initSystemBar()

		// FIT_XY stretches the video to the view, and setLastFrame keeps the final frame on screen
		// after playback ends.
		viewBinding.playerView.apply {
			setScaleType(ScaleType.FIT_XY)
			setLastFrame(true)
			setNormalMp4(true)
			setAnimListener(object : IEvaAnimListener {
				override fun onVideoStart() {}
				override fun onVideoRender(frameIndex: Int, config: EvaAnimConfig?) {}
				// Player callbacks are posted with runOnUiThread so the flags and the navigation
				// check only change on the main thread.
				override fun onVideoComplete(lastFrame: Boolean) {
					runOnUiThread {
						bAnimFinish = true
						openHomeAndFinish()
					}
				}

				override fun onVideoRestart() {}
				override fun onVideoDestroy() {}
				// A playback failure counts as a finished animation, so a broken video does not
				// hold the user on the splash.
				override fun onFailed(errorType: Int, errorMsg: String?) {
					Log.d(TAG, "onFailed: errorType = $errorType,errorMsg = $errorMsg")
					runOnUiThread {
						bAnimFinish = true
						openHomeAndFinish()
					}
				}

			})
			// Nothing is initialized until consent exists; in the dialog path the same two calls
			// run from its callback.
			if (needShowWelcome){
				showWelcomeDialog()
			}else {
				initAfterUserAgree()
				initDubajiAndSplashAnimation()
			}
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		AweApplication.context
		GeTuiPushIntentHandler.handleIntent(intent)
	}

	override fun onResume() {
		super.onResume()
		isResume = true

		if (isRequestFinish) {
			openHomeAndFinishIfVisible()
		}
	}

	override fun onPause() {
		super.onPause()
		isResume = false

		if (isFinishing) {
			removeCloseRunnable()
		}
	}

	private fun initIntent(intent: Intent?) {
		if (intent == null) {
			return
		}

		// A missing extra defaults to false, which means the normal path to MainActivity.
		directFinish = intent.getBooleanExtra(KEY_DIRECT_FINISH, false)
	}

	private fun fetchCloudCfg() {
	}

	private fun initCloudCfg() {
		CFCloudConfigSDK.init(
			applicationContext,
			applicationContext.packageName,
			getString(R.string.PRODUCT_ID),
			AppInfo.channelId,
			true,
			AppInfo.isDebug,
			AppInfo.isDebug
		)
		CFCloudConfigSDK.setLogger(CFLog.instance)
		if (AppInfo.isDebug) {
			// A forced refresh of cloud config happens only in debug builds.
			CFCloudConfigSDK.forceUpdate {
			}
		}
	}

	private fun initAfterUserAgree() {
		// Consent is recorded before any of the modules below are started.
		PrivacyLegalUtil.setAgreePrivacy(true)
		CrashReport.setIsDevelopmentDevice(applicationContext, false)
		val strategy = CrashReport.UserStrategy(this)
		strategy.setAppChannel(AppInfo.channelId)
		strategy.setAppVersion(VersionUtil.versionCodeString)
		CrashReport.initCrashReport(applicationContext, getString(R.string.BUGLY_APP_ID), false, strategy)

		DataRptWrapper.initDataRpt(applicationContext)
		DataRptWrapper.reportHomeTabPageShow(
			DataRptWrapper.PageAct.SHOW,
			0,
			DataRptWrapper.PageShowFrom.APP
		)

		//初始化ocpa sdk
		OCPAWrapper.init(
			applicationContext, getString(R.string.CF_APP_ID), AppInfo.OCPA_URL + "/dubaji", AppInfo.channelId, getString(R.string.PAY_APP_NAME)
		)

		PayWrapper.getInstance().init(
			applicationContext,
			AccountProxy.getInstance(),
			getString(R.string.PAY_APP_NAME),
			AppInfo.NETWORK_URL +
					"/dubaji/",
			AppInfo.channelId,
			getString(R.string.CF_APP_ID),
			PayCallBackProxy.getInstance(),
			PayCallBackProxy.getInstance(),
		)

		LoginAPI.init(
			application,
			AppInfo.NETWORK_URL,
			getString(R.string.WECHAT_LOGIN_APP_ID),
			getString(R.string.POST_SECRET),
			getString(R.string.CF_APP_ID),
			"1.6.6",
			AppInfo.channelId,
			getString(R.string.tencen_richlogin_sdk_id),
			LoginCallBackImpl.getInstance(),
			AppInfo.isDebug
		)
		// The consent recorded above reaches the login SDK too: its device id is read only after it.
		AppUtil.agreePrivacyAgreement()
		initEasyShare()

		LoginUi.setRichLoginView(R.layout.oauth_root_view)
		LoginUi.setRichLoginTextColor(-0xe4b7a6, -0x1, -0xac6245)
		LoginUi.setSMSCodeView(R.layout.activity_smscode)

		// init runs before isLogin is read; user info is refreshed only for an existing login.
		AccountProxy.getInstance().init()
		if (AccountProxy.getInstance().isLogin) {
			AccountProxy.getInstance().refreshUserInfo()
		}

		//设置用户id到统计
		AccountProxy.getInstance().userId.takeIf {
			it.isNotEmpty()
		}?.let {
			DataRptWrapper.login(it)
		}

		AccountProxy.getInstance().deviceLogin()
		DubajiViewHelper.updateDubajiModelBg(true)
		SatisfiedCondition.init()
		MsgCenterCtrl.requestHasNewMsg()
		ClearChatManager.checkUserClear()
		AudioAnswerLocalCache.apply {
			clearExpiredAudioFile()
			saveAudioSeparateSupportTime()
		}
		KeywordJumpManager.requestWordSource()
		//个推init
		GeTuiPushMgr.init(this)
		SkillLatestUseStorage.loadLatestUseList(SkillLatestUseStorage.allSkillCategoryId)
	}
	private fun showWelcomeDialog(){
		// The callback receives the user's choice. Declining calls onBackPressed, which finishes
		// because needShowWelcome is true here.
		WelcomeDialog.showSplashWelcomeDialog(this) { agree ->
			if (agree) {
				// Storing consent here means needShowWelcomePage can skip the dialog on later
				// launches.
				WelcomeStorage.agreePrivacyAgreement()
				initAfterUserAgree()
				initDubajiAndSplashAnimation()
			} else {
				onBackPressed()
			}
		}
	}

	private fun initEasyShare() {
		// init easy share config
		val config = PlatformConfig.Builder()
			.setWeChat(getString(R.string.WECHAT_LOGIN_APP_ID))
			.build()
		EasyShare.init(AweApplication.context, AppInfo.isDebug, config)
		Log.d(TAG, "EasyShare -->> init complete")
	}

	private fun initSystemBar() {
		ImmersionBar.with(this)
			.transparentStatusBar()
			.statusBarDarkFont(false)
			.navigationBarColor("#03323A")
			.navigationBarDarkIcon(true)
			.init()
	}

	private fun initDubajiAndSplashAnimation() {
		// Cloud config is set up first, then Live2D preloading starts, then the video plays, so
		// both completion signals are in flight together.
		initCloudCfg()
		//读取模型序号
		val order = AweKeyValue.getInt("key_dubaji_model_order", 0)
		//开始预加载Live2D
		Live2dPreloadController.preload(order, this)

		// Plays from the APK assets; completion or failure reaches the listener set in onCreate.
		viewBinding.playerView.startPlay(assets, "animation/splash_animation.mp4")
	}

	/**
	 * Both signals call this. For example, if the video ends first, bAnimFinish is true but
	 * bLive2DPreloadFinish is false, so nothing happens; the later preload callback sets its flag
	 * and the second call navigates. The isFinishing check stops a repeated call from starting
	 * MainActivity twice.
	 */
	internal fun openHomeAndFinish() {
		if (isFinishing) {
			return
		}

		// 等开屏动画结束且Live2D预加载完成后再进入主页
		if (bAnimFinish && bLive2DPreloadFinish) {
			Log.d(TAG, "openHomeAndFinish: ")
			if (!directFinish) {
				startActivity(Intent(this, MainActivity::class.java))
			}

			finish()
			// Called right after finish so the fade animations replace the default exit
			// transition.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
		}
	}

	/**
	 * Navigation is skipped while the activity is not resumed.
	 */
	private fun openHomeAndFinishIfVisible() {
		if (!isResume) {
			return
		}

		openHomeAndFinish()
	}

	/**
	 * The preload callback may come from another thread, so the flag and the navigation check are
	 * moved onto the main thread.
	 */
	override fun onLive2dPreloadSuccess() {
		runOnUiThread {
			bLive2DPreloadFinish = true
			openHomeAndFinish()
		}
	}

	/**
	 * 获取超时时间
	 */
	private fun getSplashLoadTimeout(): Int {
		// Always returns the fixed default in milliseconds.
		return DEFAULT_SPLASH_LOAD_TIMEOUT
	}

	private fun removeCloseRunnable() {
		// Called from onPause when finishing, so the queued runnable cannot reopen home after the
		// activity closes.
		uiHandler.removeCallbacks(closeRunnable)
	}
}
