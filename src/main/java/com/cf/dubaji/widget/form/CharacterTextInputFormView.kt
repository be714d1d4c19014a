/*
 * A form field that wraps one EditText and is set up from an InputComponent by fillData, which
 * fills in the title, hint, keyboard type, length filter, numeric range, badges and a hint popup,
 * and installs a single TextWatcher. That watcher records a profile action when the user edits the
 * text, but not after setValue, which raises a one-shot flag. On each change it also clears any
 * warning, updates the counter and the auto-optimize state, rewrites out-of-range numbers and
 * passes the new text to valueChangedListener. checkInput and checkInputAndShowWarning apply the
 * same rules, and only the second changes the UI. Until fillData runs, inputType stays "text", so
 * validation uses the text rules.
 */
package com.cf.dubaji.widget.form

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.ixlador.framework.extensions.dp
import com.cf.dubaji.R
import com.cf.dubaji.bean.InputComponent
import com.cf.dubaji.bean.InputComponentId
import com.cf.dubaji.databinding.LayoutTextHintPopupWindowBinding
import com.cf.dubaji.databinding.ViewCharacterFormTextInputBinding
import com.cf.dubaji.imageloader.ImgLoader
import com.cf.dubaji.module.createcharacter.CharacterCreatorTrackerWrapper
import com.cf.dubaji.module.createcharacter.ProfileAction
import com.cf.dubaji.module.createcharacter.view.setEnabledRecursively
import com.cf.dubaji.util.StatusBarUtil
import com.cf.dubaji.util.ToastUtil

class CharacterTextInputFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr), FormInputWidget {

    companion object {
        private const val TAG = "CharacterTextInputFormView"
    }

    /**
     * Inflating with this as the parent attaches the layout's views directly into this
     * ConstraintLayout.
     */
    private val viewBinding = ViewCharacterFormTextInputBinding.inflate(LayoutInflater.from(context), this)

    override var inputLabel = ""
    override var fieldId = ""
    override var requiredValue = false
    /**
     * The reference is kept so that a repeated fillData call can remove the old watcher before
     * adding a new one; otherwise each call would stack another listener.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Copied from data.hasOptimize so that setOptimizingLoadingVisible shows the auto-optimize
     * text again only for fields that support it.
     */
    private var hasOptimized = false
    private var componentId: InputComponentId = InputComponentId.Undefined

    /**
     * setValue sets this and the next afterTextChanged clears it, so exactly one text change skips
     * the tracking call.
     */
    private var isTextSetProgrammatically = false
    var characterId: String? = null

    /**
     * "number" or "text". The bounds start at the Int extremes, which mean unbounded; fillData
     * only overwrites a bound it parses, so a later fillData without one keeps the earlier value.
     */
    private var inputType: String = "text"
    private var minNumber = Int.MIN_VALUE
    private var maxNumber = Int.MAX_VALUE

    init {
        // 不拦截
        viewBinding.etTextInput.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // When the content has more lines than maxLines, the field scrolls internally, so
                // on press the parent is asked not to steal the gesture for its own scrolling.
                if (viewBinding.etTextInput.lineCount > viewBinding.etTextInput.maxLines) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // Interception is released on up or cancel so the enclosing container can scroll
                // again.
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // 让EditText正常处理触摸事件
            return@setOnTouchListener false
        }
    }

    /**
     * A separate overload from View.setId(Int); the stored id chooses which tracking action
     * addProfileAction records.
     */
    fun setId(id: InputComponentId) {
        this.componentId = id
    }

    /**
     * Private and never assigned here, so at 0 the check text.length >= minLength holds for any
     * text.
     */
    private var minLength: Int = 0

    override fun setEnabled(enable: Boolean) {
        // 遍历所有子视图并设置
        for (i in 0 until childCount) {
            // The enabled state is applied to every child's subtree.
            getChildAt(i).setEnabledRecursively(enable)
        }

        // 再次确保auto optimize文本的状态正确
        val currentTextLength = viewBinding.etTextInput.length()
        // Auto-optimize is recomputed from the text afterwards, so an empty field stays disabled
        // even when the form is enabled.
        viewBinding.layoutTitle.tvAutoOptimize.isEnabled = currentTextLength > 0
    }

    /**
     * Called at the end of every afterTextChanged with getValue(), including changes from setValue
     * and number rewrites; by default it does nothing.
     */
    var valueChangedListener: (value: String?) -> Unit = {}

    fun setOnAutoOptimizeClickListener(listener: OnClickListener) {
        // The click is forwarded with this form view as the argument instead of the tapped text,
        // so the listener can tell which field fired.
        viewBinding.layoutTitle.tvAutoOptimize.setOnClickListener { v ->
            listener.onClick(this)
        }
    }

    fun setOptimizingLoadingVisible(visible: Boolean) {
        viewBinding.layoutTitle.ibOptimizingLoading.isVisible = visible
        // While loading, the auto-optimize text is hidden and the whole view is disabled.
        // Afterwards the text is shown only if hasOptimized, e.g. visible=false with
        // hasOptimized=true and empty text gives it shown but disabled.
        viewBinding.layoutTitle.tvAutoOptimize.isVisible = !visible && hasOptimized
        this.setEnabledRecursively(!visible)

        // 根据当前文本长度重新设置tvAutoOptimize的状态
        val currentTextLength = viewBinding.etTextInput.length()
        Log.d(TAG, "setOptimizingLoadingVisible: $currentTextLength")
        viewBinding.layoutTitle.tvAutoOptimize.isEnabled = currentTextLength > 0
    }

    @SuppressLint("SetTextI18n")
    fun fillData(data: InputComponent?) {
        // Null data leaves the field and its listeners unchanged.
        if (data == null) return

        fieldId = data.id
        // A null required flag counts as optional.
        requiredValue = data.required ?: false
        inputLabel = data.name ?: ""

        // 设置属性
        viewBinding.layoutTitle.tvTitle.text = data.name
        viewBinding.etTextInput.hint = data.placeholder
        // "number" gets a signed numeric keyboard; any other type gets multi-line text.
        viewBinding.etTextInput.inputType =
            if (data.inputType == "number") InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        // Any existing LengthFilter is replaced so only one limit applies, and other filters are
        // kept. When maxLength is null, a filter from an earlier call stays.
        data.maxLength?.let { maxLength ->
            // 设置输入框最大可输入字符数
            viewBinding.etTextInput.filters = viewBinding.etTextInput.filters.toMutableList().apply {
                removeIf { it is InputFilter.LengthFilter }
                add(InputFilter.LengthFilter(maxLength))
            }.toTypedArray()
        }
        inputType = data.inputType ?: "text"
        if (inputType == "number") {
            // The split uses only hyphens that follow a digit, so a leading minus stays with its
            // number: "-5-10" gives ["-5","10"], "10--3" gives ["10","-3"] and "5" gives ["5"].
            val range = data.numberRange?.split(Regex("(?<=\\d)-"))
            if (range != null) {
                if (range.size == 1) {
                    // 单个值，表示最小值
                    val min = range[0].toIntOrNull()
                    // A lone value sets only the minimum; text that does not parse keeps the
                    // previous bound.
                    minNumber = min ?: minNumber
                } else if (range.size >= 2) {
                    // 包含范围
                    val min = range[0].toIntOrNull()
                    min?.let {
                        minNumber = min
                    }
                    val max = range[1].toIntOrNull()
                    max?.let {
                        maxNumber = max
                    }
                    // Reversed bounds are swapped, so "10--3" ends as min -3 and max 10.
                    if (minNumber > maxNumber) {
                        val temp = minNumber
                        minNumber = maxNumber
                        maxNumber = temp
                    }
                }
                // An unbounded maximum is shown as ∞, so "18" produces "[18,∞]"; the label is set
                // but kept INVISIBLE, which still reserves its space.
                var max = "∞"
                if (maxNumber != Int.MAX_VALUE) {
                    max = maxNumber.toString()
                }
                viewBinding.tvInputWordNum.text = "[$minNumber,$max]"
                viewBinding.tvInputWordNum.visibility = INVISIBLE
            }
        } else {
            // Text fields start with the counter hidden; the watcher shows it once there is text
            // and a maxLength.
            viewBinding.tvInputWordNum.visibility = INVISIBLE
        }
        viewBinding.layoutTitle.tvRequired.isVisible = data.required == true
        hasOptimized = data.hasOptimize == true
        viewBinding.layoutTitle.tvAutoOptimize.isVisible = hasOptimized
        viewBinding.layoutTitle.tvPrivate.isVisible = data.isPrivate == true
        // The question mark shows when either an explanation or an image URL is present; the click
        // uses the image when a URL exists.
        viewBinding.layoutTitle.tvQuestionMark.isVisible =
            data.explain?.isNotEmpty() == true || data.explainUrl?.isNotEmpty() == true
        viewBinding.layoutTitle.tvQuestionMark.setOnClickListener {
            if (data.explainUrl.isNullOrEmpty()) {
                showTextHintPopupWindow(data.explain ?: "")
            } else {
                showImgHintPopupWindow(data.explainUrl)
            }
        }

        // Only key events whose code is Enter are consumed; editor actions with a null event pass
        // through.
        viewBinding.etTextInput.setOnEditorActionListener { _, _, event ->
            // 拦截回车键
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // 移除旧的TextWatcher避免重复添加
        textWatcher?.let { viewBinding.etTextInput.removeTextChangedListener(it) }
        // 创建新的TextWatcher并保存引用
        textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs synchronously for every setText and for each keystroke.
            override fun afterTextChanged(s: Editable?) {
                // 如果不是程序设置的文本变化，则添加ProfileAction埋点
                if (!isTextSetProgrammatically) {
                    addProfileAction()
                } else {
                    // 重置标志，为下次手动输入做准备
                    isTextSetProgrammatically = false
                }

                // 重置警告状态
                viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_character_form_text_input)
                viewBinding.tvWarningHint.isVisible = false

                s?.let { text ->
                    val hasText = text.isNotEmpty()
                    // 显示已输入字符数
                    if (data.maxLength != null && inputType != "number") {
                        // For text fields with a limit the counter reads "length/max", e.g. 12
                        // characters with maxLength 50 shows "12/50"; empty text hides it.
                        if (text.isEmpty()) {
                            viewBinding.tvInputWordNum.setVisibility(INVISIBLE)
                        } else {
                            viewBinding.tvInputWordNum.setVisibility(VISIBLE)
                            viewBinding.tvInputWordNum.text = "${text.length}/${data.maxLength}"
                        }

                    }
                    // 有内容时才可自动优化
                    if (data.hasOptimize == true) {
                        viewBinding.layoutTitle.tvAutoOptimize.isEnabled = hasText
                    }
                }
                // A number above the maximum is replaced by the maximum with a toast. A number
                // below the minimum is replaced only if it is also negative: with min 18, "5"
                // stays for validation to reject, while "-3" becomes "18". Non-canonical input
                // such as "007" becomes "7". Text that does not parse as an Int, such as "-"
                // alone, is left as it is.
                if (inputType == "number") {
                    viewBinding.tvInputWordNum.visibility = INVISIBLE
                    s?.let {
                        val temp = it.toString().toIntOrNull()
                        temp?.let { number ->
                            val replace = if (number > maxNumber) {
                                ToastUtil.singleShow("最大可输入数字为${maxNumber}")
                                maxNumber.toString()
                            } else if (number < minNumber && number < 0) {
                                ToastUtil.singleShow("最小可输入数字为$minNumber")
                                minNumber.toString()
                            } else if (number.toString() != it.toString()) {
                                number.toString()
                            } else {
                                null
                            }
                            if (replace != null) {
                                // 更新输入框显示
                                viewBinding.etTextInput.setText(replace)
                                viewBinding.etTextInput.setSelection(replace.length)
                            }
                        }
                    }
                }
                valueChangedListener(getValue())
            }
        }
        viewBinding.etTextInput.addTextChangedListener(textWatcher!!)

    }

    fun getComponentId() = componentId

    /**
     * Read back from the title text, which fillData sets from data.name.
     */
    fun getInputComponentName(): String {
        return viewBinding.layoutTitle.tvTitle.text.toString()
    }

    override fun setValue(value: String?) {
        // 标记为程序设置的文本变化
        isTextSetProgrammatically = true
        viewBinding.etTextInput.setText(value)
        // 根据文本长度设置tvAutoOptimize的状态
        viewBinding.layoutTitle.tvAutoOptimize.isEnabled = (value?.length ?: 0) > 0
    }

    override fun getValue(): String? {
        // An empty field returns an empty string.
        return viewBinding.etTextInput.text.toString()
    }

    private fun addProfileAction() {
        // Records a manual-input action for the mapped component with characterId; ids not listed
        // here, including the Undefined default, record nothing.
        when (componentId) {
            InputComponentId.CharacterName -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_NAME)
            }

            InputComponentId.CharacterAge -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_AGE)
            }

            InputComponentId.CharacterDisposition -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_CHARACTER)
            }

            InputComponentId.CharacterPublicBackground -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_BACKGROUND)
            }

            InputComponentId.CharacterHiddenBackground -> {
                CharacterCreatorTrackerWrapper.addProfileAction(
                    characterId, ProfileAction.MANUAL_INPUT_HIDE_BACKGROUND
                )
            }

            InputComponentId.StoryTitle -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_STORY_NAME)
            }

            InputComponentId.StoryBackground -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_SCENARIO_DESC)
            }

            InputComponentId.StoryPrologue -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_INTRO)
            }

            InputComponentId.StoryRelationship -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_MOTIVATION)
            }

            InputComponentId.StoryUserCall -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_NAME_CALL)
            }

            InputComponentId.StoryCharacterTarget -> {
                CharacterCreatorTrackerWrapper.addProfileAction(characterId, ProfileAction.MANUAL_INPUT_ACTION_TARGET)
            }

            else -> {
                // do nothing
            }
        }
    }

    private fun showImgHintPopupWindow(imgUrl: String?) {
        // Creates a fresh binding each time; the local viewBinding shadows the field, so
        // this.viewBinding refers to the form itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewBinding = LayoutTextHintPopupWindowBinding.inflate(inflater)
        val contentView = viewBinding.root
        viewBinding.hintIcon.isVisible = true
        viewBinding.hintText.isVisible = false

        // Loads the image with 16dp rounded corners.
        ImgLoader.loadRoundImg(imgUrl, viewBinding.hintIcon, roundingRadius = 16.dp.toInt(), skipCache = false)

        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 设置PopupWindow属性
        popupWindow.isFocusable = true
        popupWindow.isClippingEnabled = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable())

        // 获取屏幕尺寸
        val screenSize = intArrayOf(0, 0)
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        screenSize[0] = displayMetrics.widthPixels
        screenSize[1] = displayMetrics.heightPixels

        // 在屏幕中心显示PopupWindow
        val offsetX = (screenSize[0] - 312.dp.toInt()) / 2
        val offsetY = (screenSize[1] - 300.dp.toInt()) / 2

        // With NO_GRAVITY the offsets are measured from the window's top-left corner; the anchor
        // only supplies the window token.
        popupWindow.showAtLocation(this.viewBinding.layoutTitle.tvQuestionMark, Gravity.NO_GRAVITY, offsetX, offsetY)
    }

    private fun showTextHintPopupWindow(content: String) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewBinding = LayoutTextHintPopupWindowBinding.inflate(inflater)
        val contentView = viewBinding.root
        viewBinding.hintText.text = content
        // Measured before it is shown, so the hint text's size is known for positioning.
        viewBinding.root.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 设置PopupWindow属性
        popupWindow.isFocusable = true
        popupWindow.isClippingEnabled = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable())

        // 计算显示位置
        val location = intArrayOf(0, 0)
        this.viewBinding.layoutTitle.tvQuestionMark.getLocationInWindow(location)
        val anchorY = location[1]

        // 获取屏幕宽度
        val screenWidth = StatusBarUtil.getScreenWidth(context)

        // 设置显示位置
        val popupX = (screenWidth - viewBinding.hintText.measuredWidth) / 2
        val popupY = anchorY - 16 - viewBinding.hintText.measuredHeight

        popupWindow.showAtLocation(this.viewBinding.layoutTitle.tvQuestionMark, Gravity.NO_GRAVITY, popupX, popupY)
    }

    fun checkInput(): Boolean {
        val text = viewBinding.etTextInput.text.toString()
        var result = true

        if (inputType == "number") {
            val number = text.toDoubleOrNull()
            if ((number != null && number >= minNumber && number <= maxNumber) || number == null) {
                // 数字合法
                result = true
            } else {
                result = false
            }
        } else {
            // Fails only when the field is required and empty, or shorter than minLength.
            val validRequired = !(requiredValue && text.isEmpty())
            // 检查最小长度要求，如果有最小长度要求的话
            val validLength = text.length >= minLength
            result = validRequired && validLength
        }

        Log.d("Test123", "checkInput: $componentId $result")
        return result
    }

    /**
     * Applies the same rules as checkInput and also shows a warning background and message when a
     * check fails.
     */
    fun checkInputAndShowWarning(): Boolean {
        val text = viewBinding.etTextInput.text.toString()
        var result = true

        if (inputType == "number") {
            val number = text.toDoubleOrNull()
            if ((number != null && number >= minNumber && number <= maxNumber) || number == null) {
                // 数字合法
                result = true
            } else {
                viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_character_form_text_input_warning)
                viewBinding.tvWarningHint.isVisible = true
                var max = "∞"
                if (maxNumber != Int.MAX_VALUE) {
                    max = maxNumber.toString()
                }
                // E.g. range [18,60] shows "请输入18 - 60的数字".
                viewBinding.tvWarningHint.text = "请输入$minNumber - ${max}的数字"
                result = false
            }
        } else {
            val validRequired = !(requiredValue && text.isEmpty())
            // 检查最小长度要求，如果有最小长度要求的话
            val validLength = text.length >= minLength
            result = validRequired && validLength

            // A story prologue must contain at least one ASCII letter, digit or CJK ideograph;
            // otherwise the voice warning wins over the other results, so even empty optional text
            // or "！！！" fails here.
            if (componentId == InputComponentId.StoryPrologue && !"[a-zA-Z0-9\\u4e00-\\u9fff]+".toRegex()
                    .containsMatchIn(text)
            ) {
                viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_character_form_text_input_warning)
                viewBinding.tvWarningHint.text = "已输入的内容无法生成语音"
                viewBinding.tvWarningHint.isVisible = true
                result = false
            } else {
                // On success any earlier warning is cleared, since this method may run again after
                // a failure.
                if (result) {
                    // 没有警告，清除之前的警告状态
                    viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_character_form_text_input)
                    viewBinding.tvWarningHint.isVisible = false
                } else {
                    // 显示警告
                    viewBinding.etTextInput.setBackgroundResource(R.drawable.bg_character_form_text_input_warning)
                    viewBinding.tvWarningHint.isVisible = true
                    // An empty required field asks for the label; otherwise the failure came from
                    // the length check.
                    viewBinding.tvWarningHint.text = if (!validRequired) {
                        "请输入${inputLabel}"
                    } else {
                        "至少输入${minLength}个字符"
                    }
                }
            }
        }

        return result
    }
}
