package com.ixmevo.di

import com.ixmevo.deeplink.NavigateToScreenDeeplinkStrategy
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.main.StartupFlowHandler
import com.ixmevo.ui.main.home.HomeViewModel
import com.ixmevo.ui.newSearch.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val presentationModuleMobile: Module = module {
    // factoryOf builds a new strategy on every resolution, with constructor arguments resolved by
    // type.
    factoryOf(::NavigateToScreenDeeplinkStrategy)

    // Qualified lookups such as "player-progress-cache" and "main" match only definitions
    // registered under the same name; a mismatch fails at resolution time, not at startup.
    viewModel {
        SearchViewModel(
            searchRepository = get(),
            dispatchersProvider = get(),
            categoriesRepository = get(),
            navigator = get(),
            refreshMyPodcastsEvent = get(),
            playerProgressCache = get(named("player-progress-cache")),
            episodesRepository = get(),
            playerViewModel = get(),
            playerStatesViewModel = get(),
            searchAnalytics = get(),
        )
    }
    viewModel {
        HomeViewModel(
            userInfoSession = get(),
            podcastsRepository = get(),
            episodesRepository = get(),
            playerProgressCache = get(named("player-progress-cache")),
            getHomeFeed = get(),
            globalContentRefreshEvent = get(),
            dispatchersProvider = get(),
            subscriptionAnalyticsFacade = get(),
            navigator = get(),
            envoyAnalyticsLoggerFacade = get(),
            dialogSender = get(named("main")),
            downloadingViewModel = get(),
            linkSharing = get(),
        )
    }
    viewModel {
        DownloadingViewModel(
            downloadManager = get(),
            context = get(),
            episodesStorage = get(),
            userSettingsDataStorage = get(),
            dialogSender = get(named("main")),
            analytics = get(),
            dispatchersProvider = get(),
            episodeAnalyticsLoggerFacade = get()
        )
    }
    // Koin's viewModel scopes each instance to the requesting ViewModelStoreOwner, so it survives
    // configuration changes there.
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
    // Single: one StartupFlowHandler for the whole process, so its dependencies are resolved once,
    // on first request, and kept for its lifetime.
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
    viewModel {
        ListeningProgressViewModel(
            playerProgressCache = get(named("player-progress-cache")),
            progressStorage = get()
        )
    }
}
