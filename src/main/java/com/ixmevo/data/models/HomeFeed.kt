/*
 * Holds the home feed's sections, and the list itself may be null.
 */
package com.ixmevo.data.models

data class HomeFeed(
        val sections: List<Section>?
)
