package com.cf.dubaji.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.cf.dubaji.util.StatusBarUtil
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * Base of the app's screens: inflates the binding from [inflater] and shows it, sets swipe-back
 * from [swipeBackEnable] and lays out the system bars in [initSystemBar].
 */
abstract class BaseActivity<VB : ViewBinding> : SwipeBackActivity() {

    abstract val inflater: (LayoutInflater) -> VB

    val viewBinding: VB by lazy { inflater(layoutInflater) }

    /**
     * Name of the page in reports; empty where a screen gives none.
     */
    open val pageName: String
        get() = ""

    open fun swipeBackEnable(): Boolean = true

    open fun initSystemBar() {
        // Same bars as the login screens: a transparent status bar with light text, and a white
        // navigation bar with dark icons where there is one.
        if (this.hasNavigationBar) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor(android.R.color.white, 0F)
                .init()
        } else {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .transparentNavigationBar()
                .init()
        }
    }

    /**
     * The bars are transparent and the content runs under the status bar: a header pushes its
     * content below it by the bar's height.
     */
    fun addStatusBarHeight(view: View) {
        val barHeight = StatusBarUtil.getStatusBarHeight(this)
        view.layoutParams?.let { if (it.height > 0) it.height += barHeight }
        view.setPadding(view.paddingLeft, view.paddingTop + barHeight, view.paddingRight, view.paddingBottom)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSwipeBackEnable(swipeBackEnable())
        initSystemBar()
    }
}

private const val TAG = "BaseActivity"
