// Stand-in for MMKV (com.tencent:mmkv), whose native store can't load on the JVM: each store id is kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

/**
 * Keeps each store id in its own private SharedPreferences file, named with an mmkv_ prefix, in
 * place of MMKV's memory-mapped files; initialize only records the application context and returns
 * a path under the files dir, which nothing here creates.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * The mode is ignored, unlike MMKV, where MULTI_PROCESS_MODE lets several processes share one
     * store.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    private MMKV put(String key, Object value) {
        SharedPreferences.Editor e = prefs.edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof String) e.putString(key, (String) value);
        else if (value instanceof Set) e.putStringSet(key, (Set<String>) value);
        else e.remove(key);
        e.apply();
        return this;
    }

    /** The value kept under key if it is of the type asked for; else the default, as MMKV answers a read of another type. */
    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /**
     * Every encode here returns true, even if apply's later disk write fails; MMKV returns false
     * when a write fails.
     */
    public boolean encode(String key, boolean value) { put(key, value); return true; }
    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }

    public boolean encode(String key, byte[] value) {
        put(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
        return true;
    }
    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String s = get(key, String.class, null);
        return s == null ? defaultValue : Base64.decode(s, Base64.NO_WRAP);
    }

    public boolean encode(String key, double value) { put(key, Double.doubleToRawLongBits(value)); return true; }
    public double decodeDouble(String key, double defaultValue) {
        Long bits = get(key, Long.class, null);
        return bits == null ? defaultValue : Double.longBitsToDouble(bits);
    }

    public boolean encode(String key, float value) { put(key, value); return true; }
    public float decodeFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }

    public boolean encode(String key, int value) { put(key, value); return true; }
    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }

    public boolean encode(String key, long value) { put(key, value); return true; }
    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, value.describeContents());
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return encode(key, bytes);
    }
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key, null);
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        } finally {
            parcel.recycle();
        }
    }

    public boolean encode(String key, String value) { put(key, value); return true; }
    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }

    public boolean encode(String key, Set<String> value) { put(key, value); return true; }
    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) { return get(key, Set.class, defaultValue); }

    public boolean containsKey(String key) { return prefs.contains(key); }

    public void removeValueForKey(String key) { put(key, null); }

    public void clearAll() { prefs.edit().clear().apply(); }

    public long getLong(String key, long defValue) { return decodeLong(key, defValue); }
    public MMKV putLong(String key, long value) { return put(key, value); }
    public String getString(String key, String defValue) { return decodeString(key, defValue); }
    public MMKV putString(String key, String value) { return put(key, value); }
    public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }
    public MMKV putBoolean(String key, boolean value) { return put(key, value); }
}
