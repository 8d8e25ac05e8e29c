/*
 * Compares the running build's version code with the stored one. No stored value means a first
 * run, and a lower stored value means an update. An equal or higher stored value, as after a
 * downgrade, counts as a regular launch.
 */
package com.ixmevo.version

import com.ixmevo.application.ApplicationFields

class GetAppLaunchType(
    private val appVersionStorage: AppVersionStorage,
    private val applicationFields: ApplicationFields
) {

    fun execute(): AppLaunchType {
        val currentAppVersion = applicationFields.getVersionCode()
        val storedAppVersion = appVersionStorage.getAppVersionOrNull()

        return when {
            storedAppVersion == null -> AppLaunchType.FIRST_RUN
            storedAppVersion < currentAppVersion -> AppLaunchType.AFTER_UPDATE
            else -> AppLaunchType.REGULAR
        }
    }

}
