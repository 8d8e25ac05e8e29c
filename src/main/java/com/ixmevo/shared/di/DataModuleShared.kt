/*
 * Registers in one Koin module the app-wide objects that the shared layer is built from; single
 * entries are created on first request and reused after that, while factory entries are built anew
 * on every request. Strings declared at the top name the cache qualifiers, and the same values go
 * both to the cache registrations and to the factories that receive those caches. Network objects
 * form a chain: the interceptors feed one OkHttpClient, that client feeds Retrofit, and Retrofit
 * builds the service interface.
 */
package com.ixmevo.shared.di

import com.adjust.sdk.AdjustThirdPartySharing
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.crashlytics.CrashLoggingImpl
import com.ixmevo.shared.analytics.crashlytics.InvocationInterceptor
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.IxmevoServiceAuthorized
import com.ixmevo.shared.data.IxmevoServiceImpl
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.DeviceFeatureFlagsRepository
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.data.service.IxmevoServiceSwitcherImpl
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.data.service.StagingEndpointInterceptor
import com.ixmevo.shared.feature.authentication.ExternalAuthId
import com.ixmevo.shared.feature.authentication.GetRequestUrl
import com.ixmevo.shared.feature.authentication.TokenInjector
import com.ixmevo.shared.feature.authentication.TokenRefresh
import com.ixmevo.shared.feature.braze.BrazeManager
import com.ixmevo.shared.feature.consent.SDKConsentToggle
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import com.ixmevo.shared.feature.notifications.PushNotificationsClient
import com.ixmevo.shared.feature.purchase.PurchaseEvents
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.PersistRecentUserId
import com.ixmevo.shared.feature.whatsNew.GetAppLaunchType
import com.ixmevo.shared.player.PlayerUpdateEventSender
import com.ixmevo.shared.utils.AndroidDispatchersProvider
import com.ixmevo.shared.utils.EpisodesConverter
import com.oblera.account.webflows.client.Client
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.withOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The shared data layer: storage, network, sessions, repositories, analytics. Each entry uses the
 * definition class of this package that builds it; the named caches are told apart only by their
 * qualifier strings, which the repositories receive below.
 */
val dataModuleShared: Module = module {
    // Held in locals so each qualifier is spelled once; a cache registered under one string and
    // requested under another would not resolve.
    val episodeCache = "episode-cache"
    val podcastCache = "podcast-cache"
    val discoverCache = "discover-cache"
    val categoriesCache = "categories-cache"

    // --- Caches ---
    single<Cache<*, *>>(named("player-progress-cache"), definition = LruCacheFactory)
    // The same qualifier is passed below to both the episodes repository and the playlist
    // definitions, and a single under one name is one instance.
    single<Cache<*, *>>(named(episodeCache), definition = ExpirableLruCacheBinding)
    single<Cache<*, *>>(named(podcastCache), definition = ExpirableLruCacheFactory)
    // discover-cache and categories-cache share a definition but are two single entries under
    // different qualifiers, so Koin builds two separate instances.
    single<Cache<*, *>>(named(discoverCache), definition = ExpirableLruCacheProvider)
    single<Cache<*, *>>(named(categoriesCache), definition = ExpirableLruCacheProvider)
    // CacheManagerFactory receives the four content-cache qualifiers; player-progress-cache is not
    // passed to it.
    single(definition = CacheManagerFactory(podcastCache, episodeCache, categoriesCache, discoverCache))

    // --- Storage ---
    single(definition = SharedPreferencesDefinition)
    // typed only fixes the type that Koin registers, here LocalStorage, so consumers ask for
    // LocalStorage rather than the Any that the definition returns.
    single(definition = typed<LocalStorage>(LocalStorageSingle()))
    single(definition = PreferencesDataStoreDefinition)
    single(definition = DataStoreLocalStorageDefinition)
    single(definition = UserSettingsDataStorageDefinition)
    single(definition = UserInfoDataStorageDefinition())
    single(definition = UserSubscriptionDataStorageDefinition())
    single(definition = AppVersionStorageDefinition)
    single(definition = RoomDatabaseFactory)
    single(definition = GsonFactory)

    // --- Threads ---
    single(definition = typed<AndroidDispatchersProvider>(AndroidDispatchersProviderSingle())) withOptions DispatchersProviderSecondaryType
    // Each consumer gets its own SupervisorJob, so one failing coroutine cancels none of the
    // others; uncaught failures are only logged.
    factory<CoroutineContext> {
        // The handler only sees failures of coroutines started with launch in this context; a
        // failure inside async surfaces when it is awaited instead.
        SupervisorJob() + CoroutineExceptionHandler { _, exception -> exception.logThrowable() }
    }

    // --- Network ---
    singleOf(::Environment)
    // singleOf resolves each constructor parameter with get(), so LocalStorage and UserAuthSession
    // must be resolvable; AppRegionConfig's init stores a default region the first time Koin
    // builds it.
    singleOf(::AppRegionConfig)
    // bind also registers this instance under GetRequestUrl, so the same single answers requests
    // for either type.
    single(definition = OkHttpGetRequestUrlDefinition()) bind GetRequestUrl::class
    // Both are singles because the OkHttpClient below adds these same instances as interceptors.
    singleOf(::TokenRefresh)
    singleOf(::TokenInjector)
    // Shared by Retrofit, ObleraRetrofitClient and every Oblera Client. Interceptors run in the
    // order added: token refresh first, crash logging of the call last.
    single<OkHttpClient> {
        // Interceptors added with addInterceptor run once per call, before OkHttp's own retry and
        // redirect handling. Only the read timeout is raised to 60 seconds; the connect and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient.Builder()
            .addInterceptor(get<TokenRefresh>())
            .addInterceptor(get<TokenInjector>())
            .addInterceptor(StagingEndpointInterceptor(get()))
            .addInterceptor(InvocationInterceptor())
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
    // Retrofit requires the base URL to end in '/'.
    single<Retrofit> {
        // Built once, so every service created from it shares this client and Gson; the URL is
        // read from ApplicationFields at first resolution.
        Retrofit.Builder()
            .baseUrl(get<ApplicationFields>().ixmevoServiceUrl)
            .client(get<OkHttpClient>())
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    // Retrofit generates the implementation of the interface at runtime from its annotations.
    single<IxmevoServiceAuthorized> { get<Retrofit>().create(IxmevoServiceAuthorized::class.java) }
    single(definition = typed<ObleraRetrofitClient>(ObleraRetrofitClientSingle()))
    // withOptions applies the options declared in IxmevoServiceSwitcherBinding to this same
    // single's registration.
    single(definition = typed<IxmevoServiceSwitcherImpl>(IxmevoServiceSwitcherSingle())) withOptions IxmevoServiceSwitcherBinding
    single(definition = typed<IxmevoServiceImpl>(IxmevoServiceSingle())) withOptions IxmevoServiceBinding
    single(definition = ConnectivityChangesListenerFactory)
    single(definition = ConnectivityListenerFactory)

    // --- Sign-in and session ---
    single(definition = UserAuthSessionDefinition())
    single(definition = UserInfoSessionDefinition)
    single(definition = CurrentAuthFlowDefinition())
    single(definition = UserRepositoryFactory)
    // The caller passes a LoginFlow.Versions, the flow of that version is returned.
    factory(definition = LoginFlowFactory)
    single(definition = SocialLoginFlowFactory)
    single(definition = EmailLoginFlowDefinition)
    single(definition = ObleraLoginFlowDefinition)
    // The four regional Clients differ only by qualifier; a request for Client with no qualifier
    // goes to the factory below instead.
    single(named("oblera-sweden"), definition = ObleraClientFactory)
    single(named("oblera-norway"), definition = NorwayObleraClientDefinition)
    single(named("oblera-finland"), definition = FinlandObleraClientDefinition)
    single(named("oblera-PRE"), definition = PreObleraClientDefinition)
    // The caller passes an ObleraRegions, the named Client of that region is returned.
    factory<Client>(definition = ObleraRegionClientFactory)
    // As factories, these are built fresh on each request, so no instance is kept between
    // requests.
    factory(definition = OnLoginSuccessActionDefinition)
    factory(definition = ClearPreviousUserDownloadsDefinition)
    factory(definition = typed<PersistRecentUserId>(PersistRecentUserIdFactory()))
    single(definition = typed<ExternalAuthId>(ExternalAuthIdSingle()))
    single(definition = RSADefinition)
    single(definition = DeviceIdDefinition())

    // --- Repositories ---
    single(definition = EpisodesRepositoryFactory(episodeCache))
    single(definition = EpisodesStorageFactory)
    // This one repository receives two qualifiers, podcast-cache and discover-cache, each naming
    // its own cache instance.
    single(definition = PodcastRepositoryFactory(podcastCache, discoverCache))
    single(definition = CategoriesRepositoryFactory(categoriesCache))
    single(definition = PlayListRepositoryDefinition(episodeCache))
    single(definition = SearchRepositoryDefinition)
    single(definition = SubscriptionRepositoryDefinition())
    single(definition = PackageRepositoryDefinition)
    single(definition = EnvoyRepositoryDefinition())
    single(definition = EnvoyRemainingGiftsDefinition())
    singleOf(::DeviceFeatureFlagsRepository)
    single(definition = DeviceFeatureFlagsSessionDefinition())

    // --- Features ---
    single(definition = UserSubscriptionStateDefinition())
    single(definition = VerifySubscriptionStateDefinition())
    single(definition = GlobalContentRefreshEventDefinition())
    single(definition = typed<GetAppLaunchType>(GetAppLaunchTypeSingle()))
    // getInstance returns the default Firebase app's instance; the single only lets consumers
    // receive it by injection.
    single<FirebaseRemoteConfig> { FirebaseRemoteConfig.getInstance() }
    single(definition = typed<FeatureFlags>(FeatureFlagsSingle()))
    single(definition = typed<PurchaseEvents>(PurchaseEventsSingle()))
    single(definition = PurchasesClientDefinition)
    single(definition = typed<PushNotificationsClient>(PushNotificationsClientSingle()))
    single(definition = PermissionsHandlerDefinition)
    single(definition = PlatformPermissionsHandlerFactory)
    single(definition = LinkSharingDefinition())
    single(definition = typed<BrazeManager.BrazeInstanceFactory>(BrazeInstanceFactorySingle()))
    single(definition = BrazeManagerDefinition())
    single(definition = PrivacySettingsDefinition())
    single(definition = SourcePointConfigSwitcherDefinition())
    single(definition = PulseSDKWrapperDefinition())
    // The consent toggle fills in the sharing options itself; null leaves Adjust's own enabled
    // state alone.
    factory { AdjustThirdPartySharing(null) }
    singleOf(::SDKConsentToggle)
    single(definition = SupportDeviceUserInfoProviderDefinition)
    single(definition = GetHomeFeedDefinition())
    single(definition = HomeFeedModelMapperDefinition())
    single(definition = AutomaticQueueFetcherDefinition())
    singleOf(::PlayerUpdateEventSender)
    // bind makes this factory also answer requests for EpisodesConverter, with a new instance each
    // time.
    factory(definition = EpisodesConverterDefinition) bind EpisodesConverter::class
    factory(definition = IsoDateTimeFormatterDefinition)
    factory(definition = LengthTimeFormatterDefinition)
    factory(definition = SearchResultConverterDefinition)

    // --- Analytics ---
    single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidContext()) }
    single(definition = FirebaseAnalyticsLoggerDefinition)
    single(definition = DebugAnalyticsLoggerDefinition)
    single(definition = AnalyticsDefaultParametersProviderDefinition)
    single(definition = typed<CompositeAnalyticsLogger>(CompositeAnalyticsLoggerSingle())) withOptions AnalyticsLoggerSecondaryType
    single(definition = AnalyticsDefinition)
    single(definition = DebugLoggerDefinition())
    single(definition = CrashlyticsDefinition)
    single(definition = typed<CrashLoggingImpl>(CrashLoggingSingle())) withOptions CrashLoggingSecondaryType
    single(definition = FirebaseCrashlyticsLoggerDefinition())
    single(definition = FirebasePerformanceDefinition)
    single(definition = FirebasePerformanceTrackerDefinition)
    single(definition = PerformanceTrackerDefinition)
    single(definition = PlayerMediaAnalyticsTrackerFacadeDefinition())
    single(definition = SubscriptionAnalyticsLoggerFacadeDefinition())
    single(definition = PodcastHomeAnalyticsLoggerFacadeDefinition())
    single(definition = EnvoyAnalyticsLoggerFacadeDefinition())
    // The facades from here down are factories, so each request gets a new one, while the facades
    // above are singles.
    factory(definition = BottomNavigationAnalyticsLoggerFacadeDefinition)
    factory(definition = EpisodeAnalyticsLoggerFacadeDefinition)
    factory(definition = LibraryAnalyticsLoggerFacadeDefinition)
    factory(definition = NewLoginScreenAnalyticsFacadeDefinition)
    factory(definition = ScreenViewAnalyticsDefinition())
    factory(definition = SharedAnalyticsDefinition)
    factory(definition = SearchAnalyticsDefinition)
}

// The *Single definitions return Any; this gives their definition the type they build.
@Suppress("UNCHECKED_CAST")
private fun <T> typed(definition: (Scope, ParametersHolder) -> Any): Definition<T> =
    definition as Definition<T>
