/*
 * Stores and reads typed values in one MMKV instance with a fixed ID, opened in multi-process mode
 * so the app's other processes share the same data. Each setter and getter passes straight through
 * to MMKV's encode and decode calls.
 */
package com.q.jack_util

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.util.HashSet

object MMKV_Util {

    /**
     * Created when the object is first accessed, so MMKV must already be initialised by then.
     */
    private val myMMKV = MMKV.mmkvWithID("ALEX_MMKV", MMKV.MULTI_PROCESS_MODE)


    fun getMyMMKV() = myMMKV


    fun setParcelable(key: String, value: Parcelable?) = myMMKV.encode(key, value)

    fun getParcelable(key: String?): Parcelable? = myMMKV.decodeParcelable<Parcelable>(key, null)

    fun setString(key: String, value: String?) = myMMKV.encode(key, value)

    fun getString(key: String?, default: String?): String? = myMMKV.decodeString(key, default)

    /**
     * A missing key returns a new empty HashSet as the default.
     */
    fun getStringSet(key: String?) = myMMKV.decodeStringSet(key, HashSet())

    fun setStringSet(key: String, value: HashSet<String>?) = myMMKV.encode(key, value)

    fun setBoolean(key: String, value: Boolean) = myMMKV.encode(key, value)

    fun getBoolean(key: String?, default: Boolean) = myMMKV.decodeBool(key, default)

    fun setInt(key: String, value: Int) = myMMKV.encode(key, value)

    fun getInt(key: String?, default: Int) = myMMKV.decodeInt(key, default)

    fun setFloat(key: String, value: Float) = myMMKV.encode(key, value)

    fun setDouble(key: String, value: Double) = myMMKV.encode(key, value)

    fun getDouble(key: String?, default: Double) = myMMKV.decodeDouble(key, default)

    fun getFloat(key: String?, default: Float) = myMMKV.decodeFloat(key, default)

    fun setLong(key: String, value: Long) = myMMKV.encode(key, value)

    fun getLong(key: String?, default: Long) = myMMKV.decodeLong(key, default)

    fun hasKey(key: String) = myMMKV.containsKey(key)
    fun clearKeyValue(vararg key: String) = myMMKV.removeValuesForKeys(key)
    /**
     * Removes every key of this instance only and leaves other MMKV instances untouched.
     */
    fun clearPreference() = myMMKV.removeValuesForKeys(myMMKV.allKeys())

}
