/*
 * A LifecycleOwner that also hands out its hosting Activity and GLSurfaceView.
 */
package com.cf.dubaji.model.dubaji.viewowner

import android.app.Activity
import android.opengl.GLSurfaceView

import androidx.lifecycle.LifecycleOwner

interface DubajiOwner:LifecycleOwner{

    val ownerActivity: Activity

    val glSurfaceView: GLSurfaceView

}
