/*
 * Declares the ixmevo backend's REST API as a Retrofit interface, where the annotations map each
 * method to one HTTP request. Paths have no leading slash, so they resolve relative to the path of
 * the base URL the Retrofit instance was built with. Annotated methods whose return type is not
 * Response throw HttpException on a non-2xx status. Methods returning Response leave the status
 * check to the caller. Almost every method is a suspend function for coroutines; refreshToken
 * alone returns a Call.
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
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.data.models.PodcastSearchResultsSchema
import com.ixmevo.shared.data.models.IxmevoPackage
import com.ixmevo.shared.data.models.RefreshTokenRequest
import com.ixmevo.shared.data.models.Region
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
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface IxmevoService {

    /**
     * The home feed comes in one call. Any failure, including an error status, reaches the caller
     * as an exception.
     */
    @GET("home")
    suspend fun getHomeFeed(): HomeFeed

    /**
     * Paging values go into the query as given, with no bounds checked here: page 2 with size 20
     * sends page=2&page_size=20. The Response wrapper exposes status and headers.
     */
    @GET("podcasts")
    suspend fun getUserPodcasts(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("order_by") orderBy: PodcastOrderBy
    ): Response<List<Podcast>>

    /**
     * Both overloads hit podcasts/{id}. This one fills the path with a numeric id and throws on a
     * failed status.
     */
    @GET("podcasts/{id}")
    suspend fun getPodcastDetails(@Path("id") id: Long): Podcast

    /**
     * The same path filled with a slug. Retrofit percent-encodes the value, so a '/' in it stays
     * inside one segment. A 404 comes back as an unsuccessful Response, not an exception.
     */
    @GET("podcasts/{id}")
    suspend fun getPodcastDetails(@Path("id") slug: String): Response<Podcast>

    suspend fun getSlugWithAutoImport(slug: String): Podcast

    suspend fun getPodcastEpisodes(id: Long, page: Int, pageSize: Int, orderBy: Int): List<Episode>

    /**
     * A list parameter is repeated once per element, so [3, 7] becomes
     * episodes_ids=3&episodes_ids=7, and an empty list sends no parameter.
     */
    @GET("episodes")
    suspend fun getEpisodes(@Query("episodes_ids") episodesId: List<Long>): List<Episode>

    /**
     * getEpisode and getEpisodeSlug call the same endpoint with the same id and differ only in the
     * type the response is parsed into. encoded = true skips escaping, which changes nothing for
     * the digits of a Long.
     */
    @GET("episodes/slug")
    suspend fun getEpisode(@Query(value = "id", encoded = true) id: Long): Episode

    @GET("episodes/slug")
    suspend fun getEpisodeSlug(@Query(value = "id", encoded = true) id: Long): EpisodeSlug

    @POST("playerSession/play/{episodeId}")
    suspend fun getEpisodeStreamInfo(
        @Path("episodeId") episodeId: Long,
        @Query("source") deviceId: String
    ): StreamInfo

    /**
     * The stream type defaults to hls, so getEpisodeDownloadInfo(42) requests downloads/42/hls.
     */
    @GET("downloads/{episodeId}/{type}")
    suspend fun getEpisodeDownloadInfo(
        @Path("episodeId") episodeId: Long,
        @Path("type") streamType: String = "hls"
    ): DownloadInfo

    /**
     * Progress goes in the body and the device id in source, the same query name
     * getEpisodeStreamInfo uses. The call returns the resulting PlayerSession.
     */
    @PUT("playerSession/updateEpisodePlayTime")
    suspend fun updateEpisodePlayTime(
        @Body updateEpisodePlayingTime: UpdateEpisodePlayingTime,
        @Query("source") deviceId: String
    ): PlayerSession

    /**
     * The body is Unit, so only the status matters and the caller checks isSuccessful.
     */
    @PUT("session/activate")
    suspend fun activateSession(
        @Query("device_id") deviceId: String
    ): Response<Unit>

    /**
     * getUserInfo and getUserInfoV4 read the same path and parse it into different schemas.
     * Nothing here chooses between them.
     */
    @GET("user/info")
    suspend fun getUserInfo(): Response<UserSchema>

    @GET("user/info")
    suspend fun getUserInfoV4(): Response<UserSchemaV4>

    @GET("user/data")
    suspend fun getUserSettingsData(): Response<SettingsDataSchema>

    /**
     * With no return type, a 2xx status completes normally and any other status throws. The same
     * holds for the other unplayed and played calls.
     */
    @PUT("user/episode/played/{episodeId}")
    suspend fun markAsPlayed(
        @Path("episodeId") episodeId: Long
    )

    @PUT("user/episode/unplayed/{episodeId}")
    suspend fun markAsUnPlayed(
        @Path("episodeId") episodeId: Long
    )

    /**
     * Removal and addition share user/savelist/{episodeId}, and the HTTP verb alone selects the
     * action.
     */
    @DELETE("user/savelist/{episodeId}")
    suspend fun saveListRemove(
        @Path("episodeId") episodeId: Long
    ): Response<ResponseBody>

    @PUT("user/savelist/{episodeId}")
    suspend fun saveListAdd(
        @Path("episodeId") episodeId: Long
    ): Response<ResponseBody>

    /**
     * This paged list returns bare episodes, so status and headers are hidden and an error status
     * throws.
     */
    @GET("user/savelist")
    suspend fun getSavedList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("sort_mode") orderBy: SortModeSavedList
    ): List<Episode>

    @GET("user/unplayed")
    suspend fun getUnplayed(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): List<Episode>

    @GET("user/continuelistening")
    suspend fun getContinueListening(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("order_by") orderBy: FeedSortByAPI
    ): List<Episode>

    /**
     * All seven filters are always sent. fromDate passes through as plain text, so the caller owns
     * its format.
     */
    @GET("user/feed")
    suspend fun getFeed(
        @Query("exclude_started") excludeStarted: Boolean,
        @Query("exclude_completed") excludeCompleted: Boolean,
        @Query("order_by") sortBy: FeedSortByAPI,
        @Query("from_date") fromDate: String,
        @Query("only_uncompleted") onlyUncompleted: Boolean,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): List<Episode>

    /**
     * Bookmark and unbookmark share one path, differ only by verb, and both return the podcast
     * from the body.
     */
    @PUT("user/bookmarks/{podcast_id}/bookmark")
    suspend fun bookmarkPodcast(@Path("podcast_id") id: Long): Response<Podcast>

    @DELETE("user/bookmarks/{podcast_id}/bookmark")
    suspend fun unBookmarkPodcast(@Path("podcast_id") id: Long): Response<Podcast>

    @PUT("user/bookmarks/{podcast_id}/played")
    suspend fun markPodcastAsPlayed(@Path("podcast_id") podcastId: Long)

    @PUT("user/bookmarks/{podcast_id}/unplayed")
    suspend fun markPodcastAsUnplayed(@Path("podcast_id") podcastId: Long)

    @GET("categories")
    suspend fun getCategories(): List<Category>

    @GET("podcasts/customize")
    suspend fun getPodcastsToCustomize(): Response<List<PodcastCustomization>>

    /**
     * is_premium is always sent as true or false and cannot be left out.
     */
    @GET("categories/{category_id}")
    suspend fun getCategoryPodcasts(
        @Path("category_id") id: Long,
        @Query("is_premium") premiumOnly: Boolean,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): List<Podcast>

    @POST
    fun refreshToken(
        @Url finalUrl: String,
        @Body refreshTokenRequest: RefreshTokenRequest
    ): Call<AzureAuthResponse>

    @POST("user/create")
    suspend fun createAccount(
        @Body createUserRequest: CreateUserRequest
    ): Response<Unit>

    /**
     * Returns the auth response directly, so a rejected login surfaces as an exception.
     */
    @POST("envoy/login")
    suspend fun loginFromForm(
        @Body loginFormRequest: LoginFormRequest
    ): AzureAuthResponse

    @PUT("user/shared")
    suspend fun updateAttributes(
        @Body userAttributes: UserAttributes
    ): Response<ResponseBody>

    /**
     * putQueue and deleteQueue share playerSession/queue/manage, while getQueue reads
     * playerSession/queue.
     */
    @PUT("playerSession/queue/manage")
    suspend fun putQueue(
        @Body body: AutomaticQueuePutRequestBody
    ): Response<Unit>

    @GET("playerSession/queue")
    suspend fun getQueue(): AutomaticQueueGetResponseSchema

    @DELETE("playerSession/queue/manage")
    suspend fun deleteQueue(): Response<Unit>

    @GET("subscriptions")
    suspend fun getSubscriptions(): Response<SubscriptionsSchema>

    @GET("app/review_prompt")
    suspend fun reviewPrompt(): Response<Unit>

    @PUT("pushtags")
    suspend fun registerPushTag(
        @Body deviceInfo: DeviceInfo
    ): Response<String>

    /**
     * Sends DELETE to pushtags/{push_token}, with the handle percent-encoded into the path.
     */
    @DELETE("pushtags/{push_token}")
    suspend fun getRegistrationId(
        @Path("push_token") handle: String
    ): Response<String>

    /**
     * searchPodcasts and getSearchResultsPodcasts both query search/podcasts with q but parse into
     * different types, and only the latter keeps the Response.
     */
    @GET("search/podcasts")
    suspend fun searchPodcasts(
        @Query("q") keyword: String
    ): List<Podcast>

    /**
     * Retrofit URL-encodes the q value, so callers pass raw text; for example, spaces and '&' are
     * escaped.
     */
    @GET("search/shared")
    suspend fun getSearchResultsAll(
        @Query("q") input: String
    ): Response<SharedSearchResultsSchema>

    @GET("search/episodes")
    suspend fun getSearchResultsEpisodes(
        @Query("q") input: String
    ): Response<EpisodesSearchResultsSchema>

    @GET("search/audiobooks")
    suspend fun getSearchResultsAudiobooks(
        @Query("q") input: String
    ): Response<AudiobooksSearchResultsSchema>

    @GET("search/podcasts")
    suspend fun getSearchResultsPodcasts(
        @Query("q") input: String
    ): Response<PodcastSearchResultsSchema>

    /**
     * The migration session id travels in the Oblera-Migration header. The accept and decline
     * calls below reuse that same header.
     */
    @POST("user/migrate")
    suspend fun migrateUserToOblera(
        @Header("Oblera-Migration") migrationSessionId: String
    ): Response<Unit>

    /**
     * The old id goes in Oblera-Migration-Old and the new id in Oblera-Migration-New, so swapping
     * the arguments swaps the headers.
     */
    @PUT("user/unmigrate")
    suspend fun unmigrate(
        @Header("Oblera-Migration-Old") ixmevoUserId: String,
        @Header("Oblera-Migration-New") obleraUserId: String
    ): Response<Unit>

    @POST("app/rateprompt_clicked")
    suspend fun rateAppClicked(): Response<Unit>

    @POST("subscribe")
    suspend fun subscribe(
        @Body data: SubscriptionRequest
    ): Response<ResponseBody>

    /**
     * The session id selects the record through the path. With a bare return type, a failed status
     * throws.
     */
    @GET("migration-history/{migrationSessionId}")
    suspend fun getMigrationHistoryRecord(
        @Path("migrationSessionId") migrationSessionId: String
    ): MigrationPromptHistoryData

    @PUT("user/migration/accepted")
    suspend fun userAcceptedMigrationDialog(
        @Header("Oblera-Migration") migrationSessionId: String
    ): Response<Unit>

    @PUT("user/migration/declined")
    suspend fun userDeclinedMigrationDialog(
        @Header("Oblera-Migration") migrationSessionId: String
    ): Response<Unit>

    /**
     * Uses POST with the region in the body, and the Response wrapper leaves status handling to
     * the caller.
     */
    @POST("envoy/gift/quotas")
    suspend fun getGiftsQuotas(@Body region: Region): Response<EnvoyQuotasResponseBody>

    @POST("envoy/gift/link")
    suspend fun getGiftLink(
        @Body body: EnvoyLinkRequestBody
    ): Response<EnvoyLinkResponseBody>

    /**
     * The new dialog id is the parsed response body, and a failed status throws.
     */
    @POST("login-getters/create-migration-dialog-id")
    suspend fun createMigrationDialogId(): String

    @GET("subscriptions/packages")
    suspend fun getPackage(): IxmevoPackage

    @POST("envoy/sunbiz/privacy-urls")
    suspend fun getPrivacyUrls(): ObleraPrivacy

    /**
     * These device flags keep the Response wrapper. getFeatureFlags below returns a bare list and
     * throws on failure.
     */
    @POST("envoy/sunbiz/features-on-device")
    suspend fun getDeviceFeatureFlags(): Response<List<DeviceFeatureFlagsSchema>>

    @GET("features")
    suspend fun getFeatureFlags(): List<FeatureFlag>

    @POST("subscriptions/migrate")
    suspend fun getAccountMigrationConfig(): AccountMigrationConfig

    /**
     * Only the status comes back, because the body is discarded as Unit.
     */
    @POST("envoy/tables")
    suspend fun sendTrackingEvent(@Body body: EnvoyTrackingEventBody): Response<Unit>

    /**
     * Takes the same element type that getPodcastsToCustomize returns. With no return type, a
     * failed status throws.
     */
    @PUT("user/podcasts/customize")
    suspend fun customizePodcasts(@Body podcasts: List<PodcastCustomization>)
}
