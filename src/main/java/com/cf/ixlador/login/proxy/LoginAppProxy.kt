/*
 * Process-wide settings object for the login module, holding context, URLs, app IDs, callback,
 * layouts and colours. Its lateinit properties throw UninitializedPropertyAccessException if they
 * are read before being assigned, so setup must come first. The six UI fields can only be changed
 * through setUiParam.
 */
package com.cf.ixlador.login.proxy

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.cf.ixlador.login.R
import com.cf.ixlador.login.proxy.interfaces.ILoginCallBack

object LoginAppProxy {
    lateinit var context: Context

    var isDebug = false

    lateinit var hostUrl: String

    lateinit var callBack: ILoginCallBack

    /**
     * 从哪里跳转登录界面
     */
    var loginFrom = 0

    /**
     * 从账户页面跳转到绑定手机号界面
     */
    var isFromAccountBind = false

    /**
     * OCPA传入的参数，透传接口使用
     */
    lateinit var ocpaTransParam: Any

    /**
     * OCPA - end
     */
    private var checkCodeXml = 0



    /**
     * 隐私政策
     */
    lateinit var privacyPolicyUrl: String


    /**
     * Each of these is zero until setUiParam runs, because their setters are private.
     */
    var uiActivityBg : Int = 0
        private set
    var activityMainLogo : Int = 0
        private set
    var activitySmallLogo : Int = 0
        private set
    var uiMainBtnBg : Int = 0
        private set
    var mainTextColor : Long = 0
        private set
    var smallTextColor : Long = 0
        private set

    /**
     * The two text colours are Long, so a literal such as 0xFFFFFFFF, which is too large for Int,
     * can be passed directly; they are stored unchanged.
     */
    fun setUiParam(@ColorInt activityBg : Int,@ColorInt mainBtnBg : Int,@DrawableRes mainLogo : Int,@DrawableRes smallLogo : Int,@ColorInt mainTextColor : Long,@ColorInt smallTextColor : Long){
        this.uiActivityBg = activityBg
        this.uiMainBtnBg = mainBtnBg
        this.activityMainLogo= mainLogo
        this.activitySmallLogo = smallLogo
        this.mainTextColor = mainTextColor
        this.smallTextColor = smallTextColor
    }

    /**
     * 用户协议
     */
    lateinit var userPolicyUrl: String

    var appID = ""

    var secret = ""

    /**
     * 腾讯 sdkAppId
     */
    var tencentSdkAppid = ""

    /**
     * 微信的appId
     */
    lateinit var wxId : String

    /**
     * 自定义一键登录界面布局
     */
    var richView = R.layout.oauth_root_view

    /**
     * 自定义手机号字体颜色
     */
    var phoneColor = Color.WHITE

    /**
     * 自定义登录按钮颜色
     */
    var loginBtnColor = -0xf5b9ae

    /**
     * Colours here are packed ARGB ints, so a set alpha top bit gives a negative literal.
     */
    var protocolColor = -0x40000001

    /**
     * A val, so unlike the other settings it cannot be reassigned.
     */
    val loginPageName = "login"

    var SMSLoginView = R.layout.activity_smscode

    var appVersion = ""

    var appChannel = ""
}
