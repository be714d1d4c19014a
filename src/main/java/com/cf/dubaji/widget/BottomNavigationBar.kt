/*
 * Draws a white, shadowed bottom bar whose top edge rises into a curved bump at the centre, and
 * switches fragments in a host container when one of four tab slots is tapped. setTab fills the
 * slot icons and titles and registers one TabInfo per Tab, and setup supplies the FragmentManager,
 * context and container id. setCurrentPage marks the selected icon and, once attached, hides the
 * previous tab's fragment and shows or adds the new one through doTabChanged. onAttachedToWindow
 * re-links fragments the manager already holds under each tab id, hides all but the current one
 * and commits at once. The current tab id survives recreation through SavedState, and the centre
 * button only notifies the listener.
 */
package com.cf.dubaji.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.Tab
import com.cf.dubaji.databinding.BottomNavBarBinding

import kotlin.jvm.JvmField

/**
 * desc:自定义BottomNavigationBar
 */
class BottomNavigationBar : FrameLayout, View.OnClickListener {
    private lateinit var viewBinding: BottomNavBarBinding
    /**
     * Set only by setup; doTabChanged dereferences it with !! when it must create a fragment, so
     * setup has to run before a tab without a fragment is shown.
     */
    private var context: Context? = null

    /**
     * Screen width from display metrics, read once in init rather than the measured view width;
     * onDraw centres the bump at half of it.
     */
    private var width = 0F

    private var path: Path? = null

    /**
     * Indexed by tab position, since setCurrentPage and onSaveInstanceState look entries up by
     * currentPosition; setTab appends one entry per Tab in list order.
     */
    private var tabInfoList: MutableList<TabInfo> = ArrayList()
    private var tabs: List<Tab> = ArrayList()
    private var centerBtnInfo: Tab? = null

    /**
     * Slot index 0 to 3 of the selected tab.
     */
    private var currentPosition = 0

    private var fragmentManager: FragmentManager? = null
    private var containerId = 0

    private var listener: OnBottomNavClickListener? = null

    /**
     * TabInfo whose fragment is showing; doTabChanged hides its fragment when another tab is
     * chosen.
     */
    private var lastTab: TabInfo? = null

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            flags = Paint.ANTI_ALIAS_FLAG
            color = Color.WHITE
            setShadowLayer(30f, 0f, 20f, Color.parseColor("#d4d5d9"))
        }
    }

    /** Tab文字颜色 */
    private var textColor = Color.parseColor("#539DBB")

    /**
     * Anchor and control points of the two cubic curves forming the bump, recomputed in every
     * onDraw.
     */
    private var startPoint: PointF = PointF(0F, 0F)
    private var controlA: PointF = PointF(0F, 0F)
    private var controlB: PointF = PointF(0F, 0F)
    private var centerPoint: PointF = PointF(0F, 0F)
    private var controlC: PointF = PointF(0F, 0F)
    private var controlD: PointF = PointF(0F, 0F)
    private var endPoint: PointF = PointF(0F, 0F)

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * When already attached, a fragment the manager still holds under this tag is adopted and
     * hidden at once so it doesn't show over the current tab; before attaching, onAttachedToWindow
     * does that lookup instead.
     */
    private fun addTab(tabId: String, clazz: Class<*>, args: Bundle?) {
        val info = TabInfo(tabId, clazz, args)
        if (isAttachedToWindow) {
            info.fragment = fragmentManager?.findFragmentByTag(tabId)
            if (info.fragment != null) {
                val ft = fragmentManager?.beginTransaction()
                info.fragment?.let { ft?.hide(it) }
                ft?.commitAllowingStateLoss()
            }
        }
        tabInfoList.add(info)
    }

    // 通过Tab id获取TabInfo
    private fun getTabInfoForTag(tabId: String): TabInfo? {
        // Returns the first entry with a matching tag, or null when none matches.
        return tabInfoList.find { it.tag == tabId }
    }

    // 记录TabInfo的数据
    class TabInfo {
        val tag: String // Tab对应的id
        val clazz: Class<*> // Tab跳转的目标class
        val args: Bundle? // Tab跳转携带的参数
        var fragment: Fragment? = null

        constructor(tag: String, clazz: Class<*>, args: Bundle?) {
            this.tag = tag
            this.clazz = clazz
            this.args = args
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = true

    /**
     * The layout is inflated without attaching and then added, and setWillNotDraw(false) is needed
     * because FrameLayout otherwise skips onDraw. setCurrentPage(0) here only selects the first
     * icon, as tabInfoList is still empty.
     */
    private fun init(context: Context) {
        path = Path()
        viewBinding = BottomNavBarBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.bottom_nav_bar, this, false)
        )
        addView(viewBinding.root)
        setWillNotDraw(false)

        viewBinding.llTabFirst.setOnClickListener(this)
        viewBinding.llTabSecond.setOnClickListener(this)
        viewBinding.llTabThird.setOnClickListener(this)
        viewBinding.llTabForth.setOnClickListener(this)
        viewBinding.clTabCenter.setOnClickListener(this)

        viewBinding.tvTabFirst.setTextColor(textColor)
        viewBinding.tvTabSecond.setTextColor(textColor)
        viewBinding.tvTabThird.setTextColor(textColor)
        viewBinding.tvTabForth.setTextColor(textColor)
        viewBinding.tvCenter.setTextColor(textColor)

        val dm = resources.displayMetrics
        width = dm.widthPixels.toFloat()
        setCurrentPage(0)
    }

    /**
     * With width 1080, the centre point is (540, 0) and the start and end points sit 28.dp either
     * side at y = 16.dp. Control points B and C lie level with the centre, giving a rounded peak,
     * while A and D lie on the baseline 10.dp inside the ends, so the curve leaves the flat edge
     * smoothly.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        centerPoint.x = width / 2
        centerPoint.y = 0F

        startPoint.x = width / 2 - 28.dp
        startPoint.y = 16.dp.toFloat()

        endPoint.x = centerPoint.x + 28.dp
        endPoint.y = 16.dp.toFloat()

        controlA.x = startPoint.x + 10.dp
        controlA.y = 16.dp.toFloat()
        controlB.x = centerPoint.x - 20.dp
        controlB.y = 0F

        controlC.x = centerPoint.x + 20.dp
        controlC.y = 0F
        controlD.x = endPoint.x - 10.dp
        controlD.y = 16.dp.toFloat()

        // Traces the flat top edge from the left, up and over the bump, on to the right edge, then
        // down to 72.dp and back along the bottom to close the filled shape.
        path!!.run{
            moveTo(0F, 16.dp.toFloat())
            lineTo(startPoint.x, startPoint.y)
            // 用cubic绘制三阶贝塞尔曲线
            cubicTo(controlA.x, controlA.y, controlB.x, controlB.y, centerPoint.x, centerPoint.y)
            cubicTo(controlC.x, controlC.y, controlD.x, controlD.y, endPoint.x, endPoint.y)
            lineTo(width, 16.dp.toFloat())
            lineTo(width, 72.dp.toFloat())
            lineTo(0F, 72.dp.toFloat())
            close()
        }
        canvas.drawPath(path!!, paint!!)
    }

    /**
     * Positions outside 0 to 3 change nothing.
     */
    private fun setUnSelect(position: Int) {
        when (position) {
            0 -> {
                viewBinding.ivTabFirst.isSelected = false
            }

            1 -> {
                viewBinding.ivTabSecond.isSelected = false
            }

            2 -> {
                viewBinding.ivTabThird.isSelected = false
            }

            3 -> {
                viewBinding.ivTabForth.isSelected = false
            }
        }
    }

    /**
     * The icon state changes even before attach or before tabs exist; the fragment switch runs
     * only when a TabInfo exists at this index and the view is attached.
     */
    private fun setCurrentPage(position: Int) {
        setUnSelect(currentPosition)
        currentPosition = position
        when (currentPosition) {
            0 -> {
                viewBinding.ivTabFirst.isSelected = true
            }

            1 -> {
                viewBinding.ivTabSecond.isSelected = true
            }

            2 -> {
                viewBinding.ivTabThird.isSelected = true
            }

            3 -> {
                viewBinding.ivTabForth.isSelected = true
            }
        }


        //根据点击选中的位置,来显示指定Fragment
        //根据索引取出TabInfo的数据
        val newTab = tabInfoList.getOrNull(currentPosition) ?: return
        // Before attach, onAttachedToWindow looks up restored fragments and shows the current tab.
        if (!isAttachedToWindow) return

        //查找当前tag对应的Fragment是否存在
        val ft = doTabChanged(newTab.tag, null)
        // commitAllowingStateLoss lets the switch go through even after the host has saved its
        // state.
        ft?.commitAllowingStateLoss()
    }

    /**
     * Must be called before the view attaches, because onAttachedToWindow and doTabChanged read
     * the manager, container id and context stored here.
     */
    fun setup(context: Context, manager: FragmentManager, containerId: Int) {
        this.context = context
        this.fragmentManager = manager
        this.containerId = containerId
    }


    /**
     * Runs on every attach, so fragments restored by the FragmentManager after recreation are
     * matched to tabs by tag instead of being created again.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        //切换到当前tab
        val newTab = tabInfoList.getOrNull(currentPosition)
        // Started only when some fragment needs hiding, then handed to doTabChanged so hides and
        // the show commit together.
        var transaction: FragmentTransaction? = null
        for (info in tabInfoList) {
            //找到之前的Fragment
            info.fragment = fragmentManager?.findFragmentByTag(info.tag)
            if (info.fragment != null) {
                // Making the current tab's existing fragment lastTab means doTabChanged sees
                // lastTab === newTab and leaves that fragment untouched.
                if (info.tag == newTab?.tag) {
                    lastTab = info
                } else {
                    //隐藏其他已存在的Fragment
                    if (transaction == null) transaction = fragmentManager?.beginTransaction()
                    info.fragment?.let { transaction?.hide(it) }
                }
            }

        }
        if (newTab != null) {
            //显示对应的Fragment
            val ft = doTabChanged(newTab.tag, transaction)
            ft?.commitAllowingStateLoss()

            // 在开始其他事务之前立即执行事务,是阻塞执行的
            fragmentManager?.executePendingTransactions()
        }
    }


    /**
     * The listener hears the tab id and slot before the page switches; tabs must hold an entry for
     * the tapped slot. The centre button never changes the selection.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_tab_first -> {
                setUnSelect(currentPosition)
                listener?.onTabItemClick(tabs[0].id, 0)
                setCurrentPage(0)
            }

            R.id.ll_tab_second -> {
                setUnSelect(currentPosition)
                listener?.onTabItemClick(tabs[1].id, 1)
                setCurrentPage(1)
            }

            R.id.ll_tab_third -> {
                setUnSelect(currentPosition)
                listener?.onTabItemClick(tabs[2].id, 2)
                setCurrentPage(2)
            }

            R.id.ll_tab_forth -> {
                setUnSelect(currentPosition)
                listener?.onTabItemClick(tabs[3].id, 3)
                setCurrentPage(3)
            }

            R.id.cl_tab_center -> {
                listener?.onCenterIconClick()
            }
        }
    }

    /**
     * Reuses the given transaction or starts one and returns it uncommitted, so the caller
     * commits. Choosing the tab already in lastTab does nothing. An unknown tag hides the last
     * fragment and leaves lastTab null. A new fragment gets its args before being added under its
     * tag, which lets findFragmentByTag find it after recreation.
     */
    private fun doTabChanged(tag: String, ft: FragmentTransaction?): FragmentTransaction? {
        val newTab = getTabInfoForTag(tag)
        var ft = ft
        if (ft == null) ft = fragmentManager?.beginTransaction()
        //如果newTab与lastTab不同就把lastTab隐藏掉
        if (lastTab !== newTab) {
            if (lastTab != null && lastTab?.fragment != null) ft?.hide(lastTab!!.fragment!!)
            //如果newTab不为空就在显示Fragment布局的地方显示Fragment
            if (newTab != null) {
                //判断缓存的集合中是否有,没有就需要创建并添加
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(context!!, newTab.clazz.name)
                    newTab.fragment?.arguments = newTab.args
                    ft?.add(containerId, newTab.fragment!!, newTab.tag)
                } else {
                    //显示Fragment
                    ft?.show(newTab.fragment!!)
                }
            }
            lastTab = newTab
        }
        return ft
    }

    /**
     * Slot icons and titles are filled only when at least four tabs are given, but every Tab in
     * the list gets a TabInfo.
     */
    fun setTab(tabs: List<Tab>, centerTab: Tab) {
        this.tabs = tabs
        centerBtnInfo = centerTab

        // 底部四个tab
        if (tabs.size >= 4) {
            viewBinding.ivTabFirst.setImageResource(tabs[0].icon)
            viewBinding.ivTabSecond.setImageResource(tabs[1].icon)
            viewBinding.ivTabThird.setImageResource(tabs[2].icon)
            viewBinding.ivTabForth.setImageResource(tabs[3].icon)

            viewBinding.tvTabFirst.text = tabs[0].title
            viewBinding.tvTabSecond.text = tabs[1].title
            viewBinding.tvTabThird.text = tabs[2].title
            viewBinding.tvTabForth.text = tabs[3].title
        }

        //加入集合
        for (item in tabs) addTab(item.id, item.fragmentClz.java, null)

        if (centerBtnInfo != null) {
            viewBinding.ivCenter.setImageResource(centerBtnInfo?.icon ?: 0)
            viewBinding.tvCenter.text = centerBtnInfo?.title
        }
    }

    // 自定义view保存切换状态
    public override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        // Stores the current tab's id, or null when no tabs are registered.
        ss.curTab = tabInfoList.getOrNull(currentPosition)?.tag
        return ss
    }

    /**
     * Foreign states go straight to the superclass; otherwise the superclass gets the wrapped
     * state before the saved tab is reselected.
     */
    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        val ss = state
        super.onRestoreInstanceState(ss.superState)
        setCurrentTabByTag(ss.curTab ?: "")
    }

    /**
     * Searches tabs, not tabInfoList; with ids [a, b, c, d], "c" selects slot 2, and an id with no
     * match selects slot 0.
     */
    fun setCurrentTabByTag(tabId: String) {
        val index = tabs.indexOfFirst { it.id == tabId }
        setCurrentPage(if (index == -1) 0 else index)
    }

    /**
     * 自定义view保存状态
     */
    class SavedState : BaseSavedState {
        /**
         * Id of the tab selected when state was saved.
         */
        var curTab: String? = null

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads fields in the same order writeToParcel writes them.
         */
        constructor(inData: Parcel) : super(inData) {
            curTab = inData.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(curTab)
        }

        override fun toString(): String {
            return ("FragmentTabHost.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curTab=" + curTab + "}")
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(inData: Parcel): SavedState {
                    return SavedState(inData)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    // Builds a typed array of the requested size through reflection.
                    return java.lang.reflect.Array.newInstance(SavedState::class.java, size)
                            as Array<SavedState?>
                }
            }
        }
    }

    /**
     * Applies the colour to the four tab titles and the centre title.
     */
    fun setTextColor(color: Int) {
        textColor = color
        viewBinding.tvTabFirst.setTextColor(textColor)
        viewBinding.tvTabSecond.setTextColor(textColor)
        viewBinding.tvTabThird.setTextColor(textColor)
        viewBinding.tvTabForth.setTextColor(textColor)
        viewBinding.tvCenter.setTextColor(textColor)
    }

    interface OnBottomNavClickListener {
        fun onTabItemClick(tabId: String, pos: Int)
        fun onCenterIconClick()
    }

    /**
     * Passing null stops click notifications.
     */
    fun setOnListener(listener: OnBottomNavClickListener?) {
        this.listener = listener
    }

}
