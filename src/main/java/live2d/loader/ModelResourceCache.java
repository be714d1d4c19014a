/*
 * Cache of Live2D model data: raw file bytes keyed by asset path, parsed motions keyed by path,
 * the set of model indexes already preloaded and a loading flag. Bytes come either from entries
 * put into buffers directly, as encrypted-pack preloading does, or from APK assets read through
 * context, which must be set before any read.
 */
package live2d.loader;

import android.content.Context;
import android.util.Log;

import com.live2d.sdk.cubism.framework.motion.CubismMotion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

import logging.DebugLog;

public final class ModelResourceCache {
    public final HashMap<String, byte[]> buffers;
    public final HashMap<String, CubismMotion> motions;
    public Live2dUserModel userModel;
    public Context context;
    public final HashSet preloaded;
    public boolean loading;

    public ModelResourceCache() {
        this.buffers = new HashMap<>();
        this.motions = new HashMap<>();
        this.context = null;
        this.preloaded = new HashSet<>();
    }

    public final byte[] getBuffer(String filePath, boolean isAmp) {
        DebugLog.log("create buffer: " + filePath);
        // For pack-backed models only the cache is consulted; a missing path returns null and no
        // asset is read.
        if (isAmp) {
            return buffers.get(filePath);
        }
        if (buffers.get(filePath) != null) {
            return buffers.get(filePath);
        }
        byte[] buffer = readAsset(filePath);
        buffers.put(filePath, buffer);
        return buffer;
    }

    public final byte[] getCachedBuffer(String resourcePath) {
        Log.i("getCachedBuffer", resourcePath);
        byte[] cached = buffers.get(resourcePath);
        if (cached != null) {
            return cached;
        }
        byte[] buffer = readAsset(resourcePath);
        buffers.put(resourcePath, buffer);
        return buffer;
    }

    public final byte[] readAsset(String filePath) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filePath);
            int csize = inputStream.available();
            byte[] buffer = new byte[csize];
            // A single read sized by available(); on IOException an empty array is returned, and
            // callers cache it, so later lookups return it without retrying.
            inputStream.read(buffer, 0, csize);
            return buffer;
        } catch (IOException exp) {
            exp.printStackTrace();
            return new byte[0];
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException err) {
                    err.printStackTrace();
                }
            }
        }
    }

    public static final class InstanceHolder {
        /**
         * Created once, when the JVM first initialises InstanceHolder.
         */
        public static final ModelResourceCache instance = new ModelResourceCache();
    }
}
