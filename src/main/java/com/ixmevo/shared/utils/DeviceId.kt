package com.ixmevo.shared.utils

import android.content.Context
import java.util.UUID

/**
 * This installation's device id, sent with playback sessions: a random id made on first use and
 * kept in the app's preferences.
 */
class DeviceId(private val context: Context) {
    operator fun invoke(): String {
        val preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY, it).apply()
        }
    }

    private companion object {
        const val KEY = "device_id"
    }
}
