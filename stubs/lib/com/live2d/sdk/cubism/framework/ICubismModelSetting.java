// Stand-in for the Live2D Cubism SDK for Java's ICubismModelSetting (not served): the file names a model3.json lists.
package com.live2d.sdk.cubism.framework;

public interface ICubismModelSetting {
    String getModelFileName();

    int getExpressionCount();

    String getExpressionFileName(int index);

    String getPhysicsFileName();

    String getPoseFileName();

    String getUserDataFile();

    int getMotionGroupCount();

    String getMotionGroupName(int index);

    int getMotionCount(String groupName);

    String getMotionFileName(String groupName, int index);
}
