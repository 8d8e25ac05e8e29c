/*
 * Shows a list of menu actions inside a Material 3 modal bottom sheet that has no drag handle and
 * no dimming scrim. Each item becomes a full-width clickable row with a 16 dp tinted icon and a
 * single-line label. Tapping a row runs the item's action and then, if the item asks for it, the
 * same dismiss callback the sheet uses for outside taps and swipes. The caller owns the SheetState
 * and the dismiss callback.
 */
package com.ixmevo.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixmevo.R
import com.ixmevo.shared.theme.fonts
import com.ixmevo.shared.theme.ixmevo_cinder
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable

/**
 * The opt-in is required because ModalBottomSheet and SheetState are marked experimental in
 * Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetMenu(
    items: List<BottomSheetItem>,
    bottomSheetState: SheetState,
    onDismissRequest: () -> Unit
) {

    // An empty dragHandle lambda removes the handle, and a transparent scrim leaves the screen
    // behind the sheet undimmed.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = bottomSheetState,
        containerColor = ixmevo_cinder,
        scrimColor = Color.Transparent,
        dragHandle = {},
        content = {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .background(ixmevo_cinder),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows appear in list order, and an empty list produces a sheet holding only the
                // 16 dp padding.
                items.forEach { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                // The action runs first, so it still executes when the same tap
                                // also closes the sheet.
                                item.onClick.invoke()
                                // This only calls the callback and does not call hide on
                                // bottomSheetState.
                                if(item.dismissModalOnClick) onDismissRequest.invoke()
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        IxmevoIcon(item.iconRes, item.iconTint, modifier = Modifier.size(16.dp))
                        HorizontalSpacer(8.dp)
                        IxmevoText(
                            item.label,
                            fontWeight = FontWeight(500),
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            color = ixmevo_soft_white,
                            fontFamily = fonts,
                            maxLines = 1,
                            textAlign = TextAlign.Start,
                        )
                    }
                    // The spacer follows every row, including the last, so the sheet ends with a
                    // 24 dp gap.
                    VerticalSpacer(24.dp)
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun Preview() {
    // All callbacks here are no-ops, so tapping a row in the preview has no effect.
    ModalBottomSheetMenu(
        listOf(
            BottomSheetItem(R.drawable.ic_add, "Add to saved", {}),
            BottomSheetItem(R.drawable.ic_download_40, "Download", {}),
            BottomSheetItem(R.drawable.ic_check_circle, "Mark as played", {}),
            BottomSheetItem(R.drawable.ic_arrow_right, "Go to podcast", {}),
            BottomSheetItem(R.drawable.ic_share, "Share", {}),
            BottomSheetItem(R.drawable.ic_gift, "Send gift", {}),
        ),
        rememberStandardBottomSheetState(),
        {}
    )
}
