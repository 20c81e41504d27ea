/*
 * Wraps fastjson parsing and serialising so that failures print a stack trace and return null, an
 * empty collection or an empty string instead of throwing. The first use of any method triggers
 * the object's init, which sets a process-wide fastjson TypeUtils flag.
 */
package com.q.jack_util

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.PropertyFilter
import com.alibaba.fastjson.util.TypeUtils

object JsonMananger {

    private val TAG: String = JsonMananger::class.java.simpleName

    init {
        // Set once, when the object is first accessed, before any of its methods runs.
        TypeUtils.compatibleWithJavaBean = true
    }

    /**
     * Json转对象，失败返回null
     */
    fun <T> jsonToBean(json: String, cls: Class<T>): T? {
        return try {
            JSON.parseObject(json, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Null or empty input and a parse failure both give an empty list; null comes only when the
     * parsed result is not an ArrayList.
     */
    fun <T> jsonToList(json: String?, cls: Class<T>): ArrayList<T>? {
        if (TextUtils.isEmpty(json)) return ArrayList()
        return try {
            JSON.parseArray(json, cls) as? ArrayList<T>
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }

    }


    fun beanToJson(obj: Any): String {
        return try {
            // The filter drops the six listed property names, compared case-insensitively, and
            // serialises every other property.
            JSON.toJSONString(obj, PropertyFilter { obj1, name, value ->
                // Returning false leaves the property out of the output
                when {name.equals("associatedModelsMapForJoinTable", ignoreCase = true) -> {
                    false
                }
                name.equals("associatedModelsMapWithFK", ignoreCase = true) -> {
                    false
                }
                name.equals("associatedModelsMapWithoutFK", ignoreCase = true) -> {
                    false
                }
                name.equals("fieldsToSetToDefault", ignoreCase = true) -> {
                    false
                }
                name.equals("listToClearAssociatedFK", ignoreCase = true) -> {
                    false
                }
                name.equals("listToClearSelfFK", ignoreCase = true) -> {
                    false
                }
                else -> {
                    true
                }
            }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun mapToJson(obj: Map<*, *>?): String {
        return try {
            JSON.toJSONString(obj)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun ListToJson(obj: List<*>): String {
        return try {
            JSON.toJSONString(obj)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A value that fastjson does not turn into a JSONObject, such as a list, fails the cast and
     * yields an empty map.
     */
    fun <T>beanToMap(obj:T):HashMap<String,Any?>?{
        return try {
            (JSON.toJSON(obj) as JSONObject).innerMap as HashMap<String, Any?>
        }catch (e:Exception){
            e.printStackTrace()
            HashMap()
        }
    }

}
