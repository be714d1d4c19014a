/*
 * Kotlin extension helpers for Android UI code. They convert dp and sp to pixels with the system
 * display metrics, find the hosting FragmentActivity from a context, format strings and load
 * images with Glide. They also parse JSON into a map through GsonUtils, map booleans to view
 * visibility, and offer Result and ViewHolder shortcuts. Several helpers use !!, so they throw
 * NullPointerException when the value they unwrap is absent.
 */
package com.ixlador.framework.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlador.framework.gson.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cf.dubaji.R
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Use this function to get the activity from a context
 */
fun Context.getActivity(): FragmentActivity? {
    // Unwraps ContextWrapper layers recursively until a FragmentActivity appears. An application
    // context, or a plain Activity that is not a FragmentActivity, ends in null.
    if (this is FragmentActivity) {
        return this
    }
    if (this is ContextWrapper) {
        return this.baseContext.getActivity()
    }
    return null
}

/**
 * Convert dp into px（影响控件大小的参数）
 */
val Float.dp: Float
    get() {
        // Uses the system display metrics rather than a particular context's, so at density 2.0,
        // 8f.dp gives 16f.
        return android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP,
            this, Resources.getSystem().displayMetrics)
    }


fun Context.string(@StringRes strId: Int, vararg fmtArgs: Any): String {
    return getString(strId, *fmtArgs)
}

/**
 * Convert sp into px（影响字体大小的参数）
 */
val Float.sp: Float
    get() {
        return android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_SP,
            this, Resources.getSystem().displayMetrics
        )
    }

val Float.half: Float
    get() {
        return this.div(2f)
    }

val Int.half: Int
    get() {
        // The halved value is truncated toward zero, so 7.half is 3.5 and becomes 3.
        return this.div(2f).toInt()
    }

val Int.dp: Float
    get() {
        return this.toFloat().dp
    }


val Int.sp: Float
    get() {
        return this.toFloat().sp
    }

val Float.radians: Float
    get() {
        return Math.toRadians(this.toDouble()).toFloat()
    }

/**
 * Throws NullPointerException when the Result is a success.
 */
val Result<*>.exception
    get() = exceptionOrNull()!!

/**
 * Throws for a failure, and also for a success whose value is null.
 */
val <T> Result<T>.get : T
    get() = getOrNull()!!


fun ImageView.setImageUrl(url: String) {
    // The same color resource serves as the placeholder while loading and as the image shown on
    // error.
    val options = RequestOptions()
        .placeholder(R.color.framework_bg_image)
        .error(R.color.framework_bg_image)
    val requestManager = Glide.with(context)
    // Apply the placeholder/error options as the manager's default request options
    requestManager.applyDefaultRequestOptions(options)
    requestManager
        .load(url)
        .into(this)
}

fun String.toMap(): Map<String, Any>? {
    val typeToken = object : TypeToken<Map<String, Any>>() {}
    return try {
        // Malformed JSON yields an empty HashMap instead of propagating JsonSyntaxException.
        GsonUtils.fromJson(this, typeToken)
    } catch (e: JsonSyntaxException) {
        HashMap<String, Any>()
    }
}

fun Boolean.toVisibility(): Int {
    return if (this) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun Activity?.isAlive(): Boolean {
    // True only for a non-null activity that is neither destroyed nor finishing.
    return (this != null && !this.isDestroyed) && (this != null && !this.isFinishing)
}


val String?.nullSafeValue: String
    get() = this ?: ""

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

val RecyclerView.ViewHolder.resources:
            Resources
    get() = itemView.resources
/**
 * Throws NullPointerException when the item view's context does not lead to a FragmentActivity.
 */
val RecyclerView.ViewHolder.activity:
            FragmentActivity
    get() = context.getActivity()!!
