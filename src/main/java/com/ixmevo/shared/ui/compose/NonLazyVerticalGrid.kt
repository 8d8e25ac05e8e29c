/*
 * Arranges itemsCount items into rows of equal-width cells, composing every cell at once inside a
 * Column rather than lazily. The caller's content lambda receives each cell's flat index; cells
 * beyond the last item stay empty but still take their width share, so the final row lines up with
 * the other rows.
 */
package com.ixmevo.shared.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun NonLazyVerticalGrid(
    columns: Int,
    itemsCount: Int,
    modifier: Modifier = Modifier,
    content: @Composable (index: Int) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Round up so a partially filled last row is still laid out
        var rows = itemsCount / columns
        // With 7 items and 3 columns, 7 / 3 gives 2 and the remainder 1 bumps rows to 3.
        if (itemsCount.mod(columns) > 0) {
            rows++
        }
        for (rowIndex in 0 until rows) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                for (columnIndex in 0 until columns) {
                    // Cells are numbered row by row, so row 1, column 2 with 3 columns is item 5.
                    val itemIndex = rowIndex * columns + columnIndex
                    // weight(1f) gives each cell in the row an equal share of the row width.
                    Box(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (itemIndex < itemsCount) {
                            content(itemIndex)
                        }
                    }
                }
            }
        }
    }
}
