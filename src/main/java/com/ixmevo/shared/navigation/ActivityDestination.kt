/*
 * Target activity class plus string extras for NavigationCommand.OpenActivity.
 */
package com.ixmevo.shared.navigation

data class ActivityDestination(
    val classId: Class<*>,
    val args: Map<String, String> = mapOf(),
)
