// Stand-in for the Live2D Cubism SDK for Java's IFinishedMotionCallback (not served): the type of loadMotion's end-of-motion handler.
package com.live2d.sdk.cubism.framework.motion;

public interface IFinishedMotionCallback {
    void execute(CubismMotion motion);
}
