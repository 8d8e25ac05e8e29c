/*
 * Carries a toast message as an Android string resource id.
 */
package com.ixmevo.ui.toast

import androidx.annotation.StringRes
import kotlin.jvm.JvmInline

@JvmInline
value class IxmevoToast(
    @StringRes
    val messageRes: Int,
)
