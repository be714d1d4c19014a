/*
 * Holds one tab's id, title, drawable icon, optional animation name and fragment class.
 */
package com.cf.dubaji.bean

import androidx.annotation.DrawableRes
import com.cf.dubaji.base.BaseFragment
import kotlin.reflect.KClass

data class Tab(
   val id: String,
   val title: String,
    @DrawableRes val icon: Int,
   val anim: String? = null,
   val fragmentClz: KClass<out BaseFragment<*>>)
