/*
 * A ConstraintLayout form field that shows a titled EditText and sets it up from a FormInput.
 * fillData copies the id, required flag and label, chooses a signed-number or multi-line text
 * keyboard, adds a length filter and reads an optional number range. It then attaches a text
 * watcher, which updates a character counter and corrects numeric input as it is typed, and a
 * focus listener, which raises a number below the minimum to the minimum when the field loses
 * focus. getValue and setValue read and write the EditText text directly, so the limits only take
 * effect once fillData has run.
 */
package com.cf.dubaji.widget.form

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.cf.dubaji.R
import com.cf.dubaji.bean.FormInput
import com.cf.dubaji.databinding.ViewFormTextInputBinding
import com.cf.dubaji.util.ToastUtil

class TextInputFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr), FormInputWidget {

    private val viewBinding: ViewFormTextInputBinding

    init {
        // Inflating with this as root adds the layout's views as children, which bind(this) then
        // looks up.
        LayoutInflater.from(getContext()).inflate(
            R.layout.view_form_text_input, this
        )
        viewBinding = ViewFormTextInputBinding.bind(this)
    }

    /**表单字段id*/
    override var fieldId: String = ""

    /** 是否为必填项*/
    override var requiredValue: Boolean = false

    /**数字类型输入框的最小输入数字*/
    private var minNumber = Int.MIN_VALUE

    /**数字类型输入框的最大输入数字*/
    private var maxNumber = Int.MAX_VALUE

    /**输入框内容类型，分为：text、number*/
    private var inputType = "text"

    /**表单元素的标题*/
    override var inputLabel = ""

    @SuppressLint("SetTextI18n")
    fun fillData(data: FormInput) {
        fieldId = data.field
        // A null required flag counts as not required.
        requiredValue = data.required ?: false
        inputLabel = data.name
        viewBinding.layoutTitle.tvTitle.text = data.name
        viewBinding.etTextInput.hint = data.placeholder
        // Only the exact value "number" gives a numeric keyboard; null or any other value gives
        // multi-line text.
        viewBinding.etTextInput.inputType = if (data.inputType == "number") {
            //允许输入负数
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        }
        //设置输入框的最大长度
        data.maxLength?.toInt()?.also { maxLength ->
            viewBinding.etTextInput.filters = viewBinding.etTextInput.filters.toMutableList().run {
                // The length filter is added to the existing filters rather than replacing them.
                add(InputFilter.LengthFilter(maxLength))
                toTypedArray()
            }
        }
        //设置数字输入框的有效数字范围
        data.numberRange?.split(Regex("(?<=\\d)-"))?.also { list ->
            if (list.size >= 2) {
                // The split only happens at a hyphen that follows a digit, so "-5-10" gives
                // ["-5","10"] and the leading sign stays; a bound that fails to parse keeps
                // Int.MIN_VALUE or Int.MAX_VALUE.
                list[0].toIntOrNull()?.also { minNumber = it }
                list[1].toIntOrNull()?.also { maxNumber = it }
            }
            // The range label appears whenever numberRange is non-null, even with fewer than two
            // parts, and then shows the default bounds.
            viewBinding.tvInputWordNum.visibility = View.VISIBLE
            viewBinding.tvInputWordNum.text =
                StringBuilder().append('[').append(minNumber).append(',').append(maxNumber)
                    .append(']').toString()
        }
        // Read by the watcher and the focus listener below; null becomes "text".
        inputType = data.inputType ?: "text"
        viewBinding.layoutTitle.tvRequired.visibility = if (true == data.required) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.etTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter only runs when maxLength is set, and it overwrites the range label,
                // since both use tvInputWordNum.
                if (data.maxLength != null && s != null) {
                    val length = s.length
                    if (length == 0) {
                        // INVISIBLE rather than GONE keeps the counter's space in the layout.
                        viewBinding.tvInputWordNum.visibility = View.INVISIBLE
                    } else {
                        viewBinding.tvInputWordNum.visibility = View.VISIBLE
                        viewBinding.tvInputWordNum.text = "$length/${data.maxLength}"
                    }
                }
                //检查输入内容是否为有效数字
                if (inputType == "number" && s != null) {
                    // Empty text, a lone "-" or a value outside Int range all give null and are
                    // left as they are.
                    val newValue = s.toString().toIntOrNull()
                    if (newValue != null) {
                        // The cases are checked in order. The minimum is only enforced while
                        // typing for negative values: with min 10, "5" stays until focus is lost,
                        // while with min -5, "-8" becomes "-5" at once.
                        val correctValue: String? = when {
                            //大于目标最大值
                            newValue > maxNumber -> {
                                ToastUtil.singleShow("最大可输入数字为${maxNumber}")
                                maxNumber.toString()
                            }
                            //小于目标最小值
                            newValue < minNumber && newValue < 0 -> {
                                ToastUtil.singleShow("最小可输入数字为${minNumber}")
                                minNumber.toString()
                            }
                            //整数和输入内容不相等，例如：1然后输入后变成01的情况
                            newValue.toString() != s.toString() -> {
                                // Normalizes the text, e.g. "007" becomes "7".
                                newValue.toString()
                            }
                            else -> {
                                null
                            }
                        }
                        // setText runs afterTextChanged again; the corrected text then parses to
                        // itself within range, so correctValue is null and the loop stops.
                        correctValue?.also {
                            //替换原来的数字文本
                            viewBinding.etTextInput.setText(it)
                            //移动聚焦到文本末尾
                            viewBinding.etTextInput.setSelection(it.length)
                        }
                    }

                }
            }
        })
        //离开输入框时，小于最小值的数字改为最小值
        viewBinding.etTextInput.setOnFocusChangeListener { _, hasFocus ->
            val value = viewBinding.etTextInput.text.toString().toIntOrNull()
            // This catches nonnegative values below the minimum, which the watcher lets through
            // while typing.
            if (!hasFocus && inputType == "number" && value != null && value < minNumber) {
                ToastUtil.singleShow("最小可输入数字为${minNumber}")
                viewBinding.etTextInput.setText(minNumber.toString())
            }
        }
    }

    /**
     * Returns the current text, which is empty rather than null when nothing has been typed.
     */
    override fun getValue(): String? {
        return viewBinding.etTextInput.text.toString()
    }

    /**
     * setText triggers the watcher, so numeric values set here are corrected the same way.
     */
    override fun setValue(value: String?) {
        viewBinding.etTextInput.setText(value)
    }
}
