package com.ixmevo.ui.tooltips

import androidx.annotation.StringRes

/**
 * The app's tooltips. Each is shown at most [showCount] times, counted under [preferenceName];
 * a null resource id leaves that line out. The tree names no tooltip (no caller, no strings), so
 * none is listed yet.
 */
enum class IxmevoTooltips(
    val preferenceName: String,
    val showCount: Int,
    @StringRes val titleResId: Int?,
    @StringRes val textResId: Int?,
)

/** The tooltip being shown, with its place in the running sequence. */
data class TooltipsWrapper(
    val tooltip: IxmevoTooltips,
    val index: Int,
    val numberOfTooltips: Int,
)
