/*
 * Adapts a list of strings for a Spinner and colors each drop-down row. The row matching the
 * spinner's current selection gets one color and every other row gets the other, and this is
 * worked out again each time a row is built.
 */
package com.cf.dubaji.module.createcharacter.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

class SoundFilterSpinnerAdapter(
    context: Context,
    resource: Int,
    objects: List<String>,
    private val spinner: Spinner
) : ArrayAdapter<String>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the resource layout's root view to be a TextView; any other root
        // throws ClassCastException.
        val view = super.getDropDownView(position, convertView, parent) as TextView

        // 获取选中项的索引
        val selectedPosition = spinner.selectedItemPosition

        // 判断当前项是否为选中项
        if (position == selectedPosition) {
            view.setTextColor(Color.parseColor("#37C4FF"))
        } else {
            view.setTextColor(Color.parseColor("#1B6685"))
        }

        return view
    }
}
