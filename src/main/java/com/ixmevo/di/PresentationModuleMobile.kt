/*
 * Registers the mobile presentation layer's Koin definitions: screen ViewModels, app-wide handlers
 * and deeplink strategies. Constructor-reference definitions (viewModelOf, singleOf, factoryOf)
 * fill every parameter by type. The lambda definitions name their parameters so that some can be
 * fetched by qualifier. Three lifetimes are used: viewModel definitions attach to the requesting
 * screen's ViewModelStore, single definitions keep one instance for the whole Koin container, and
 * factory definitions build a new object on each lookup. Some singles take other singles as
 * constructor parameters, so they share those instances.
 */
package com.ixmevo.di

import com.ixmevo.ui.whatsNew.WhatsNewScreenHandler
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.authentication.ObleraAuthViewModel
import com.ixmevo.deeplink.BrazeLinkNavigation
import com.ixmevo.deeplink.ClickTrackingDeeplinkStrategy
import com.ixmevo.deeplink.DeeplinkHandler
import com.ixmevo.deeplink.InitialNavigationHandler
import com.ixmevo.deeplink.MigrationDeeplinkStrategy
import com.ixmevo.deeplink.NavigateToScreenDeeplinkStrategy
import com.ixmevo.deeplink.WebSubscriptionDeeplinkStrategy
import com.ixmevo.rating.MigrationDialogsViewModel
import com.ixmevo.shared.feature.deeplink.DeeplinkStrategy
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.sharing.EnvoySharingModalViewModel
import com.ixmevo.ui.GlobalSnackbarViewModel
import com.ixmevo.ui.authentication.LoginViewModel
import com.ixmevo.ui.categories.CategoriesViewModel
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.EpisodeDetailsViewModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.library.LibraryViewModel
import com.ixmevo.ui.library.episodes.LibraryEpisodesViewModel
import com.ixmevo.ui.main.BottomTabReselectHandler
import com.ixmevo.ui.main.StartupFlowHandler
import com.ixmevo.ui.main.home.HomeViewModel
import com.ixmevo.ui.main.home.composeV2.viewModel.HighlightComponentViewModel
import com.ixmevo.ui.main.listOfEpisodes.ListOfEpisodesViewModel
import com.ixmevo.ui.newSearch.SearchViewModel
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.ui.playList.SavedPodcastEpisodesOrder
import com.ixmevo.ui.podcast.PodcastDetailsViewModel
import com.ixmevo.ui.premiumCustomization.PremiumCustomizationViewModel
import com.ixmevo.ui.purchase.PurchaseViewModel
import com.ixmevo.ui.purchase.RestorePurchaseViewModel
import com.ixmevo.ui.settings.SettingsViewModel
import com.ixmevo.ui.settings.developerOptions.DeveloperOptionsViewModel
import com.ixmevo.ui.settings.player.PlayerSettingsViewModel
import com.ixmevo.ui.singleCategory.CategoryDetailsViewModel
import com.ixmevo.ui.subscription.ManageSubscriptionViewModel
import com.ixmevo.ui.tooltips.ShowToolTipsHandler
import com.ixmevo.ui.whatsNew.WhatsNewScreenRepository
import com.ixmevo.ui.whatsNew.WhatsNewViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each constructor reference pulls its parameters from Koin, so every parameter type must be
 * registered here or in another loaded module. DialogSender is registered only under the names
 * "main" and "login", so classes taking one are built by hand with the "main" sender.
 * Qualified lookups such as "player-progress-cache" and "main" match only definitions registered
 * under the same name; a mismatch fails at resolution time, not at startup.
 */
val presentationModuleMobile: Module =
    module {
        // Koin supplies every LoginViewModel parameter by type with no qualifier. A parameter that
        // needs a named binding would require the lambda form used below.
        viewModelOf(::LoginViewModel)
        // Written out because two parameters need named lookups. The downloadingViewModel
        // parameter resolves the DownloadingViewModel definition below. A plain get() on a
        // viewModel definition builds a new instance rather than reusing one held by a screen.
        viewModel {
            HomeViewModel(
                userInfoSession = get(),
                podcastRepository = get(),
                episodesRepository = get(),
                playerProgressCache = get(named("player-progress-cache")),
                getHomeFeed = get(),
                globalContentRefreshEvent = get(),
                dispatchersProvider = get(),
                analytics = get(),
                navigator = get(),
                envoyAnalytics = get(),
                dialogSender = get(named("main")),
                downloadingViewModel = get(),
                linkSharing = get(),
            )
        }
        viewModelOf(::HighlightComponentViewModel)
        viewModelOf(::PodcastDetailsViewModel)
        // SearchViewModel also resolves this definition with a plain get(), so the search screen
        // receives its own PlayerViewModel rather than one attached to a player screen.
        viewModel {
            PlayerViewModel(
                userSettingsDataStorage = get(),
                exoPlayer = get(),
                context = get(),
                localStorage = get(),
                analytics = get(),
                dialogSender = get(named("main")),
                switchToNextEpisode = get(),
                playlistQueue = get()
            )
        }
        viewModelOf(::CategoriesViewModel)
        // Besides screen use, this definition supplies the downloadingViewModel that HomeViewModel
        // receives.
        viewModel {
            DownloadingViewModel(
                downloadManager = get(),
                context = get(),
                episodesStorage = get(),
                userSettingsDataStorage = get(),
                dialogSender = get(named("main")),
                analytics = get(),
                dispatchersProvider = get(),
                analyticsLogger = get()
            )
        }
        viewModelOf(::CategoryDetailsViewModel)
        viewModelOf(::EpisodeDetailsViewModel)
        viewModelOf(::ListOfEpisodesViewModel)
        viewModelOf(::PurchaseViewModel)
        viewModelOf(::RestorePurchaseViewModel)
        viewModelOf(::PlayerStatesViewModel)
        // Uses the same "player-progress-cache" qualifier as HomeViewModel and SearchViewModel, so
        // all three resolve one definition. Changing the name in one place alone would point that
        // class at a different binding.
        viewModel {
            ListeningProgressViewModel(
                cache = get(named("player-progress-cache")),
                episodesStorage = get()
            )
        }
        viewModelOf(::PremiumCustomizationViewModel)
        // Registered with singleOf rather than viewModelOf, so one instance lives as long as the
        // Koin container and is shared by every consumer. It is not cleared when a screen goes
        // away.
        singleOf(::MigrationDialogsViewModel)
        // StartupFlowHandler below receives this same singleton, so it sees the same migration
        // state as other consumers.
        singleOf(::AccountMigrationViewModel)
        viewModelOf(::SettingsViewModel)
        viewModelOf(::GlobalSnackbarViewModel)
        viewModelOf(::PlayerSettingsViewModel)
        singleOf(::WhatsNewScreenHandler)
        viewModelOf(::DeveloperOptionsViewModel)
        singleOf(::ShowToolTipsHandler)
        // A single, so one handler coordinates startup. Its whatsNewScreenHandler and
        // accountMigrationViewModel are the singletons registered above. The consentViewModel,
        // batteryRestrictions, logOut and applicationFields parameters are not registered in this
        // module.
        single {
            StartupFlowHandler(
                dispatchersProvider = get(),
                consentViewModel = get(),
                whatsNewScreenHandler = get(),
                accountMigrationViewModel = get(),
                batteryRestrictions = get(),
                dialogSender = get(named("main")),
                logOut = get(),
                applicationFields = get(),
            )
        }
        // Takes playerViewModel and playerStatesViewModel through plain get(), which builds them
        // from the viewModel definitions here instead of sharing instances attached to another
        // screen.
        viewModel {
            SearchViewModel(
                searchRepository = get(),
                dispatchersProvider = get(),
                categoriesRepository = get(),
                navigator = get(),
                globalContentRefreshEvent = get(),
                playerProgressCache = get(named("player-progress-cache")),
                episodesRepository = get(),
                playerViewModel = get(),
                playerStatesViewModel = get(),
                analytics = get(),
            )
        }
        // BottomTabReselectHandler and InitialNavigationHandler are singles, so every screen that
        // injects them talks to the same instance.
        singleOf(::BottomTabReselectHandler)
        singleOf(::InitialNavigationHandler)
        viewModelOf(::ObleraAuthViewModel)
        viewModelOf(::PlayListViewModel)
        viewModelOf(::ManageSubscriptionViewModel)
        viewModelOf(::LibraryViewModel)
        viewModelOf(::LibraryEpisodesViewModel)
        viewModelOf(::EnvoySharingModalViewModel)
        viewModelOf(::WhatsNewViewModel)
        // Not bound to DeeplinkStrategy, so it is reachable only by its own class and does not
        // appear in lookups by DeeplinkStrategy type. Each of the three below adds
        // DeeplinkStrategy as a secondary type, and as factories they yield a new object per
        // lookup.
        factoryOf(::NavigateToScreenDeeplinkStrategy)
        factoryOf(::WebSubscriptionDeeplinkStrategy) bind DeeplinkStrategy::class
        factoryOf(::ClickTrackingDeeplinkStrategy) bind DeeplinkStrategy::class
        factoryOf(::MigrationDeeplinkStrategy) bind DeeplinkStrategy::class
        // As a factory, a new BrazeLinkNavigation is built for each injection point.
        factoryOf(::BrazeLinkNavigation)
        singleOf(::WhatsNewScreenRepository)
        // DeeplinkHandler is a single, so any factory-defined strategies it takes in its
        // constructor are created once, when the handler is first resolved.
        singleOf(::DeeplinkHandler)
        // A single, so one instance is shared by every consumer for the life of the Koin
        // container.
        singleOf(::SavedPodcastEpisodesOrder)
    }
