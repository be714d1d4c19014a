/*
 * Supplies a ViewPager with one page per FateLevelInfo. Each page is an image showing the level's
 * light picture once the current fate point has reached that level's threshold, and its dark
 * picture otherwise. setList stores both the levels and the current point, then notifies. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds every page on each change, so every
 * threshold is checked again against the new point.
 */
package com.cf.dubaji.module.fate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cf.dubaji.R
import com.cf.dubaji.bean.response.FateLevelInfo
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.util.log.CFLog

class AIEncounterFatePointAdapter(private val viewPager: ViewPager) : PagerAdapter() {

    private val TAG: String = "AIEncounterFatePointAdapter"

    private var fateLevelInfoList: List<FateLevelInfo> = emptyList()
    private var curFatePoint: Int = 0

    fun setList(fateLevelInfoList: List<FateLevelInfo>, curFatePoint: Int) {
        this.curFatePoint = curFatePoint
        this.fateLevelInfoList = fateLevelInfoList
        CFLog.d(TAG, "notifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fateLevelInfoList.size
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun getItemPosition(item: Any): Int {
        // 返回 POSITION_NONE，刷新数据后重建所有页面
        return POSITION_NONE
    }

    /**
     * Returns the threshold of the level at the given position, or 0 for a position past the end
     * of the list, including before any list is set.
     */
    fun getItemFateLevel(position: Int): Int {
        if(fateLevelInfoList.size <= position){
            return 0
        }

        return fateLevelInfoList[position].levelFatePoint
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        CFLog.d(TAG, "instantiateItem position = $position")


        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.item_fate_point_banner, container, false)
        val fatePointImage = view.findViewById<ImageView>(R.id.iv_fate_point)!!


        // For example, with curFatePoint 50, a level at 50 shows lightImgUrl and a level at 60
        // shows darkImgUrl.
        ImgLoader.loadPic(
            if(curFatePoint >= fateLevelInfoList[position].levelFatePoint) fateLevelInfoList[position].lightImgUrl
            else fateLevelInfoList[position].darkImgUrl
            ,fatePointImage
        )

        // Each page's key object is its own root view, which is what isViewFromObject compares and
        // destroyItem removes.
        container.addView(view)
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
