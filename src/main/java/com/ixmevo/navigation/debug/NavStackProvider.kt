/*
 * Renders a NavController's back stack as destination display names for debugging; initialize must
 * run first.
 */
package com.ixmevo.navigation.debug

import androidx.navigation.NavController

/**
 * Provides [NavController.getCurrentBackStack] formatted to String.
 */
class NavStackProvider {
    private var navController: NavController? = null

    fun initialize(navController: NavController) {
        this.navController = navController
    }

    fun getPrintableNavStack(): String =
        navController?.currentBackStack?.value?.map {
            it.destination.displayName
        }?.reduceOrNull { acc, display -> "$acc -> $display" } ?: "Can't print nav stack."
}
