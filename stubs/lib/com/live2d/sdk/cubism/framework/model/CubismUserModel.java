// Stand-in for the Live2D Cubism SDK for Java's CubismUserModel (not served): a model base class that keeps the motions it loads.
package com.live2d.sdk.cubism.framework.model;

import com.live2d.sdk.cubism.framework.motion.CubismMotion;
import com.live2d.sdk.cubism.framework.motion.IFinishedMotionCallback;

public class CubismUserModel {
    public CubismUserModel() {
    }

    public CubismMotion loadMotion(byte[] buffer, IFinishedMotionCallback onFinishedMotionHandler) {
        return new CubismMotion(buffer);
    }
}
