/*
 * Opens a URL in whichever app handles ACTION_VIEW for it, and does nothing when no activity
 * resolves the intent.
 */
package com.ixmevo.shared.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixmevo.shared.test.NoTest

@NoTest
fun Context.openUrl(url: String) {
    val webpage = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, webpage)
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}
