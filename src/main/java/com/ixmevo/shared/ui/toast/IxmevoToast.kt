/*
 * Wraps an Int message resource id as its own toast type.
 */
package com.ixmevo.shared.ui.toast

import kotlin.jvm.JvmInline

@JvmInline
value class IxmevoToast(val messageRes: Int)
