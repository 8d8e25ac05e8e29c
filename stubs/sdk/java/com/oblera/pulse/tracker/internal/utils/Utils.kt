// Stand-in for the maker's tracker SDK (com.oblera.pulse.tracker): not the real SDK.
// Small helpers the in-tree environment files call.
package com.oblera.pulse.tracker.internal.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources

object ContextUtils {
    fun getPackageName(context: Context): String? = context.packageName
    fun getPackageManager(context: Context): PackageManager? = context.packageManager
    fun getApplicationInfo(context: Context): ApplicationInfo? = context.applicationInfo
    fun getSystemService(context: Context, name: String): Any? = context.getSystemService(name)

    fun getBoolean(context: Context, resId: Int, default: Boolean): Boolean =
        try {
            context.resources.getBoolean(resId)
        } catch (e: Resources.NotFoundException) {
            default
        }
}

object TextUtils {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}

object ObleraUtils {
    /** For example ("oblera", "com.foo:42:App") gives "sdrn:oblera:application:com.foo:42:App". */
    fun formatApplicationSignature(organization: String, signature: String): String =
        "sdrn:$organization:application:$signature"
}
