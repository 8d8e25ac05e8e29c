/*
 * Shows one step of a tooltip sequence as a card in a dialog pinned near the top of the screen.
 * The caller passes the tooltip to show, its zero-based index and the total count. It receives
 * index + 1 through onDismissRequest when the dialog is dismissed or the action label is tapped.
 * The card shows an optional title and body from string resources, a "n of count" counter and a
 * Next or Done label. Moving to the next step is left to the caller, which uses the returned index
 * to decide whether to show another tooltip or stop.
 */
package com.ixmevo.ui.tooltips

import android.view.Gravity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import com.ixmevo.R
import com.ixmevo.shared.theme.ixmevo_info_blue_2
import com.ixmevo.shared.theme.ixmevo_soft_white
import com.ixmevo.shared.utils.clickable
import com.ixmevo.shared.utils.toPxFromDp
import com.ixmevo.ui.common.VerticalSpacer

@Composable
internal fun TooltipDialog(
    tooltip: IxmevoTooltips,
    index: Int,
    count: Int,
    onDismissRequest: (Int) -> Unit,
) {
    // Dismissing by back press or an outside tap reports index + 1, the same value as the action
    // label. A dismissed step therefore counts as completed rather than ending the whole sequence.
    Dialog(
        onDismissRequest = { onDismissRequest(index + 1) }
    ) {
        // LocalView is read inside the dialog content, so it is the dialog's own view, and its
        // parent provides the dialog window; outside Dialog the cast would not hold. Gravity TOP
        // plus y places the card 128 dp below the top edge, converted to pixels for the context.
        // Reassigning window.attributes is what applies the changed offset. These steps run again
        // on every recomposition of the content.
        val context = LocalContext.current
        val view = LocalView.current
        (view.parent as DialogWindowProvider).window.setGravity(Gravity.TOP)
        val window = (view.parent as DialogWindowProvider).window
        val lp = (view.parent as DialogWindowProvider).window.attributes
        lp.y = context.toPxFromDp(128).toInt()
        window.attributes = lp

        Card(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(12.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = ixmevo_info_blue_2
        ) {
            // The optional title and body follow; when a resource id is null its Text is skipped.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                tooltip.titleResId?.let { titleResId ->
                    Text(
                        text = stringResource(id = titleResId),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp),
                        style = TextStyle(
                            color = ixmevo_soft_white,
                            fontSize = 16.sp,
                            lineHeight = 24.sp,
                            fontWeight = FontWeight(600),
                            fontFamily = com.ixmevo.shared.theme.fonts,
                        )
                    )
                }

                // The 8 dp gap is always added, even when the title or body resource is null.
                VerticalSpacer(8.dp)

                tooltip.textResId?.let { textResId ->
                    Text(
                        text = stringResource(id = textResId),
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp),
                        style = TextStyle(
                            color = ixmevo_soft_white.copy(alpha = 0.8f),
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = com.ixmevo.shared.theme.fonts,
                        )
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The counter is hidden for a single tooltip; for index 0 and count 3 it reads
                    // "1 of 3".
                    if (count > 1) {
                        Text(
                            text = "${index + 1} of $count",
                            style = TextStyle(
                                color = ixmevo_soft_white,
                                fontSize = 14.sp,
                                lineHeight = 22.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = com.ixmevo.shared.theme.fonts,
                            )
                        )
                    }
                    // The weighted spacer fills the remaining row width and pushes the action
                    // label to the end, whether or not the counter is shown.
                    Spacer(modifier = Modifier.weight(1f))
                    // The last step shows Done, for example index 2 with count 3 gives 3 == 3.
                    // Index 0 with count 3 shows Next, and a single tooltip with count 1 shows
                    // Done at once.
                    Text(
                        text = stringResource(
                            id = if (index + 1 == count) {
                                R.string.tooltip_button_done
                            } else {
                                R.string.tooltip_button_next
                            }
                        ),
                        modifier = Modifier
                            .clickable {
                                // The same value goes back as on dismissal, so the caller cannot
                                // tell a tap here from a dismissal.
                                onDismissRequest(index + 1)
                            },
                        style = TextStyle(
                            color = ixmevo_soft_white,
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            fontWeight = FontWeight(600),
                            fontFamily = com.ixmevo.shared.theme.fonts,
                        )
                    )
                }
            }
        }
    }
}
