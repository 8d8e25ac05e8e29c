/*
 * Lays children out in a fixed number of equal-width columns, dealing them round-robin so that
 * item i goes to column i % columns and stacks under earlier items of that column. The measure
 * policy is rebuilt only when the column count changes. It measures every child at one fixed
 * width, sums the heights of each column, and places each child at its column's running y offset.
 */
package com.ixmevo.ui.library.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy

@Composable
fun VerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int,
    content: @Composable () -> Unit
) {
    val measurePolicy = remember(columns) {
        MeasurePolicy { measurables, constraints ->
            val itemWidth = constraints.maxWidth / columns
            val itemConstraints = constraints.copy(
                minWidth = itemWidth,
                maxWidth = itemWidth
            )
            val placeables = measurables.map { measurable ->
                measurable.measure(itemConstraints)
            }

            val itemHeightsColumn = Array(columns) { 0 }

            // With 5 items and 2 columns, items 0, 2 and 4 fill column 0 and items 1 and 3 fill
            // column 1, so each column sums only its own items.
            placeables.forEachIndexed { index, placeable ->
                val column = index % columns
                itemHeightsColumn[column] += placeable.height
            }

            // The tallest column decides the height; with no items the minimum height is used
            val gridHeight = (itemHeightsColumn.maxOrNull() ?: constraints.minHeight)
                .coerceAtMost(constraints.maxHeight)

            layout(constraints.maxWidth, gridHeight) {
                // Offsets restart at 0 per column, repeating the stacking order used when the
                // heights were summed.
                val yPositions = Array(columns) { 0 }

                placeables.forEachIndexed { index, placeable ->
                    val column = index % columns
                    val x = column * itemWidth
                    val y = yPositions[column]

                    placeable.placeRelative(x, y)
                    yPositions[column] += placeable.height
                }
            }
        }
    }

    Layout(
        modifier = modifier,
        content = content,
        measurePolicy = measurePolicy
    )
}
