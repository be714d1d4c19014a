/*
 * Holds the outcome of a request for one image id. The first constructor records success with the
 * image, and the second records failure with its throwable. isSuccess tells which of image or
 * throwable is set.
 */
package com.cf.dubaji.module.createcharacter.viewmodel

import com.cf.dubaji.bean.response.AvatarImages

class HighDefinitionImageResult {
    val imageId: String
    var image: AvatarImages? = null
    val isSuccess: Boolean
    var throwable: Throwable? = null

    constructor(
        imageId: String,
        image: AvatarImages
    ) {
        this.imageId = imageId
        this.image = image
        this.isSuccess = true
    }

    constructor(
        imageId: String,
        exception: Throwable
    ) {
        this.imageId = imageId
        this.throwable = exception
        this.isSuccess = false
    }
}
