/*
 * Lambda-friendly callback reporting an avatar image together with its selection state.
 */
package com.cf.dubaji.module.createcharacter.fragment

import com.cf.dubaji.bean.response.AvatarImages

fun interface OnImageCheckedChange {
    //checked 是否是选中的图片，true 选中，false 未选中
    fun onChecked(avatarImages: AvatarImages?, checked: Boolean)
}
