/*
 * Bottom dialog for choosing public or private access. onCreate calls initView, which seeds the
 * two checkboxes from isPublic. Each click on a row or checkbox stores the choice in isPublic,
 * reports it through callback, then dismisses. Set isPublic and callback before the dialog is
 * created.
 */
package com.cf.dubaji.module.createcharacter.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.cf.dubaji.databinding.DialogCharacterAccessSettingBinding
import com.cf.dubaji.dialog.BottomBaseDialog

/**
 * 角色访问设置弹窗
 */
class CharacterAccessSettingDialog(context: Context): BottomBaseDialog(context) {

        /**
         * Only copied into the checkboxes in initView, so later writes do not update them until
         * initView runs again.
         */
        var isPublic: Boolean = false

        /**
         * Lazy, so getContentView and initView share one inflated binding.
         */
        private val viewBinding by lazy {
                DialogCharacterAccessSettingBinding.inflate(LayoutInflater.from(context))
        }

        override fun getContentView(): View {
                return viewBinding.root
        }

        fun initView() {
                viewBinding.clPublic.setOnClickListener {
                selectedTrue(it)
        }

                viewBinding.cbPublic.isChecked = isPublic
                viewBinding.cbPrivate.isChecked = !isPublic

                viewBinding.cbPublic.setOnClickListener {
                        selectedTrue(it)
                }
                viewBinding.cbPrivate.setOnClickListener {
                        selectedFalse(it)
                }

                viewBinding.clPrivate.setOnClickListener {
                        selectedFalse(it)
                }

                viewBinding.dlgActionClose.setOnClickListener {
                        dismiss()
                }
        }

        override fun onCreate() {
                super.onCreate()
                initView()
        }

    /**
     * Receives true for public and false for private; if null, the choice is kept only in
     * isPublic.
     */
    var callback: ((Boolean) -> Unit)? = null

    private fun selectedTrue(view: View) {
        isPublic = true
                        callback?.invoke(true)
                        dismiss()
    }

        private fun selectedFalse(view: View) {
                isPublic = false
                callback?.invoke(false)
                dismiss()
        }
 }
