// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library.
package com.sourcepoint.cmplibrary.util

import android.content.Context

object SpUtils {
    internal const val PREFS_NAME = "sp_consent_choices"

    /** Forgets every stored consent choice, so the next loadMessage asks again. */
    fun clearAllData(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
