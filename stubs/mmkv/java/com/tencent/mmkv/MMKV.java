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
    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (sContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) { return mPrefs.edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return mPrefs.edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return mPrefs.edit().putLong(key, value).commit(); }
    public boolean encode(String key, float value) { return mPrefs.edit().putFloat(key, value).commit(); }
    public boolean encode(String key, double value) { return mPrefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit(); }
    public boolean encode(String key, String value) { return mPrefs.edit().putString(key, value).commit(); }
    public boolean encode(String key, Set<String> value) { return mPrefs.edit().putStringSet(key, value).commit(); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return mPrefs.edit().remove(key).commit();
        Parcel p = Parcel.obtain();
        try {
            p.writeParcelable(value, 0);
            return mPrefs.edit().putString(key, Base64.encodeToString(p.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            p.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) { return mPrefs.getBoolean(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return mPrefs.getInt(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return mPrefs.getLong(key, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return mPrefs.getFloat(key, defaultValue); }
    public String decodeString(String key, String defaultValue) { return mPrefs.getString(key, defaultValue); }
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Set<String> set = mPrefs.getStringSet(key, null);
        return set == null ? defaultValue : new java.util.HashSet<>(set);
    }

    public double decodeDouble(String key, double defaultValue) {
        return mPrefs.contains(key) ? Double.longBitsToDouble(mPrefs.getLong(key, 0)) : defaultValue;
    }

    /** The class is read from the stored Parcel, so tClass may be null. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String s = mPrefs.getString(key, null);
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
        return mPrefs.contains(key);
    }

    public String[] allKeys() {
        return mPrefs.getAll().keySet().toArray(new String[0]);
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor e = mPrefs.edit();
        for (String k : keys) e.remove(k);
        e.commit();
    }
}
