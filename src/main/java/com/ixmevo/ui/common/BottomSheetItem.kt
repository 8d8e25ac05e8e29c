package com.ixmevo.ui.common

import androidx.compose.ui.graphics.Color

import com.ixmevo.shared.theme.ixmevo_white

/**
 * By default a click dismisses the modal and the icon is tinted ixmevo_white.
 */
data class BottomSheetItem(
    val iconRes: Int,
    val label: String,
    val onClick: () -> Unit,
    val dismissModalOnClick: Boolean = true,
    val iconTint: Color = ixmevo_white
)
