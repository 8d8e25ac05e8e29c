/*
 * Wires the app's data layer into one Koin module: storage, HTTP and Oblera clients, repositories
 * and their caches, login flows, Firebase services, analytics and small utilities. Koin builds
 * each entry lazily on first request. `single` entries are created once and shared. `factory`
 * entries are created anew for every request. `named` qualifiers let several bindings of one type
 * coexist, such as the caches and the per-region Oblera clients. Constructors passed to
 * singleOf/factoryOf get their parameters through get(), so the order of entries inside the block
 * does not matter, but every requested type must be declared by some loaded module.
 */
package com.ixmevo.di

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixmevo.PushNotificationsClient
import com.ixmevo.application.Environment
import com.ixmevo.authentication.CurrentAuthFlow
import com.ixmevo.authentication.EmailLoginFlow
import com.ixmevo.shared.feature.authentication.GetRequestUrl
import com.ixmevo.authentication.LoginFlow
import com.ixmevo.shared.feature.authentication.OkHttpGetRequestUrl
import com.ixmevo.shared.feature.authentication.ObleraLoginFlow
import com.ixmevo.authentication.ObleraRetrofitClient
import com.ixmevo.authentication.SocialLoginFlow
import com.ixmevo.authentication.TokenRefresh
import com.ixmevo.authentication.UserSession
import com.ixmevo.authentication.usecase.OnLoginSuccessAction
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.IxmevoServiceAuthorized
import com.ixmevo.data.IxmevoServiceImpl
import com.ixmevo.data.repositories.Cache
import com.ixmevo.data.repositories.CacheManager
import com.ixmevo.data.repositories.CategoriesRepository
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.PackageRepository
import com.ixmevo.data.repositories.PodcastRepository
import com.ixmevo.data.repositories.SearchRepository
import com.ixmevo.data.repositories.SubscriptionRepository
import com.ixmevo.data.repositories.UserRepository
import com.ixmevo.data.room.RoomDatabase
import com.ixmevo.deeplink.DeeplinkHandler
import com.ixmevo.deeplink.DeeplinkStrategy
import com.ixmevo.deeplink.WebSubscriptionDeeplinkStrategy
import com.ixmevo.shared.feature.authentication.RSA
import com.ixmevo.events.AnalyticsDefaultParametersProvider
import com.ixmevo.events.CompositeAnalyticsLogger
import com.ixmevo.events.DebugAnalyticsLogger
import com.ixmevo.shared.analytics.FirebaseAnalyticsLogger
import com.ixmevo.events.error.FirebaseCrashlyticsLogger
import com.ixmevo.events.feature.BottomNavigationAnalyticsLoggerFacade
import com.ixmevo.events.feature.EpisodeAnalyticsLoggerFacade
import com.ixmevo.events.feature.FeedAnalyticsLoggerFacade
import com.ixmevo.events.feature.SearchAnalyticsLoggerFacade
import com.ixmevo.performance.FirebasePerformanceTracker
import com.ixmevo.permissions.PermissionsHandler
import com.ixmevo.player.exoplayer.analytics.PlayerMediaAnalyticsTrackerFacade
import com.ixmevo.player.queue.SavedPodcastEpisodesOrder
import com.ixmevo.shared.analytics.facade.PodcastHomeAnalyticsLoggerFacade
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.region.RegionStore
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.subscription.GlobalContentRefreshEvent
import com.ixmevo.subscription.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.subscription.UserSubscriptionDataStorage
import com.ixmevo.subscription.VerifySubscriptionState
import com.ixmevo.ui.main.home.domain.GetHomeFeed
import com.ixmevo.ui.main.home.domain.HomeFeedModelMapper
import com.ixmevo.ui.newSearch.converter.SearchResultConverter
import com.ixmevo.ui.playList.PlayListRepository
import com.ixmevo.ui.user.ClearPreviousUserData
import com.ixmevo.ui.user.PersistCurrentUserId
import com.ixmevo.ui.user.UserSubscriptionState
import com.ixmevo.user.GetUserId
import com.ixmevo.shared.utils.AndroidDispatchersProvider
import com.ixmevo.utils.ConnectivityChangesListener
import com.ixmevo.shared.utils.DebugLogger
import com.ixmevo.utils.DispatchersProvider
import com.ixmevo.utils.time.IsoDateTimeFormatter
import com.ixmevo.utils.time.LengthTimeFormatter
import com.ixmevo.version.AppVersionStorage
import com.ixmevo.version.WhatsNewScreenRepository
import com.oblera.account.webflows.client.Client

import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Internal, so only code in this Gradle module can pass it to Koin; it must be loaded together
 * with whatever modules supply the types it requests but does not declare.
 */
internal val dataModule: Module = module {
    // Qualifier names of the caches shared by the repositories below
    val episodesCache = "episode-cache"
    val podcastsCache = "podcast-cache"
    val discoverCache = "discover-cache"
    val categoriesCache = "categories-cache"

    // The same qualifier is requested by EpisodesRepository, PlayListRepository and CacheManager,
    // so all three hold one shared episodes cache instance.
    single(named(episodesCache), definition = EpisodesCacheDefinition)
    // Registered without a qualifier, so only plain get() calls for its type resolve here, and it
    // is not one of the caches handed to CacheManager.
    single(definition = LongStringCacheDefinition)

    // Data Storage
    single(definition = SharedPreferencesDefinition)

    // Data Sources
    singleOf(::UserSession)
    singleOf(::CurrentAuthFlow)
    singleOf(::GetUserId)
    // The bind makes this one instance answer requests for both OkHttpGetRequestUrl and the
    // GetRequestUrl interface.
    singleOf(::OkHttpGetRequestUrl) bind GetRequestUrl::class
    singleOf(::TokenRefresh)
    singleOf(::AppRegionConfig)
    singleOf(::Environment)

    // This one client is shared by Retrofit and every Oblera Client, so settings added here
    // apply to all of them.
    single(definition = OkHttpClientDefinition)
    singleOf(::ObleraRetrofitClient)
    single(definition = RetrofitDefinition)
    single(definition = IxmevoServiceAuthorizedDefinition)
    // A single IxmevoServiceImpl serves both its own type and IxmevoService, which both
    // repositories request.
    singleOf(::IxmevoServiceImpl, IxmevoServiceSecondaryTypes)
    singleOf(::LocalStorage)

    // Repositories
    single(definition = UserRepositoryDefinition)
    single(definition = ConnectivityChangesListenerDefinition)
    single(named(podcastsCache), definition = PodcastsCacheDefinition)
    // This qualifier is the top-level constant rather than a block local, so code outside this
    // module can name the same cache.
    single(named(playerProgressCache), definition = PlayerProgressCacheDefinition)
    // Each single is its own definition, so reusing the same definition under two qualifiers still
    // yields two separate cache instances: clearing or filling the discover cache does not touch
    // the categories cache.
    single(named(discoverCache), definition = DiscoverAndCategoriesCacheDefinition)
    single(named(categoriesCache), definition = DiscoverAndCategoriesCacheDefinition)
    single(definition = PodcastRepositoryDefinition(podcastsCache, discoverCache))
    // The coroutine context is fixed to Dispatchers.IO here instead of coming from the container,
    // so rebinding DispatchersProvider does not change where this repository runs.
    single<EpisodesRepository> {
        EpisodesRepository(
            remoteIxmevoServiceAuthorized = get(),
            episodesCache = get(named(episodesCache)),
            coroutineContext = Dispatchers.IO,
        )
    }
    // This repository reads through the categories-qualified cache, which CacheManager also holds,
    // so any action CacheManager takes on its list reaches this repository's data.
    single<CategoriesRepository> {
        CategoriesRepository(
            categoriesCache = get(named(categoriesCache)),
            ixmevoService = get(),
            coroutineContext = Dispatchers.IO,
        )
    }
    singleOf(::PushNotificationsClient)
    // Renaming "ixmevo_database" starts a new empty database. If the schema version changes without
    // a registered migration, Room fails when it opens the database.
    single<RoomDatabase> { Room.databaseBuilder(androidApplication(), RoomDatabase::class.java, "ixmevo_database").build() }
    singleOf(::PackageRepository)
    // The list holds the podcasts, episodes, categories and discover caches in that order; the
    // player-progress cache and the unqualified cache are not in it.
    single<CacheManager> {
        CacheManager(cacheList = listOf(get(named(podcastsCache)), get(named(episodesCache)), get(named(categoriesCache)), get(named(discoverCache))))
    }
    // No options are set on the builder, so this behaves like Gson's defaults: fields map by name,
    // and nulls are left out when serializing.
    single<Gson> { GsonBuilder().create() }

    // Login
    single<SocialLoginFlow> {
        // The LoginFlow requested here resolves through the factory below, so this flow receives
        // the ObleraLoginFlow singleton.
        SocialLoginFlow(
            loginFlow = get(),
        )
    }
    singleOf(::EmailLoginFlow)
    singleOf(::ObleraLoginFlow)
    // Although this is a factory, it always returns the one ObleraLoginFlow singleton.
    factory<LoginFlow> {
        get<ObleraLoginFlow>()
    }
    // The region is read again on each resolution, so a changed region affects only objects
    // injected afterwards; an object that already holds a Client keeps the old one. Example: a
    // region of RegionStore.finland returns the "oblera-finland" singleton, and any region not
    // listed falls back to Sweden. The "oblera-PRE" client is never picked here.
    factory<Client> {
        when (get<AppRegionConfig>().getCurrentRegion()) {
            RegionStore.norway -> get(named("oblera-norway"))
            RegionStore.sweden -> get(named("oblera-sweden"))
            RegionStore.finland -> get(named("oblera-finland"))
            else -> get(named("oblera-sweden"))
        }
    }

    // Clients
    singleOf(::RSA)
    singleOf(::SavedPodcastEpisodesOrder)
    // Each regional client is created once, from its own configuration in Environment, and shares
    // the single OkHttpClient with Retrofit.
    single<Client>(named("oblera-sweden")) {
        Client(
            androidContext(),
            get<Environment>().obleraSwedenConfiguration,
            get<OkHttpClient>(),
        )
    }
    single<Client>(named("oblera-norway")) {
        Client(
            androidContext(),
            get<Environment>().obleraNorwayConfiguration,
            get<OkHttpClient>(),
        )
    }
    single<Client>(named("oblera-finland")) {
        Client(
            androidContext(),
            get<Environment>().obleraFinlandConfiguration,
            get<OkHttpClient>(),
        )
    }
    // This client is reachable only by asking for the "oblera-PRE" name directly, because the
    // region switch above never returns it.
    single<Client>(named("oblera-PRE")) {
        Client(
            androidContext(),
            get<Environment>().obleraPreConfiguration,
            get<OkHttpClient>(),
        )
    }

    singleOf(::UserSettingsDataStorage)
    // DataStore allows only one active instance per file in a process, and the singleton keeps to
    // that rule. If the "settings" file cannot be read as preferences, the corruption handler
    // replaces it with empty preferences, so stored values are dropped and reads do not throw.
    single<DataStore<Preferences>> {
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { emptyPreferences() },
            ),
            produceFile = { get<Context>().preferencesDataStoreFile("settings") },
        )
    }
    // There is no bind between this and LocalStorage, so a request for LocalStorage gets the
    // separate LocalStorage singleton, not this one.
    singleOf(::DataStoreLocalStorage)
    singleOf(::WhatsNewScreenRepository)
    singleOf(::AppVersionStorage)
    singleOf(::PermissionsHandler)
    // Registered as a factory, so every class that injects the converter gets its own instance.
    factoryOf(::SearchResultConverter)
    // The Firebase entries wrap the libraries' own process-wide instances; Analytics needs a
    // Context and is given the Application.
    single<FirebaseCrashlytics> {
        FirebaseCrashlytics.getInstance()
    }
    single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidApplication()) }
    single<FirebasePerformance> {
        FirebasePerformance.getInstance()
    }
    singleOf(::SearchRepository)

    // Utils
    factoryOf(::IsoDateTimeFormatter)
    factoryOf(::LengthTimeFormatter)
    factoryOf(::SearchAnalyticsLoggerFacade)
    factoryOf(::BottomNavigationAnalyticsLoggerFacade)
    factoryOf(::EpisodeAnalyticsLoggerFacade)
    factoryOf(::FeedAnalyticsLoggerFacade)
    singleOf(::CompositeAnalyticsLogger)
    singleOf(::FirebaseAnalyticsLogger)
    singleOf(::DebugAnalyticsLogger)
    singleOf(::AnalyticsDefaultParametersProvider)
    singleOf(::FirebasePerformanceTracker)
    singleOf(::DebugLogger)
    // One instance serves both AndroidDispatchersProvider and DispatchersProvider;
    // PlayListRepository asks for the concrete type and gets this same singleton.
    singleOf(::AndroidDispatchersProvider) { bind<DispatchersProvider>() }
    singleOf(::FirebaseCrashlyticsLogger)
    singleOf(::SubscriptionRepository)

    // User Data
    factoryOf(::ClearPreviousUserData)
    factoryOf(::OnLoginSuccessAction)
    factoryOf(::PersistCurrentUserId)

    // Home Feed
    single<PlayListRepository> { PlayListRepository(
        remoteIxmevoService = get(),
        episodesRepository = get(),
        localStorage = get(),
        cache = get(named(episodesCache)),
        connectivityChangesListener = get(),
        eventsLogger = get(),
        coroutineContext = get<AndroidDispatchersProvider>().getIoDispatcher(),
        packageRepository = get()
    )}
    singleOf(::GetHomeFeed)
    singleOf(::HomeFeedModelMapper)

    // User Subscription
    singleOf(::UserSubscriptionState)
    singleOf(::DeeplinkHandler)
    // The bind adds this factory to the DeeplinkStrategy type as well, and each request for either
    // type builds a new strategy.
    factoryOf(::WebSubscriptionDeeplinkStrategy) bind DeeplinkStrategy::class
    singleOf(::GlobalContentRefreshEvent)
    singleOf(::SubscriptionAnalyticsLoggerFacade)

    //Podcast Home
    singleOf(::PodcastHomeAnalyticsLoggerFacade)
    singleOf(::UserSubscriptionDataStorage)
    singleOf(::VerifySubscriptionState)

    // Player Analytics
    singleOf(::PlayerMediaAnalyticsTrackerFacade)
}

/**
 * A compile-time constant at top level, unlike the other cache names, which are locals visible
 * only inside the module block.
 */
const val playerProgressCache = "player-progress-cache"
