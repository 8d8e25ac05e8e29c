/*
 * Classifies how the app was started, as chosen by GetAppLaunchType.execute.
 */
package com.ixmevo.shared.feature.whatsNew

enum class AppLaunchType {
    FirstRun,
    AfterUpdate,
    Regular,
    AfterSubscription;
}
