/*
 * Stores objects and lists in SharedPreferences as JSON strings via Gson; a missing key reads back
 * as null or an empty list.
 */
package br.cdn.tv.br.stbnative.utils

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PrefUtil {
    fun <T> getObjectFromSharedPreferences(
        pref: SharedPreferences,
        key: String,
        clazz: Class<T>,
    ): T? {
        val json = pref.getString(key, null)
        return json?.let { Gson().fromJson(it, clazz) }
    }

    fun <T> saveObjectToSharedPreferences(
        pref: SharedPreferences,
        key: String,
        obj: T?,
    ) {
        val json = Gson().toJson(obj)
        // apply writes to disk in the background, while the in-memory value is readable at once.
        pref.edit().putString(key, json).apply()
    }

    fun <T> getListFromSharedPreferences(
        pref: SharedPreferences,
        key: String,
        clazz: Class<T>,
    ): List<T> {
        val json = pref.getString(key, null)
        return if (json != null) {
            // A parameterized type keeps the element class at runtime, so Gson builds elements of
            // clazz instead of generic maps.
            val type = TypeToken.getParameterized(MutableList::class.java, clazz).type
            Gson().fromJson(json, type)
        } else emptyList()
    }

    fun <T> saveListToSharedPreferences(
        pref: SharedPreferences,
        key: String,
        list: List<T>,
    ) {
        val json = Gson().toJson(list)
        pref.edit().putString(key, json).apply()
    }
}
