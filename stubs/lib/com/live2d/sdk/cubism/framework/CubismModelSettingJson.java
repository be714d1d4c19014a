// Stand-in for the Live2D Cubism SDK for Java's CubismModelSettingJson (not served): reads a model3.json with org.json.
package com.live2d.sdk.cubism.framework;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads the FileReferences object of a UTF-8 model3.json buffer once, and answers every getter
 * from it; malformed JSON, missing keys or out-of-range indexes give zero counts and empty strings
 * instead of errors.
 */
public class CubismModelSettingJson implements ICubismModelSetting {
    private final JSONObject refs;

    public CubismModelSettingJson(byte[] buffer) {
        JSONObject json;
        try {
            json = new JSONObject(new String(buffer, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            json = new JSONObject();
        }
        JSONObject fileReferences = json.optJSONObject("FileReferences");
        refs = fileReferences != null ? fileReferences : new JSONObject();
    }

    private JSONArray expressions() {
        JSONArray array = refs.optJSONArray("Expressions");
        return array != null ? array : new JSONArray();
    }

    private JSONObject motions() {
        JSONObject object = refs.optJSONObject("Motions");
        return object != null ? object : new JSONObject();
    }

    private JSONArray motionGroup(String groupName) {
        JSONArray array = motions().optJSONArray(groupName);
        return array != null ? array : new JSONArray();
    }

    @Override
    public String getModelFileName() {
        return refs.optString("Moc");
    }

    @Override
    public int getExpressionCount() {
        return expressions().length();
    }

    @Override
    public String getExpressionFileName(int index) {
        JSONObject expression = expressions().optJSONObject(index);
        return expression != null ? expression.optString("File") : "";
    }

    @Override
    public String getPhysicsFileName() {
        return refs.optString("Physics");
    }

    @Override
    public String getPoseFileName() {
        return refs.optString("Pose");
    }

    @Override
    public String getUserDataFile() {
        return refs.optString("UserData");
    }

    @Override
    public int getMotionGroupCount() {
        return motions().length();
    }

    @Override
    public String getMotionGroupName(int index) {
        JSONArray names = motions().names();
        return names != null ? names.optString(index) : "";
    }

    @Override
    public int getMotionCount(String groupName) {
        return motionGroup(groupName).length();
    }

    @Override
    public String getMotionFileName(String groupName, int index) {
        JSONObject motion = motionGroup(groupName).optJSONObject(index);
        return motion != null ? motion.optString("File") : "";
    }
}
