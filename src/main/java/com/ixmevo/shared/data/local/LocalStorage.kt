/*
 * Stores and reads primitive values in SharedPreferences by string key, with one overload per
 * type. Writes use apply(), which updates memory at once and writes to disk in the background, so
 * a read right after a store sees the new value but a crash may lose it.
 */
package com.ixmevo.shared.data.local

import android.content.SharedPreferences
import com.ixmevo.shared.test.NoTest

@NoTest
class LocalStorage(
    private val sharedPreferences: SharedPreferences
) {
    fun storeValue(key: String, value: String) = with(sharedPreferences.edit()) {
        putString(key, value)
        apply()
    }

    fun storeValue(key: String, value: Boolean) = with(sharedPreferences.edit()) {
        putBoolean(key, value)
        apply()
    }

    fun storeValue(key: String, value: Long) = with(sharedPreferences.edit()) {
        putLong(key, value)
        apply()
    }

    fun storeValue(key: String, value: Int) = with(sharedPreferences.edit()) {
        putInt(key, value)
        apply()
    }

    fun storeValue(key: String, value: Float) = with(sharedPreferences.edit()) {
        putFloat(key, value)
        apply()
    }

    /**
     * Blank strings count as missing: a stored "  " with default "x" returns "x".
     */
    fun getValue(key: String, defaultValue: String) =
        sharedPreferences.getString(key, defaultValue)?.takeIf {
            it.isNotBlank()
        } ?: defaultValue

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of a different type.
     */
    fun getValue(key: String, defaultValue: Boolean) =
        sharedPreferences.getBoolean(key, defaultValue)

    fun getValue(key: String, defaultValue: Long) =
        sharedPreferences.getLong(key, defaultValue)

    fun getValue(key: String, defaultValue: Int) =
        sharedPreferences.getInt(key, defaultValue)

    fun getValue(key: String, defaultValue: Float) =
        sharedPreferences.getFloat(key, defaultValue)

    /**
     * Unlike getValue, this returns blank strings as stored and null when the key is absent.
     */
    fun getStringOrNull(key: String): String? = sharedPreferences.getString(key, null)

    /**
     * Removal is also applied in the background.
     */
    fun deleteValue(key: String) = with(sharedPreferences.edit()) {
        remove(key)
        apply()
    }
}
