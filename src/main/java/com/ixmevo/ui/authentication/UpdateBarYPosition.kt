/*
 * A layout callback that stores the node's measured height in pixels into the shared int state. It
 * overwrites the value on every layout pass.
 */
package com.ixmevo.ui.authentication

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class UpdateBarYPosition(
    private val barYPosition: MutableIntState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        barYPosition.intValue = coordinates.size.height
    }
}
