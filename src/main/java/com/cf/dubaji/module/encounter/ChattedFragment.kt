/*
 * Chatted tab page: feeds the shared tab container by asking its ViewModel for the chatted
 * category list.
 */
package com.cf.dubaji.module.encounter

class ChattedFragment : TabBaseFragment() {

    override fun getData() {
        viewModel.loadChattedList()
    }
}
