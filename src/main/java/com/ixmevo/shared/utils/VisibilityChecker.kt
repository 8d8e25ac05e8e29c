/*
 * Each call reports whether an element sits inside its parent's bounds with a margin of threshold
 * percent of its height.
 */
package com.ixmevo.shared.utils

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.positionInRoot

class VisibilityChecker(
    private val threshold: Int,
    private val onVisibilityChange: (Boolean) -> Unit,
) : (LayoutCoordinates) -> Unit {

    override operator fun invoke(layoutCoordinates: LayoutCoordinates) {
        val height = layoutCoordinates.size.height
        // Integer percentage of the height: threshold 50 and height 201 give 100.
        val desiredPadding = (threshold * height) / 100
        val elementTop = layoutCoordinates.positionInRoot().y
        val elementBottom = elementTop + height

        // Without parent coordinates nothing is reported.
        layoutCoordinates.parentLayoutCoordinates?.let { parentCoordinates ->
            val lazyRowContainerBoundsInRoot = parentCoordinates.boundsInRoot()
            val containerTop = lazyRowContainerBoundsInRoot.bottom - elementTop
            val containerBottom = lazyRowContainerBoundsInRoot.top < elementBottom - desiredPadding

            // With margin 100, this is true when the parent bottom is more than 100 past the
            // element top and the parent top is above the element bottom minus 100.
            if (containerTop > desiredPadding && containerBottom) {
                onVisibilityChange(true)
            } else {
                onVisibilityChange(false)
            }
        }
    }
}
