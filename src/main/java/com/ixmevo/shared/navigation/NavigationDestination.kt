/*
 * Pairs a navigation-graph destination id with a name.
 */
package com.ixmevo.shared.navigation

data class NavigationDestination(
    val id: Int,
    val name: String,
)
