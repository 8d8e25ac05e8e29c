/*
 * Maps each backend endpoint to a Retrofit method, so that Retrofit can build the HTTP call from
 * the annotations. The verb annotations give the method and relative path, @Path fills the
 * {placeholders}, @Query appends URL parameters, @Body serializes an object through the configured
 * converter, and @Field builds a form body. Suspend methods that return a plain model yield the
 * parsed body and throw HttpException on a non-2xx status. Methods that return Response<T> instead
 * give status, headers and body to the caller to check. refreshToken is the only method that
 * returns a Call and the only one whose URL comes from the caller.
 */
package com.ixmevo.data

import com.ixmevo.accountmigration.AccountMigrationConfig
import com.ixmevo.accountmigration.AccountMigrationContent
import com.ixmevo.authentication.FeatureFlag
import com.ixmevo.data.models.AzureAuthResponse
import com.ixmevo.data.models.CreateUserRequest
import com.ixmevo.data.models.DeviceInfo
import com.ixmevo.data.models.EpisodesSearchResultsSchema
import com.ixmevo.data.models.HomeFeed
import com.ixmevo.data.models.LoginFormRequest
import com.ixmevo.data.models.PodcastSearchResultsSchema
import com.ixmevo.data.models.ObleraPrivacy
import com.ixmevo.data.models.SharedSearchResultsSchema
import com.ixmevo.data.models.SubscriptionRequest
import com.ixmevo.data.models.SubscriptionsSchema
import com.ixmevo.data.models.UpdateEpisodePlayingTime
import com.ixmevo.events.UserAttributes
import com.ixmevo.packages.IxmevoPackage
import com.ixmevo.ui.categories.Category
import com.ixmevo.ui.main.feed.SortModeSavedList
import com.ixmevo.ui.podcast.Episode
import com.ixmevo.ui.podcast.EpisodeSlug
import com.ixmevo.ui.podcast.Podcast
import com.ixmevo.ui.podcast.PodcastCustomization
import com.ixmevo.ui.podcast.SavePodcastCustomizationRequest

import kotlin.Unit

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
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Relative paths here have no leading slash, so they resolve against the base URL of the Retrofit
 * instance that creates this interface and keep any path prefix that URL has.
 */
interface IxmevoServiceAuthorized {

    @Suppress("SpacingAroundColon", "LongParameterList")
    @GET("packages")
    suspend fun getPackage(): IxmevoPackage

    /**
     * This call and getEpisodeSlug both GET episodes/{id}, and the same response is parsed into
     * two different models. Any change to that endpoint's shape therefore affects both calls.
     */
    @GET("episodes/{id}")
    suspend fun getEpisode(@Path("id") episodeId: Long): Episode

    @GET("episodes/{id}")
    suspend fun getEpisodeSlug(@Path("id") episodeId: Long): EpisodeSlug

    /**
     * Every argument becomes a query value. For example, excludeStarted = true, excludeCompleted =
     * false, page = 1 and pageSize = 20 produce
     * episodes/feed?excludeStarted=true&excludeCompleted=false&page=1&pageSize=20.
     */
    @Suppress("LongParameterList")
    @GET("episodes/feed")
    suspend fun getFeed(
        @Query("excludeStarted") excludeStarted: Boolean,
        @Query("excludeCompleted") excludeCompleted: Boolean,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<Episode>

    /**
     * orderBy goes through Retrofit's string conversion, which is toString() unless a converter
     * factory supplies a string converter. Renaming a SortModeSavedList value can therefore change
     * what the server receives.
     */
    @Suppress("LongParameterList")
    @GET("playlist/saved-list")
    suspend fun getSavedList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("orderBy") orderBy: SortModeSavedList
    ): List<Episode>

    @GET("episodes/unplayed")
    suspend fun getUnplayed(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<Episode>

    @GET("podcasts/{podcastId}")
    suspend fun getPodcast(@Path("podcastId") podcastId: Long): Podcast

    @Suppress("LongParameterList")
    @GET("episodes/podcast/{podcastId}")
    suspend fun getPodcastEpisodes(
        @Path("podcastId") podcastId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("orderBy") orderBy: Int
    ): List<Episode>

    @GET("episodes/continue")
    suspend fun getContinueListening(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<Episode>

    /**
     * Retrofit repeats a list query once per element, so ids [5, 9] become
     * episodesId=5&episodesId=9. An empty list adds no parameter at all.
     */
    @GET("episodes/list-of-episodes-by-ids")
    suspend fun getEpisodes(
        @Query("episodesId") episodesId: List<Long>
    ): List<Episode>

    /**
     * This call and markAsPlayed return Unit, so the only sign of failure is the HttpException
     * thrown on an error status.
     */
    @POST("episodes/player-update")
    suspend fun updatePlayingTime(@Body playingTime: UpdateEpisodePlayingTime)

    @PATCH("episodes/{episodeId}/completed")
    suspend fun markAsPlayed(@Path("episodeId") episodeId: Long)

    /**
     * This is a PATCH with no body. Response<Unit> keeps the status and headers but discards any
     * body.
     */
    @PATCH("user/create-migration-prompt-history-record")
    suspend fun createMigrationDialogId(): Response<Unit>

    /**
     * promptId fills the path, so 12 gives user/user-accepted-migration-prompt/12. The declined
     * variant below uses the user-cancelled path instead.
     */
    @PATCH("user/user-accepted-migration-prompt/{promptId}")
    suspend fun userAcceptedMigrationDialog(@Path("promptId") promptId: Int): Response<Unit>

    @PATCH("user/user-cancelled-migration-prompt/{promptId}")
    suspend fun userDeclinedMigrationDialog(@Path("promptId") promptId: Int): Response<Unit>

    @GET("user/migration-prompt")
    suspend fun getAccountMigrationConfig(): AccountMigrationConfig

    @GET("user/migration-prompt-content/html")
    suspend fun getAccountMigrationContent(): AccountMigrationContent

    /**
     * Path values are URL-encoded by default, so a slash inside a user id is sent escaped instead
     * of adding a path segment. The same applies to unmigrateAccount.
     */
    @GET("user/migrate/{ixmevoUserId}")
    suspend fun migrateAccount(
        @Path("ixmevoUserId") ixmevoUserId: String
    ): Response<Unit>

    @GET("user/unmigrate/{ixmevoUserId}/{obleraUserId}")
    suspend fun unmigrateAccount(
        @Path("ixmevoUserId") ixmevoUserId: String,
        @Path("obleraUserId") obleraUserId: String
    ): Response<Unit>

    @GET("podcasts/categories")
    suspend fun getCategories(): List<Category>

    /**
     * This call and searchPodcasts hit the same path and differ only in the query parameters they
     * send. Here those are category, premium flag and paging; below they are search text, premium
     * flag and category.
     */
    @GET("podcasts/search")
    suspend fun getCategoryPodcasts(
        @Query("categoryId") id: Long,
        @Query("premium") premiumOnly: Boolean,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): List<Podcast>

    @GET("podcasts/search")
    suspend fun searchPodcasts(
        @Query("searchText") keyword: String,
        @Query("premium") premium: Boolean,
        @Query("categoryId") id: Long
    ): List<Podcast>

    /**
     * This call and unBookmarkPodcast use the same path and differ only in POST versus DELETE.
     */
    @POST("podcasts/bookmarks/{podcastId}")
    suspend fun bookmarkPodcast(@Path("podcastId") podcastId: Long): Response<Podcast>

    @GET("podcasts/mypodcasts")
    suspend fun getUserPodcasts(): Response<List<Podcast>>

    @DELETE("podcasts/bookmarks/{podcastId}")
    suspend fun unBookmarkPodcast(@Path("podcastId") podcastId: Long): Response<Podcast>

    /**
     * The three search calls send the same searchText parameter to different paths and parse each
     * reply into its own schema. Retrofit encodes the text, so callers need not escape spaces or
     * symbols.
     */
    @GET("search/podcasts")
    suspend fun getSearchResultsPodcasts(
        @Query("searchText") input: String
    ): Response<PodcastSearchResultsSchema>

    @GET("search/episodes")
    suspend fun getSearchResultsEpisodes(
        @Query("searchText") input: String
    ): Response<EpisodesSearchResultsSchema>

    @GET("search/all")
    suspend fun getSearchResultsAll(
        @Query("searchText") input: String
    ): Response<SharedSearchResultsSchema>

    /**
     * This call and saveListRemove share a path with POST versus DELETE. The body is handed back
     * as an unparsed ResponseBody.
     */
    @POST("playlist/saved-list/{episodeId}")
    suspend fun saveListAdd(
        @Path("episodeId") episodeId: Long
    ): Response<ResponseBody>

    @DELETE("playlist/saved-list/{episodeId}")
    suspend fun saveListRemove(
        @Path("episodeId") episodeId: Long
    ): Response<ResponseBody>

    @GET("subscriptions")
    suspend fun getSubscriptions(): Response<SubscriptionsSchema>

    @POST("podcasts/subscription")
    suspend fun subscribe(@Body data: SubscriptionRequest): Response<ResponseBody>

    @POST("user/attributes")
    suspend fun updateAttributes(@Body userAttributes: UserAttributes): Response<ResponseBody>

    // region Azure user management

    @POST("user")
    suspend fun createAccount(@Body createUserRequest: CreateUserRequest): Response<Unit>

    /**
     * handle is sent as a query parameter on a POST that has no body.
     */
    @POST("register")
    suspend fun registerHandle(
        @Query("handle") handle: String
    ): Response<String>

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
     * Unlike refreshToken, this call posts a body object, suspends, and throws on an error status
     * instead of returning a Response.
     */
    @POST("user/login")
    suspend fun loginFromForm(@Body loginFormRequest: LoginFormRequest): AzureAuthResponse

    /**
     * This call and rateAppClicked share the review-prompt path with GET versus POST. Both keep
     * only the status, since the body is discarded.
     */
    @GET("review-prompt")
    suspend fun reviewPrompt(): Response<Unit>

    @POST("review-prompt")
    suspend fun rateAppClicked(): Response<Unit>

    @POST("register/updatetags")
    suspend fun registerPushNotifications(@Body deviceInfo: DeviceInfo): Response<String>

    @GET("podcasts/package")
    suspend fun getPodcastsToCustomize(): Response<List<PodcastCustomization>>

    /**
     * This call posts to the bookmarks path without an id segment, with the chosen podcasts
     * carried in the body.
     */
    @POST("podcasts/bookmarks")
    suspend fun customizePodcasts(@Body bookmarks: SavePodcastCustomizationRequest): Response<Unit>

    /**
     * When language is null, Retrofit leaves the X-Language header out entirely rather than
     * sending an empty value.
     */
    @GET("cms/home-screen")
    suspend fun getHomeFeed(
        @Header("X-Language") language: String?
    ): HomeFeed

    @GET("features")
    suspend fun getFeatureFlags(): List<FeatureFlag>

    @GET("discovery/oblera")
    suspend fun getPrivacyUrls(): ObleraPrivacy

    // endregion
}
