/*
 * Spinner listener that turns the chosen label into a filter change on the activity's
 * characterSoundAdapter for one timbre filter.
 */
package com.cf.dubaji.module.createcharacter

import android.view.View
import android.widget.AdapterView

import unnamed.BaseTimbreFilter

/**
 * 角色音色适配器筛选条件选中的回调，用于筛选出特定过滤条件的所有音色
 * [items] 所有的过滤项数据
 * [filter] 过滤对象，可根据它拿到自身的所有过滤条件数据
 */
class FilterItemSelectedListener(
    private val items: List<String>,
    private val filter: BaseTimbreFilter,
    private val activity: CharacterSoundActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        adapterPosition: Int,
        id: Long
    ) {
        // A position outside items is ignored.
        items.getOrNull(adapterPosition)?.let { itemName ->
            if (itemName == "全部${filter.name}") {
                // The label 全部 followed by the filter name clears all of this filter's options.
                // Any other label adds that option as a filter.
                activity.characterSoundAdapter.removeFilters(filter.options)
            } else {
                activity.characterSoundAdapter.addFilter(itemName, filter.options)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
