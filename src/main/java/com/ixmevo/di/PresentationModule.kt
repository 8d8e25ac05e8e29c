package com.ixmevo.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.application.ApplicationFields
import com.ixmevo.authentication.LogOut
import com.ixmevo.authentication.ObleraAuthViewModel
import com.ixmevo.events.AdjustAnalytics
import com.ixmevo.events.Analytics
import com.ixmevo.features.FeatureFlags
import com.ixmevo.navigation.InitialNavigationHandler
import com.ixmevo.navigation.IxmevoNavigator
import com.ixmevo.navigation.debug.NavStackProvider
import com.ixmevo.purchases.PurchaseEvents
import com.ixmevo.purchases.PurchasesClient
import com.ixmevo.rating.MigrationDialogsViewModel
import com.ixmevo.sourcepoint.SourcePointViewModel
import com.ixmevo.ui.GlobalSnackbarViewModel
import com.ixmevo.ui.authentication.LoginViewModel
import com.ixmevo.ui.categories.CategoriesViewModel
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
import com.ixmevo.version.WhatsNewScreenHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val presentationModule = module {
    // Every CoroutineContext parameter in the graph resolves to Dispatchers.IO, so work started
    // with the injected context runs off the main thread.
    factory<CoroutineContext> {
        Dispatchers.IO
    }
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
    singleOf(::PurchaseEvents)
    singleOf(::PurchasesClient)
    viewModelOf(::PurchaseViewModel)
    viewModelOf(::RestorePurchaseViewModel)
    viewModelOf(::PlayerStatesViewModel)
    // A plain factory instead of viewModelOf means each injection builds a fresh instance that no
    // ViewModelStore owns. It is not kept across configuration changes, and onCleared is not
    // called by a store. The five get() calls resolve constructor parameters by type, so they must
    // match the constructor's arity.
    factory {
        ListeningProgressViewModel(get(),get(),get(),get(),get())
    }
    viewModelOf(::PremiumCustomizationViewModel)
    singleOf(::AdjustAnalytics)
    singleOf(::Analytics)
    // These ViewModel types are singletons. One instance lives for the whole Koin context, its
    // state is shared by every screen, and no ViewModelStore clears it.
    singleOf(::MigrationDialogsViewModel)
    singleOf(::AccountMigrationViewModel)
    viewModelOf(::SettingsViewModel)
    singleOf(::SourcePointViewModel)
    viewModelOf(::GlobalSnackbarViewModel)
    // createdAtStart builds this when Koin starts instead of on first request, so its dependencies
    // must be resolvable at startup.
    singleOf(::IxmevoDialogSender) { createdAtStart() }
    viewModelOf(::PlayerSettingsViewModel)
    singleOf(::WhatsNewScreenHandler)
    viewModelOf(::WhatsNewScreenViewModel)
    singleOf(::IxmevoNavigator) { createdAtStart() }
    viewModelOf(::DeveloperOptionsViewModel)
    singleOf(::LogOut)
    singleOf(::StartupDialogsFlowHandler)
    singleOf(::GetAppLaunchType)
    singleOf(::ApplicationFields)
    singleOf(::FeatureFlags)
    single {
        // getInstance returns the default FirebaseApp's instance, so Firebase must be initialized
        // before this is first resolved.
        FirebaseRemoteConfig.getInstance()
    }
    viewModelOf(::NewSearchViewModel)
    // Like those above, this is one shared instance, not a per-screen ViewModel.
    singleOf(::BottomNavigationViewModel)
    singleOf(::InitialNavigationHandler)
    singleOf(::NavStackProvider)
    viewModelOf(::ObleraAuthViewModel)
    singleOf(::ToastSender)
    viewModelOf(::PlayListViewModel)
    viewModelOf(::ManageSubscriptionViewModel)
}
