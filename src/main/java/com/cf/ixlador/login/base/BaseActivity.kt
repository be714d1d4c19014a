/*
 * Sets up each activity when it is created: swipe-back follows swipeBackEnable, screenshots are
 * blocked when screenShotEnable returns false, and initSystemBar styles the system bars.
 * Subclasses change this by overriding those open methods. RxJava subscriptions passed to
 * addDisposable are collected and disposed together in onDestroy.
 */
package com.cf.ixlador.login.base

import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.CallSuper
import com.cf.ixlador.login.R
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

abstract class BaseActivity : SwipeBackActivity(), IGetPageName {

    open fun swipeBackEnable(): Boolean = true
    open fun screenShotEnable(): Boolean = true

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    open fun initSystemBar() {
        // A device with a navigation bar gets a white bar with dark icons; without one, the bar is
        // made transparent.
        if (this.hasNavigationBar) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .navigationBarDarkIcon(true)
                    .navigationBarColor(R.color.white, 0F)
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
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These hooks run inside super.onCreate, so overrides must not rely on fields a subclass
        // sets after that call.
        setSwipeBackEnable(swipeBackEnable())
        if (!screenShotEnable()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        initSystemBar()
    }

    @CallSuper
    public override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }


    /**
     * After onDestroy has disposed the container, a newly added disposable is disposed at once
     * rather than kept.
     */
    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }


    @CallSuper
    public override fun onStart() {
        super.onStart()
    }

    @CallSuper
    public override fun onStop() {
        super.onStop()
    }
}
