/*
 * Holds a composable row-content lambda that places a 16 dp horizontal spacer, then the localized
 * log-out label in semi-bold soft-white text.
 */
package com.ixmevo.ui.accountmigration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.ui.common.HorizontalSpacer
import com.ixmevo.ui.common.IxmevoText

/**
 * With a RowScope receiver it can only be used as row content, and the spacer comes first so the
 * label starts 16 dp in.
 */
internal val lambda1: @Composable RowScope.() -> Unit = {
    HorizontalSpacer(16.dp)
    IxmevoText(
        text = stringResource(R.string.log_out),
        fontWeight = FontWeight.W600,
        fontSize = 16.sp,
        lineHeight = 21.sp,
        color = ixmevo_soft_white,
        letterSpacing = 0.16.sp
    )
}
