/*
 * Declares the authenticated REST endpoints as a Retrofit interface: Retrofit builds a proxy whose
 * methods turn each annotation into an HTTP request against the base URL of the Retrofit instance.
 * Methods that return `Response<T>` hand back every status code for the caller to check, while
 * methods that return a bare model, a `List`, or nothing throw on a non-2xx reply. Every method is
 * `suspend` except `refreshToken`, which returns a `Call` that the caller must execute or enqueue.
 * The interface keeps no state of its own, so per-request values such as the `X-Device-Id` and
 * `X-Language` headers are passed in as arguments on each call.
 */
package com.ixmevo.shared.data

import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.models.AudiobooksSearchResultsSchema
import com.ixmevo.shared.data.models.AutomaticQueueGetResponseSchema
import com.ixmevo.shared.data.models.AutomaticQueuePutRequestBody
import com.ixmevo.shared.data.models.AzureAuthResponse
import com.ixmevo.shared.data.models.Category
import com.ixmevo.shared.data.models.CreateUserRequest
import com.ixmevo.shared.data.models.DeviceFeatureFlagsSchema
import com.ixmevo.shared.data.models.DeviceInfo
import com.ixmevo.shared.data.models.DownloadInfo
import com.ixmevo.shared.data.models.EnvoyLinkRequestBody
import com.ixmevo.shared.data.models.EnvoyLinkResponseBody
import com.ixmevo.shared.data.models.EnvoyQuotasResponseBody
import com.ixmevo.shared.data.models.EnvoyTrackingEventBody
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.EpisodeSlug
import com.ixmevo.shared.data.models.EpisodesSearchResultsSchema
import com.ixmevo.shared.data.models.FeatureFlag
import com.ixmevo.shared.data.models.FeedSortByAPI
import com.ixmevo.shared.data.models.HomeFeed
import com.ixmevo.shared.data.models.LoginFormRequest
import com.ixmevo.shared.data.models.MigrationPromptHistoryData
import com.ixmevo.shared.data.models.PlayerSession
import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.models.PodcastCustomization
import com.ixmevo.shared.data.models.PodcastIdBody
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.data.models.PodcastSearchResultsSchema
import com.ixmevo.shared.data.models.IxmevoPackage
import com.ixmevo.shared.data.models.SavePodcastCustomizationRequest
import com.ixmevo.shared.data.models.ObleraPrivacy
import com.ixmevo.shared.data.models.SettingsDataSchema
import com.ixmevo.shared.data.models.SharedSearchResultsSchema
import com.ixmevo.shared.data.models.SortModeSavedList
import com.ixmevo.shared.data.models.StreamInfo
import com.ixmevo.shared.data.models.SubscriptionRequest
import com.ixmevo.shared.data.models.SubscriptionsSchema
import com.ixmevo.shared.data.models.UpdateEpisodePlayingTime
import com.ixmevo.shared.data.models.UserAttributes
import com.ixmevo.shared.data.models.UserSchema
import com.ixmevo.shared.data.models.UserSchemaV4

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths have no leading slash, so Retrofit resolves each one relative to the base URL's path
 * rather than the host root.
 */
interface IxmevoServiceAuthorized {
    /**
     * Adding and removing a bookmark share this path and differ only in verb; `unBookmarkPodcast`
     * is the DELETE counterpart, and both return `Response<Podcast>`.
     */
    @POST("v2/podcasts/bookmarks/{id}")
    suspend fun bookmarkPodcast(@Path("id") podcastId: Long): Response<Podcast>

    @POST("v2/podcasts/bookmarks")
    suspend fun customizePodcasts(@Body body: SavePodcastCustomizationRequest): Response<Unit>

    @POST("v2/register/updatetags")
    suspend fun registerPushNotifications(@Body deviceInfo: DeviceInfo): Response<String>

    /**
     * The handle goes in the query string of a POST that has no body.
     */
    @POST("v2/register")
    suspend fun registerHandle(@Query("handle") handle: String): Response<String>

    /**
     * The return type is not wrapped in `Response`, so a rejected login reaches the caller as an
     * HttpException instead of a status code.
     */
    @POST("v2/user/login")
    suspend fun loginFromForm(@Body loginFormRequest: LoginFormRequest): AzureAuthResponse

    /**
     * Unified endpoint for fetching search results of all kinds.
     */
    @GET("v4/search/all")
    suspend fun getSearchResultsAll(@Query("searchText") input: String): Response<SharedSearchResultsSchema>

    @GET("v3/search/podcasts")
    suspend fun getSearchResultsPodcasts(@Query("searchText") input: String): Response<PodcastSearchResultsSchema>

    @GET("v3/search/episodes")
    suspend fun getSearchResultsEpisodes(@Query("searchText") input: String): Response<EpisodesSearchResultsSchema>

    @GET("v1/search/audiobooks")
    suspend fun getSearchResultsAudiobooks(@Query("searchText") input: String): Response<AudiobooksSearchResultsSchema>

    @GET("v2/user")
    suspend fun getUserInfo(): Response<UserSchema>

    /**
     * With no declared return type, the reply body is discarded and only a failure, thrown as an
     * exception, reaches the caller; `markAsUnPlayed` behaves the same way.
     */
    @PATCH("v2/episodes/{episodeId}/completed")
    suspend fun markAsPlayed(@Path("episodeId") episodeId: Long)

    @PATCH("v2/episodes/{episodeId}/uncompleted")
    suspend fun markAsUnPlayed(@Path("episodeId") episodeId: Long)

    @GET("v2/episodes/continue")
    suspend fun getContinueListening(
        @Query("page") page: Int,
        @Query("orderBy") orderBy: FeedSortByAPI,
        @Query("pageSize") pageSize: Int
    ): List<Episode>

    @GET("v2/episodes/unplayed")
    suspend fun getUnplayed(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<Episode>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing `fromDate = null`
     * sends no `fromDate` at all.
     */
    @GET("v2/episodes/feed")
    suspend fun getFeed(
        @Query("excludeStarted") excludeStarted: Boolean,
        @Query("excludeCompleted") excludeCompleted: Boolean,
        @Query("orderBy") orderBy: FeedSortByAPI,
        @Query("fromDate") fromDate: String?,
        @Query("onlyUncompleted") onlyUncompleted: Boolean,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<Episode>

    @GET("v2/cms/home-screen")
    suspend fun getHomeFeed(@Header("X-Language") xLanguage: String): HomeFeed

    @GET("v2/packages")
    suspend fun getPackage(): IxmevoPackage

    @POST("v2/user/attributes")
    suspend fun updateAttributes(@Body userAttributes: UserAttributes): Response<ResponseBody>

    @POST("v2/podcasts/subscription")
    suspend fun subscribe(@Body data: SubscriptionRequest): Response<ResponseBody>

    @GET("v2/features")
    suspend fun getFeatureFlags(): List<FeatureFlag>

    @GET("v3/device-feature-flags")
    suspend fun getDeviceFeatureFlags(): Response<List<DeviceFeatureFlagsSchema>>

    @GET("v2/podcasts/{podcastId}")
    suspend fun getPodcast(@Path("podcastId") podcastId: Long): Podcast

    /**
     * Overloads `getPodcast(Long)` and is picked by argument type: a String selects this slug
     * lookup, which returns a `Response`, while a Long selects the id lookup above, which returns
     * the bare model.
     */
    @GET("v2/podcasts/slug/{slug}")
    suspend fun getPodcast(@Path("slug") slug: String): Response<Podcast>

    @GET("v2/podcasts/slug-with-autoimport/{slug}")
    suspend fun getSlugWithAutoImport(@Path("slug") slug: String): Podcast

    /**
     * `getEpisodeSlug` calls the same URL, so one JSON reply is decoded into either `Episode` or
     * `EpisodeSlug` depending on which method is called.
     */
    @GET("v2/episodes/{id}")
    suspend fun getEpisode(@Path("id") episodeId: Long): Episode

    @GET("v2/episodes/{id}")
    suspend fun getEpisodeSlug(@Path("id") episodeId: Long): EpisodeSlug

    /**
     * Retrofit repeats the parameter for each list element, for example `[3, 7]` becomes
     * `episodesId=3&episodesId=7`; an empty list sends no parameter.
     */
    @GET("v2/episodes/list-of-episodes-by-ids")
    suspend fun getEpisodes(@Query("episodesId") episodesId: List<Long>): List<Episode>

    /**
     * Unlike the feed and saved-list queries, `orderBy` here is a raw Int sent as-is.
     */
    @GET("v2/episodes/podcast/{podcastId}")
    suspend fun getPodcastEpisodes(
        @Path("podcastId") podcastId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("orderBy") orderBy: Int
    ): List<Episode>

    /**
     * These podcast-wide variants send the podcast id in a JSON body, while the single-episode
     * versions above put the id in the path.
     */
    @PATCH("v2/episodes/uncompleted")
    suspend fun markPodcastAsUnplayed(@Body podcastIdBody: PodcastIdBody): Response<Unit>

    @PATCH("v2/episodes/completed")
    suspend fun markPodcastAsPlayed(@Body podcastIdBody: PodcastIdBody): Response<Unit>

    @GET("v2/podcasts/package")
    suspend fun getPodcastsToCustomize(): Response<List<PodcastCustomization>>

    /**
     * The `X-Device-Id` header is filled from a parameter named `sessionId` here and in
     * `updatePlayingTime`, but from `deviceId` in `activateSession`.
     */
    @GET("v1/episodes/{episodeId}/stream-info")
    suspend fun getEpisodeStreamInfo(
        @Path("episodeId") episodeId: Long,
        @Header("X-Device-Id") sessionId: String
    ): StreamInfo

    /**
     * `streamType` is a free-form String passed straight into the query.
     */
    @GET("v1/episodes/{episodeId}/download-info")
    suspend fun getEpisodeDownloadInfo(
        @Path("episodeId") episodeId: Long,
        @Query("streamType") streamType: String
    ): DownloadInfo

    @POST("v3/episodes/player-update")
    suspend fun updatePlayingTime(
        @Body playingTime: UpdateEpisodePlayingTime,
        @Header("X-Device-Id") sessionId: String
    ): PlayerSession

    @FormUrlEncoded
    @POST
    fun refreshToken(
        @Url finalUrl: String,
        @Field("grant_type") grantType: String,
        @Field("response_type") responseType: String,
        @Field("client_id") clientId: String,
        @Field("resource") resource: String,
        @Field("refresh_token") refreshToken: String
    ): Call<AzureAuthResponse>

    /**
     * Shares `v2/podcasts/search` with `searchPodcasts`; this call filters by category and pages
     * the results, while the other filters by text and sends no paging.
     */
    @GET("v2/podcasts/search")
    suspend fun getCategoryPodcasts(
        @Query("categoryId") id: Long,
        @Query("premium") premiumOnly: Boolean,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<Podcast>

    @GET("v2/podcasts/categories")
    suspend fun getCategories(): List<Category>

    @GET("v2/podcasts/search")
    suspend fun searchPodcasts(
        @Query("searchText") keyword: String,
        @Query("premium") premium: Boolean,
        @Query("categoryId") categoryId: Long
    ): List<Podcast>

    @GET("v2/discovery/oblera")
    suspend fun getPrivacyUrls(): ObleraPrivacy

    @DELETE("v2/podcasts/bookmarks/{id}")
    suspend fun unBookmarkPodcast(@Path("id") podcastId: Long): Response<Podcast>

    /**
     * GET and POST share this path: the GET reads the review-prompt state and the POST records
     * that the rate button was clicked.
     */
    @GET("v2/review-prompt")
    suspend fun reviewPrompt(): Response<Unit>

    @POST("v2/review-prompt")
    suspend fun rateAppClicked(): Response<Unit>

    /**
     * The queue is read, replaced wholesale by `putQueue`, and cleared by `deleteQueue`, all on
     * the same path.
     */
    @GET("v1/queue")
    suspend fun getQueue(): AutomaticQueueGetResponseSchema

    @PUT("v1/queue")
    suspend fun putQueue(@Body body: AutomaticQueuePutRequestBody): Response<Unit>

    @DELETE("v1/queue")
    suspend fun deleteQueue(): Response<Unit>

    /**
     * The saved list is keyed by episode id, and `saveListRemove` reaches the same path with
     * DELETE.
     */
    @POST("v2/playlist/saved-list/{id}")
    suspend fun saveListAdd(@Path("id") episodeId: Long): Response<ResponseBody>

    @DELETE("v2/playlist/saved-list/{id}")
    suspend fun saveListRemove(@Path("id") episodeId: Long): Response<ResponseBody>

    @GET("v2/playlist/saved-list")
    suspend fun getSavedList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("orderBy") orderBy: SortModeSavedList
    ): List<Episode>

    @GET("v2/subscriptions")
    suspend fun getSubscriptions(): Response<SubscriptionsSchema>

    /**
     * This POST creates the account on the same path that `getUserInfo` reads with GET.
     */
    @POST("v2/user")
    suspend fun createAccount(@Body createUserRequest: CreateUserRequest): Response<Unit>

    @POST("v2/gift/link")
    suspend fun getGiftLink(@Body body: EnvoyLinkRequestBody): Response<EnvoyLinkResponseBody>

    @POST("v2/gift/tracking-event")
    suspend fun sendGiftTrackingEvent(@Body body: EnvoyTrackingEventBody): Response<Unit>

    /**
     * `region` is sent as an integer query value.
     */
    @GET("v2/gift/quotas")
    suspend fun getGiftsQuotas(@Query("region") region: Int): Response<EnvoyQuotasResponseBody>

    @GET("v1/user/settings")
    suspend fun getUserSettingsData(): Response<SettingsDataSchema>

    @GET("v4/user")
    suspend fun getUserInfoV4(): Response<UserSchemaV4>

    @GET("v2/podcasts/mypodcasts")
    suspend fun getUserPodcasts(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("orderBy") orderBy: PodcastOrderBy
    ): Response<List<Podcast>>

    /**
     * The device id travels only as a header; the POST has no body.
     */
    @POST("v1/session/activate")
    suspend fun activateSession(@Header("X-Device-Id") deviceId: String): Response<Unit>

    @GET("v3/user/migration-prompt")
    suspend fun getAccountMigrationConfig(): AccountMigrationConfig

    /**
     * `migrateAccount`, the accept and decline calls, and the history lookup all take the same
     * `migration_session_id` path value.
     */
    @GET("v3/user/migrate/{migration_session_id}")
    suspend fun migrateAccount(@Path("migration_session_id") migrationSessionId: String): Response<Unit>

    /**
     * Both ids are Strings filling the path in order, ixmevo first; swapped arguments compile and
     * hit the wrong segments.
     */
    @GET("v2/user/unmigrate/{ixmevo_user_id}/{oblera_user_id}")
    suspend fun unmigrateAccount(
        @Path("ixmevo_user_id") ixmeVoUserId: String,
        @Path("oblera_user_id") obleraUserId: String
    ): Response<Unit>

    /**
     * A PATCH with no body whose reply is decoded straight into a String; because it is not
     * wrapped in `Response`, errors arrive as exceptions.
     */
    @PATCH("v3/user/create-migration-prompt-history-record")
    suspend fun createMigrationDialogId(): String

    /**
     * Declining and accepting differ only in the path segment, and both send an empty PATCH.
     */
    @PATCH("v3/user/user-cancelled-migration-prompt/{migration_session_id}")
    suspend fun userDeclinedMigrationDialog(@Path("migration_session_id") migrationSessionId: String): Response<Unit>

    @PATCH("v3/user/user-accepted-migration-prompt/{migration_session_id}")
    suspend fun userAcceptedMigrationDialog(@Path("migration_session_id") migrationSessionId: String): Response<Unit>

    /**
     * Not wrapped in `Response`, so a missing record or a server error is thrown rather than
     * returned as a status.
     */
    @GET("v3/user/migration-prompt-history-record/{migration_session_id}")
    suspend fun getMigrationHistoryRecord(@Path("migration_session_id") migrationSessionId: String): MigrationPromptHistoryData
}
