// Stand-in for MMKV (com.tencent.mmkv.MMKV), whose native library cannot load here: a key-value store over
// SharedPreferences (one file per id). Doubles are kept as their long bits, Parcelables as Base64 of a Parcel.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static Context sContext;
    private final String mId;

    private MMKV(String id) {
        mId = id;
    }

    /** The store of the application now running (a test's new application gets its own). */
    private SharedPreferences prefs() {
        return sContext.getSharedPreferences(mId, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * mode is ignored: every id gets a MODE_PRIVATE SharedPreferences file, so MULTI_PROCESS_MODE
     * gives no sharing between processes as MMKV's does.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (sContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV("mmkv_" + mmapID);
    }

    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }
    public boolean encode(String key, float value) { return prefs().edit().putFloat(key, value).commit(); }
    public boolean encode(String key, double value) { return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit(); }
    public boolean encode(String key, String value) { return prefs().edit().putString(key, value).commit(); }
    public boolean encode(String key, Set<String> value) { return prefs().edit().putStringSet(key, value).commit(); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return prefs().edit().remove(key).commit();
        Parcel p = Parcel.obtain();
        try {
            p.writeParcelable(value, 0);
            return prefs().edit().putString(key, Base64.encodeToString(p.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            p.recycle();
        }
    }

    /**
     * Reading a key as a type other than the one it was written with throws ClassCastException
     * from SharedPreferences, which MMKV does not do.
     */
    public boolean decodeBool(String key, boolean defaultValue) { return prefs().getBoolean(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return prefs().getInt(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return prefs().getLong(key, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return prefs().getFloat(key, defaultValue); }
    public String decodeString(String key, String defaultValue) { return prefs().getString(key, defaultValue); }
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Set<String> set = prefs().getStringSet(key, null);
        return set == null ? defaultValue : new java.util.HashSet<>(set);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs().contains(key) ? Double.longBitsToDouble(prefs().getLong(key, 0)) : defaultValue;
    }

    /** The class is read from the stored Parcel, so tClass may be null. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String s = prefs().getString(key, null);
        if (s == null) return null;
        byte[] bytes = Base64.decode(s, Base64.NO_WRAP);
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            return (T) p.readParcelable(tClass != null ? tClass.getClassLoader() : MMKV.class.getClassLoader());
        } finally {
            p.recycle();
        }
    }

    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public String[] allKeys() {
        return prefs().getAll().keySet().toArray(new String[0]);
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor e = prefs().edit();
        for (String k : keys) e.remove(k);
        e.commit();
    }
}
