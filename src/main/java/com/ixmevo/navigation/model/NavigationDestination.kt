/*
 * Pairs a navigation resource id with a name identifying the destination.
 */
package com.ixmevo.navigation.model

import androidx.annotation.IdRes

data class NavigationDestination(
    @IdRes val id: Int,
    val name: String
)
