/*
 * Builds the creation form for one scene. start passes the scene id, and the view model loads the
 * scene with its optional sample. Each form field of the scene becomes a TextInputFormView, which
 * is kept in formWidgets. The sample button fills fields from the sample's arguments. Submit
 * gathers every field into an ordered map and opens the result page with the scene's id and title.
 */
package com.cf.dubaji.module.creator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.bean.response.SceneItem
import com.cf.dubaji.bean.response.SceneSampleItem
import com.cf.dubaji.databinding.ActivityCreatorFormBinding
import com.cf.dubaji.module.creator.viewmodel.AICreatorResultViewModel
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.widget.form.FormInputWidget
import com.cf.dubaji.widget.form.TextInputFormView

/**
 * 创作表单：场景的表单字段，可用示例填写；提交后到生成页
 */
class CreatorFormActivity : BaseActivity<ActivityCreatorFormBinding>() {

    companion object {
        private const val KEY_SCENE_ID = "scene_id"
        private const val KEY_CATEGORY_NAME = "category_name"

        fun start(context: Context, sceneId: String, categoryName: String) {
            val intent = Intent(context, CreatorFormActivity::class.java)
                .putExtra(KEY_SCENE_ID, sceneId)
                .putExtra(KEY_CATEGORY_NAME, categoryName)
            // A context that is not an Activity has no task to start into, so the new activity
            // needs NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override val inflater: (LayoutInflater) -> ActivityCreatorFormBinding
        get() = ActivityCreatorFormBinding::inflate

    private val viewModel: AICreatorResultViewModel by viewModels()

    private var scene: SceneItem? = null
    private var sample: SceneSampleItem? = null
    private val formWidgets = mutableListOf<FormInputWidget>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvSubmit.setOnClickListener { onSubmitClick() }
        viewBinding.tvFillSample.setOnClickListener { fillSample() }
        viewModel.sceneLiveData.observe(this) { pair ->
            if (pair == null) {
                ToastUtil.singleShow("加载失败，请稍后重试")
                return@observe
            }
            scene = pair.first
            sample = pair.second
            viewBinding.tvTitle.text = pair.first.title
            viewBinding.tvFillSample.isVisible = pair.second != null
            // The container and the widget list are cleared together, so formWidgets matches the
            // fields shown.
            viewBinding.llFormContainer.removeAllViews()
            formWidgets.clear()
            // A scene without a form gives an empty page.
            pair.first.form.orEmpty().forEach { input ->
                val view = TextInputFormView(this).apply { fillData(input) }
                viewBinding.llFormContainer.addView(
                    view,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                formWidgets += view
            }
        }
        // A missing scene id is sent as an empty string.
        viewModel.loadSceneInfo(intent.getStringExtra(KEY_SCENE_ID) ?: "")
    }

    /**
     * 用示例填写：示例参数的 key 是字段 id 或字段标题
     */
    private fun fillSample() {
        val argument = sample?.argument ?: return
        // The field id is tried first, then the label. A field that matches neither key keeps its
        // value.
        formWidgets.forEach { widget ->
            (argument[widget.fieldId] ?: argument[widget.inputLabel])?.let { widget.setValue(it) }
        }
    }

    /**
     * 必填项为空时提示并不提交
     */
    private fun onSubmitClick() {
        // With no scene loaded yet, submit does nothing.
        val sceneItem = scene ?: return
        // linkedMapOf keeps the values in form order in the map that is passed on.
        val argument = linkedMapOf<String, String>()
        formWidgets.forEach { widget ->
            val value = widget.getValue().orEmpty()
            if (widget.requiredValue && value.isBlank()) {
                ToastUtil.singleShow("请填写${widget.inputLabel}")
                // The first blank required field stops the submit, and the fields after it are not
                // read.
                return
            }
            // Fields that share an id overwrite each other, and the later one wins.
            argument[widget.fieldId] = value
        }
        CreatorResultActivity.start(this, sceneItem.id, sceneItem.title, argument)
    }
}
