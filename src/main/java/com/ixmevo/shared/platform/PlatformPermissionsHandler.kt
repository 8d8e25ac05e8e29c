/*
 * Platform hook to ask for notification permission, returning no result.
 */
package com.ixmevo.shared.platform

interface PlatformPermissionsHandler {
    fun tryRequestNotificationsRuntimePermission()
}
