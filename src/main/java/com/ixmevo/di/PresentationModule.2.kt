package com.ixmevo.di

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.ixmevo.application.ApplicationFields
import com.ixmevo.data.repositories.Cache
import com.ixmevo.features.FeatureFlags
import com.ixmevo.navigation.InitialNavigationHandler
import com.ixmevo.navigation.Navigator
import com.ixmevo.navigation.IxmevoNavigator
import com.ixmevo.navigation.debug.NavStackProvider
import com.ixmevo.purchases.PurchaseEvents
import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.IxmevoDialogSender
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.main.BottomNavigationViewModel
import com.ixmevo.ui.main.StartupDialogsFlowHandler
import com.ixmevo.utils.logThrowable
import com.ixmevo.version.GetAppLaunchType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val presentationModule = module {

    // Supervisor context whose uncaught coroutine failures are only logged
    factory<CoroutineContext> {
        // As a factory, each consumer gets its own SupervisorJob, so cancelling one scope leaves
        // the others running.
        SupervisorJob() + CoroutineExceptionHandler { _, exception ->
            logThrowable(exception)
        }
    }

    singleOf(::PurchaseEvents)

    singleOf(::IxmevoDialogSender) {
        // DialogSender resolves to this same instance.
        secondaryTypes += DialogSender::class
    }

    singleOf(::IxmevoNavigator) {
        secondaryTypes += Navigator::class
    }

    singleOf(::StartupDialogsFlowHandler)
    singleOf(::GetAppLaunchType)
    singleOf(::ApplicationFields)
    singleOf(::FeatureFlags)
    // Declared as a single, not a viewModel, so one instance is shared and is not cleared with any
    // screen.
    singleOf(::BottomNavigationViewModel)
    singleOf(::InitialNavigationHandler)
    singleOf(::NavStackProvider)

    viewModel {
        // The qualifier must match the name the progress Cache is declared under, or resolution
        // fails.
        ListeningProgressViewModel(
            get<Cache>(named("player-progress-cache")),
            get(),
        )
    }

    single { Firebase.remoteConfig }

}
