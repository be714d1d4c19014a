package com.cf.dubaji.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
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

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSwipeBackEnable(swipeBackEnable())
        initSystemBar()
    }
}

private const val TAG = "BaseActivity"
