/*
 * Registers the app's screen-level objects with Koin. Constructor-reference entries fill each
 * parameter from other bindings by type, so declaration order here does not matter, and a missing
 * binding fails when the entry that needs it is resolved. viewModelOf entries are scoped to the
 * requesting screen's ViewModel store, single and singleOf entries are app-wide singletons, and
 * the factory hands out a new coroutine context per request.
 */
package com.ixmevo.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.application.ApplicationFields
import com.ixmevo.shared.feature.authentication.LogOut
import com.ixmevo.authentication.ObleraAuthViewModel
import com.ixmevo.events.AdjustAnalytics
import com.ixmevo.events.Analytics
import com.ixmevo.features.FeatureFlags
import com.ixmevo.navigation.InitialNavigationHandler
import com.ixmevo.navigation.IxmevoNavigator
import com.ixmevo.navigation.Navigator
import com.ixmevo.navigation.debug.NavStackProvider
import com.ixmevo.shared.feature.purchase.PurchaseEvents
import com.ixmevo.shared.feature.purchase.PurchasesClient
import com.ixmevo.rating.MigrationDialogsViewModel
import com.ixmevo.sourcepoint.SourcePointViewModel
import com.ixmevo.ui.GlobalSnackbarViewModel
import com.ixmevo.ui.authentication.LoginViewModel
import com.ixmevo.ui.categories.CategoriesViewModel
import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.IxmevoDialogSender
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.EpisodeDetailsViewModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.main.BottomNavigationViewModel
import com.ixmevo.ui.main.StartupDialogsFlowHandler
import com.ixmevo.ui.main.feed.FeedViewModel
import com.ixmevo.ui.main.home.HomeViewModel
import com.ixmevo.ui.main.listOfEpisodes.ListOfEpisodesViewModel
import com.ixmevo.ui.main.myPodcasts.MyPodcastsViewModel
import com.ixmevo.ui.newSearch.NewSearchViewModel
import com.ixmevo.ui.offline.DownloadsViewModel
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.ui.player.PlayerStatesViewModel
import com.ixmevo.ui.player.PlayerViewModel
import com.ixmevo.ui.podcast.PodcastDetailsViewModel
import com.ixmevo.ui.premiumCustomization.PremiumCustomizationViewModel
import com.ixmevo.ui.purchase.PurchaseViewModel
import com.ixmevo.ui.purchase.RestorePurchaseViewModel
import com.ixmevo.ui.settings.SettingsViewModel
import com.ixmevo.ui.settings.developerOptions.DeveloperOptionsViewModel
import com.ixmevo.ui.settings.player.PlayerSettingsViewModel
import com.ixmevo.ui.singleCategory.CategoryDetailsViewModel
import com.ixmevo.ui.subscription.ManageSubscriptionViewModel
import com.ixmevo.ui.toast.ToastSender
import com.ixmevo.ui.whatsNew.WhatsNewScreenViewModel
import com.ixmevo.version.GetAppLaunchType
import com.ixmevo.utils.logThrowable
import com.ixmevo.version.WhatsNewScreenHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val presentationModule = module {
    // Supervisor context whose uncaught coroutine failures are only logged. Every CoroutineContext
    // parameter in the graph resolves to Dispatchers.IO, so work started with the injected context
    // runs off the main thread.
    factory<CoroutineContext> {
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, exception ->
            logThrowable(exception)
        }
    }
    // Each viewModelOf entry creates one instance per ViewModelStoreOwner and resolves every
    // constructor parameter with an unqualified get, so each parameter type needs a matching
    // unqualified binding in the loaded modules.
    viewModelOf(::LoginViewModel)
    viewModelOf(::MyPodcastsViewModel)
    viewModelOf(::HomeViewModel)
    viewModelOf(::PodcastDetailsViewModel)
    viewModelOf(::PlayerViewModel)
    viewModelOf(::CategoriesViewModel)
    viewModelOf(::FeedViewModel)
    viewModelOf(::DownloadingViewModel)
    viewModelOf(::DownloadsViewModel)
    viewModelOf(::CategoryDetailsViewModel)
    viewModelOf(::EpisodeDetailsViewModel)
    viewModelOf(::ListOfEpisodesViewModel)
    // As singletons, these are shared by every ViewModel that takes them as a parameter, even
    // though those ViewModels are recreated per screen.
    singleOf(::PurchaseEvents)
    singleOf(::PurchasesClient)
    viewModelOf(::PurchaseViewModel)
    viewModelOf(::RestorePurchaseViewModel)
    viewModelOf(::PlayerStatesViewModel)
    // Written out by hand because the first argument must come from the binding qualified as
    // "player-progress-cache", while viewModelOf would resolve it unqualified; if no such
    // qualified binding is loaded, creating this ViewModel throws.
    viewModel {
        ListeningProgressViewModel(
            get(named("player-progress-cache")),
            get(),
        )
    }
    viewModelOf(::PremiumCustomizationViewModel)
    singleOf(::AdjustAnalytics)
    singleOf(::Analytics)
    singleOf(::MigrationDialogsViewModel)
    singleOf(::AccountMigrationViewModel)
    viewModelOf(::SettingsViewModel)
    singleOf(::SourcePointViewModel)
    viewModelOf(::GlobalSnackbarViewModel)
    // createdAtStart makes Koin build this when the container starts instead of on first request,
    // and secondaryTypes binds the same instance to DialogSender, so injecting either type yields
    // one object.
    singleOf(::IxmevoDialogSender) {
        createdAtStart()
        secondaryTypes += DialogSender::class
    }
    viewModelOf(::PlayerSettingsViewModel)
    singleOf(::WhatsNewScreenHandler)
    viewModelOf(::WhatsNewScreenViewModel)
    // Same eager, two-type registration as the dialog sender: asking for Navigator or
    // IxmevoNavigator returns the single instance built at start.
    singleOf(::IxmevoNavigator) {
        createdAtStart()
        secondaryTypes += Navigator::class
    }
    viewModelOf(::DeveloperOptionsViewModel)
    singleOf(::LogOut)
    singleOf(::StartupDialogsFlowHandler)
    singleOf(::GetAppLaunchType)
    singleOf(::ApplicationFields)
    singleOf(::FeatureFlags)
    // Koin calls getInstance once and caches the result; it returns the Remote Config object of
    // the default Firebase app, so Firebase must be initialised before this is first resolved.
    single {
        FirebaseRemoteConfig.getInstance()
    }
    viewModelOf(::NewSearchViewModel)
    // Like those above, this is one shared instance, not a per-screen ViewModel: it is not cleared
    // with any screen.
    singleOf(::BottomNavigationViewModel)
    singleOf(::InitialNavigationHandler)
    singleOf(::NavStackProvider)
    viewModelOf(::ObleraAuthViewModel)
    singleOf(::ToastSender)
    viewModelOf(::PlayListViewModel)
    viewModelOf(::ManageSubscriptionViewModel)
}
