/*
 * Maps numeric unlock codes to enum constants, each paired with a flag drawable that
 * updateAssistantFlag puts on an ImageView.
 */
package com.cf.dubaji.bean.response

import android.view.View
import android.widget.ImageView
import com.cf.dubaji.R

/**
 * 0:免费；1:需要电池；2:普通会员；3:专业会员；4:钻石会员
 */
enum class UnlockMethod(private val value:Int,private val iconFlagRes:Int) {

    NONE(0,0),
    BATTERY(1,R.drawable.icon_battery_small),
    NORMAL_VIP(2,R.drawable.icon_normal_vip_flag),
    PRO_VIP(3,R.drawable.icon_pro_vip_flag),
    DIAMOND_VIP(4,R.drawable.icon_diamond_vip_flag);

    fun getValue() = value

    companion object {
        /**
         * Unknown codes, null and 0 all resolve to NONE, so fromValue(7) returns NONE rather than
         * failing.
         */
        fun fromValue(value: Int?) = when(value) {
            BATTERY.getValue() -> BATTERY
            NORMAL_VIP.getValue() -> NORMAL_VIP
            PRO_VIP.getValue() -> PRO_VIP
            DIAMOND_VIP.getValue() -> DIAMOND_VIP
            else -> NONE
        }
    }

    fun updateAssistantFlag(imageView: ImageView){
        // Only NONE hides the view; every other constant shows its flag icon.
        imageView.visibility = if (this != NONE) View.VISIBLE else View.GONE
        imageView.setImageResource(iconFlagRes)
    }
}
