// Stand-in for the Live2D Cubism SDK for Java's CubismMotion (not served): a loaded motion3.json file, which nothing plays.
package com.live2d.sdk.cubism.framework.motion;

public class CubismMotion {
    public final byte[] buffer;

    public CubismMotion(byte[] buffer) {
        this.buffer = buffer;
    }
}
