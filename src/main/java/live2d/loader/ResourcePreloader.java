/*
 * Preloads one Live2D model, chosen by its index in LAppDefine.ModelDir, into the given
 * ModelResourceCache, then notifies a listener on the main thread. Pack-based models first have
 * every unpacked file copied into buffers under the model's base path. Then the model3.json
 * setting is read, its moc3, expression, physics, pose and user-data files are fetched, and each
 * motion is loaded through a new Live2dUserModel.
 */
package live2d.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import live2d.Live2dPreloadListener;

import com.cf.ampunpacker.AmpPackWrapper;
import com.live2d.sdk.cubism.framework.CubismModelSettingJson;
import com.live2d.sdk.cubism.framework.ICubismModelSetting;
import com.live2d.sdk.cubism.framework.motion.CubismMotion;
import com.live2d.wrapper.live2Dhelper.LAppDefine;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

import unnamed.HashCombiner;

public final class ResourcePreloader implements Runnable {
    public final int index;
    public final Live2dPreloadListener listener;
    public final ModelResourceCache cache;

    public ResourcePreloader(ModelResourceCache cache, int index, Live2dPreloadListener listener) {
        this.cache = cache;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void run() {
        ModelResourceCache cache = this.cache;
        cache.loading = true;

        int index = this.index;
        Log.d("live2d", "loadResource-start");
        // An out-of-range index skips all loading but still reaches the listener below.
        if (index < LAppDefine.ModelDir.values().length) {
            // preloaded is a raw HashSet; index is boxed to Integer for both contains and add, so
            // the lookup matches.
            if (cache.preloaded.contains(index)) {
                Log.d("live2d", "has preloaded");
            } else {
                LAppDefine.ModelDir dirConfig = LAppDefine.ModelDir.values()[index];
                String modelDirName = dirConfig.getDirName();

                String rootPath = LAppDefine.ResourcePath.ROOT.getPath();

                // For example, a root of "res/" and a directory "m1" give "res/m1/"; the setting,
                // moc3, expression, physics, pose and user-data keys are this prefix plus a file
                // name.
                String modelBasePath = rootPath + modelDirName + "/";
                boolean useAmp = dirConfig.isUseAmp();

                // Encrypted packs are unpacked into the buffer cache up front
                if (useAmp) {
                    String ampResName = dirConfig.getAmpResName();
                    Map<String, byte[]> dataMap;
                    try {
                        dataMap = AmpPackWrapper.getInstance().loadEncryptedAmpFileData(
                                cache.context, ampResName);
                        if (dataMap != null) {
                            for (Map.Entry<String, byte[]> entry : dataMap.entrySet()) {
                                // Keys must equal the paths built below, since getBuffer with
                                // useAmp only looks them up and never reads assets.
                                String key = modelBasePath + entry.getKey();
                                byte[] value = entry.getValue();
                                cache.buffers.put(key, value);
                            }
                        }
                    } catch (IOException err) {
                        // After a failed unpack, unless the setting was cached earlier, the lookup
                        // below returns null and the model is skipped.
                        Log.e("preloadEncryptedAmpFileData", err.getMessage());
                    }
                }

                String modelJsonFile = dirConfig.getFilePrefix() + ".model3.json";
                String modelJsonPath = modelBasePath + modelJsonFile;

                byte[] modelSettingBuffer = cache.getBuffer(modelJsonPath, useAmp);
                // With no setting bytes nothing else is fetched and the index stays unmarked, so a
                // later run tries again.
                if (modelSettingBuffer != null) {
                    ICubismModelSetting modelSetting = new CubismModelSettingJson(modelSettingBuffer);
                    String moc3FileName = modelSetting.getModelFileName();
                    // An empty name skips the fetch; the same check guards physics, pose, user
                    // data and each motion.
                    if (!moc3FileName.equals("")) {
                        String path = modelBasePath + moc3FileName;
                        cache.getBuffer(path, useAmp);
                    }

                    if (modelSetting.getExpressionCount() > 0) {
                        int exprCount = modelSetting.getExpressionCount();
                        for (int i = 0; i < exprCount; ++i) {
                            cache.getBuffer(
                                    modelBasePath + modelSetting.getExpressionFileName(i),
                                    useAmp);
                        }
                    }

                    String physicsFileName = modelSetting.getPhysicsFileName();
                    if (!physicsFileName.equals("")) {
                        String physicPath = modelBasePath + physicsFileName;
                        cache.getBuffer(physicPath, useAmp);
                    }

                    String poseFileName = modelSetting.getPoseFileName();
                    if (!poseFileName.equals("")) {
                        String posePath = modelBasePath + poseFileName;
                        cache.getBuffer(posePath, useAmp);
                    }

                    String userDataFile = modelSetting.getUserDataFile();
                    if (!userDataFile.equals("")) {
                        String userDataPath = modelBasePath + userDataFile;
                        cache.getBuffer(userDataPath, useAmp);
                    }

                    // A fresh model replaces any earlier one; here it is used only to parse motion
                    // bytes.
                    cache.userModel = new Live2dUserModel();

                    for (int i = 0; i < modelSetting.getMotionGroupCount(); ++i) {
                        String group = modelSetting.getMotionGroupName(i);
                        int motionCount = modelSetting.getMotionCount(group);
                        for (int j = 0; j < motionCount; j++) {
                            String motionFilePath = modelSetting.getMotionFileName(group, j);
                            if (!motionFilePath.equals("")) {
                                // Motion keys come from HashCombiner.join, not plain
                                // concatenation, and the same string keys both buffers and
                                // motions.
                                String motionPath = HashCombiner.join(modelBasePath, motionFilePath);
                                byte[] buffer = cache.getBuffer(motionPath, useAmp);
                                CubismMotion motion = cache.userModel.loadMotion(buffer, null);
                                cache.motions.put(motionPath, motion);
                            }
                        }
                    }
                    Log.d("live2d", "loadResource-end");

                    HashSet preloaded = cache.preloaded;
                    // Marked only after every file and motion was processed, so an exception above
                    // leaves the index unmarked.
                    preloaded.add(index);
                }
            }
        }

        // Posted whenever run ends normally, including out-of-range and already-preloaded cases,
        // so onLive2dPreloadSuccess alone does not mean new data was loaded.
        if (this.listener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ResourcePreloader.this.listener.onLive2dPreloadSuccess();
                }
            });
        }

        // Cleared after the listener is posted; an exception earlier in run leaves loading true.
        cache.loading = false;
    }
}
