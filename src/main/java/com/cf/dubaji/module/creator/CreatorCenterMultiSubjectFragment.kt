/*
 * Lists the creation center's scene categories in a vertical RecyclerView, and the history text
 * opens past creations. Once the view exists, the view model loads every category, and each update
 * replaces the adapter's list.
 */
package com.cf.dubaji.module.creator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.databinding.FragmentCreatorCenterMultiSubjectBinding
import com.cf.dubaji.module.creator.adapter.AISceneCategoryAdapter
import com.cf.dubaji.module.creator.viewmodel.AICreatorViewModel

/**
 * 创作中心：场景分类及其场景，点场景进入表单；右上角进入历史创作
 */
class CreatorCenterMultiSubjectFragment : BaseFragment<FragmentCreatorCenterMultiSubjectBinding>() {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreatorCenterMultiSubjectBinding
        get() = FragmentCreatorCenterMultiSubjectBinding::inflate

    private val viewModel: AICreatorViewModel by viewModels()

    /**
     * The adapter is a field of the fragment, so a recreated view gets the same adapter and its
     * last list.
     */
    private val adapter = AISceneCategoryAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvCategoryList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvCategoryList.adapter = adapter
        viewBinding.tvHistory.setOnClickListener { CreatorHistoryArticleActivity.start(requireContext()) }
        // It is observed with viewLifecycleOwner, so updates stop when the view is destroyed and
        // start again for a new view.
        viewModel.sceneCategoryList.observe(viewLifecycleOwner) { adapter.sceneCategoryList = it }
        viewModel.loadAllSceneCategories()
    }
}
