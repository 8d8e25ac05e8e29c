/*
 * Builds a Koin module registering the mobile app's platform objects as singletons.
 * Caller-supplied instances are returned as given; the rest are created on first request and
 * exposed under shared interfaces.
 */
package com.ixmevo.di

import android.app.Application
import com.ixmevo.application.IxmevoApplicationFields
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.app.MicrosoftAuthApplication
import com.ixmevo.shared.feature.authentication.LogOut
import com.ixmevo.shared.platform.CurrentActivityProvider
import com.ixmevo.shared.platform.ForegroundListener
import com.ixmevo.shared.platform.GetPendingIntent
import com.ixmevo.ui.main.GetMainActivityPendingIntent
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun platformModuleMobile(
    application: Application,
    microsoftAuthApplication: MicrosoftAuthApplication,
    activityProvider: CurrentActivityProvider
) = module {
    single { activityProvider }
    single { microsoftAuthApplication } bind MicrosoftAuthApplication::class
    // Built from the passed application, not resolved from the container.
    single { ForegroundListener(application) }
    // Constructor arguments are resolved from the container; requests for ApplicationFields
    // receive this instance.
    singleOf(::IxmevoApplicationFields) { bind<ApplicationFields>() }
    singleOf(::LogOutMobile) { bind<LogOut>() }
    single { GetMainActivityPendingIntent() } bind GetPendingIntent::class

}
