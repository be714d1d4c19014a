package com.cf.dubaji.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.permissionx.guolindev.dialog.RationaleDialog

/**
 * The reason shown before PermissionX asks for permissions: the message, a positive button that
 * goes on to the request and, when negativeText is given, a negative one that stops it.
 */
class PermissionExplainDialog(
    context: Context,
    private val permissions: List<String>,
    private val message: String,
    positiveText: String,
    negativeText: String?
) : RationaleDialog(context) {

    private val positiveButton = Button(context).apply { text = positiveText }
    private val negativeButton = negativeText?.let { Button(context).apply { text = it } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = message })
            negativeButton?.let { addView(it) }
            addView(positiveButton)
        })
    }

    override fun getPositiveButton(): View = positiveButton

    override fun getNegativeButton(): View? = negativeButton

    override fun getPermissionsToRequest(): List<String> = permissions
}
