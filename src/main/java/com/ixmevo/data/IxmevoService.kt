/*
 * Declares the suspend-based calls the rest of the app uses to reach the podcast backend, grouped
 * under a single contract. The calls cover episodes and feeds, saved lists, podcasts and search,
 * subscriptions, sign-in and account creation, push registration, review prompts, feature flags
 * and account migration. Each method lines up with a method of IxmevoServiceAuthorized of the same
 * or a related name. Callers get back either a parsed model or a retrofit2 Response whose status
 * they must check themselves. refreshToken alone is not suspend and hands back a Call that the
 * caller must run.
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
import com.ixmevo.data.models.RefreshTokenRequest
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

import kotlin.Unit

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

/**
 * Backend calls without Retrofit annotations. Names, parameters and return types don't always
 * match IxmevoServiceAuthorized, so some calls can't be passed straight through.
 */
interface IxmevoService {

    @Suppress("SpacingAroundColon", "LongParameterList")
    suspend fun getPackage(): IxmevoPackage

    suspend fun getEpisode(id: Long): Episode

    suspend fun getEpisodeSlug(id: Long): EpisodeSlug

    @Suppress("LongParameterList")
    suspend fun getFeed(
        excludeStarted: Boolean,
        excludeCompleted: Boolean,
        page: Int,
        pageSize: Int
    ): List<Episode>

    @Suppress("LongParameterList")
    suspend fun getSavedList(
        page: Int,
        pageSize: Int,
        orderBy: SortModeSavedList
    ): List<Episode>

    suspend fun getUnplayed(
        page: Int,
        pageSize: Int
    ): List<Episode>

    /**
     * Its counterpart in IxmevoServiceAuthorized is named getPodcast.
     */
    suspend fun getPodcastDetails(id: Long): Podcast

    @Suppress("LongParameterList")
    suspend fun getPodcastEpisodes(
        id: Long,
        page: Int,
        pageSize: Int,
        orderBy: Int
    ): List<Episode>

    suspend fun getContinueListening(page: Int, pageSize: Int): List<Episode>

    /**
     * Its counterpart is updatePlayingTime, which posts this object as the request body.
     */
    suspend fun updateEpisodePlayTime(updateEpisodePlayingTime: UpdateEpisodePlayingTime)

    suspend fun getEpisodes(
        episodesId: List<Long>
    ): List<Episode>

    /**
     * This call and searchPodcasts share the podcasts/search endpoint on the authorized side. Here
     * the category, the premium filter and paging are explicit.
     */
    suspend fun getCategoryPodcasts(
        id: Long,
        premiumOnly: Boolean,
        page: Int,
        pageSize: Int
    ): List<Podcast>

    /**
     * This call takes only the keyword, while the authorized searchPodcasts also requires premium
     * and categoryId, so those two values must be supplied when delegating.
     */
    suspend fun searchPodcasts(keyword: String): List<Podcast>

    suspend fun bookmarkPodcast(id: Long): Response<Podcast>

    suspend fun getUserPodcasts(): Response<List<Podcast>>

    suspend fun unBookmarkPodcast(id: Long): Response<Podcast>

    @Suppress("LongParameterList")
    suspend fun getSearchResultsPodcasts(input: String): Response<PodcastSearchResultsSchema>

    @Suppress("LongParameterList")
    suspend fun getSearchResultsEpisodes(input: String): Response<EpisodesSearchResultsSchema>

    @Suppress("LongParameterList")
    suspend fun getSearchResultsAll(input: String): Response<SharedSearchResultsSchema>

    @Suppress("LongParameterList")
    suspend fun saveListAdd(episodeId: Long): Response<ResponseBody>

    @Suppress("LongParameterList")
    suspend fun saveListRemove(episodeId: Long): Response<ResponseBody>

    suspend fun getSubscriptions(): Response<SubscriptionsSchema>

    suspend fun subscribe(data: SubscriptionRequest): Response<ResponseBody>

    suspend fun updateAttributes(userAttributes: UserAttributes): Response<ResponseBody>

    // Azure user management
    suspend fun createAccount(createUserRequest: CreateUserRequest): Response<Unit>

    /**
     * Its counterpart is registerHandle, which sends handle as a query parameter rather than in a
     * body.
     */
    @Suppress("LongParameterList")
    suspend fun getRegistrationId(handle: String): Response<String>

    /**
     * This call is not suspend, and nothing is sent until the returned Call is run with execute()
     * or enqueue(). The single RefreshTokenRequest stands in for the five form fields that the
     * authorized refreshToken takes. finalUrl is used as the whole request URL.
     */
    @Suppress("LongParameterList")
    fun refreshToken(finalUrl: String, refreshTokenRequest: RefreshTokenRequest): Call<AzureAuthResponse>

    @Suppress("LongParameterList")
    suspend fun loginFromForm(loginFormRequest: LoginFormRequest): AzureAuthResponse

    suspend fun reviewPrompt(): Response<Unit>

    suspend fun rateAppClicked(): Response<Unit>

    /**
     * Its counterpart is registerPushNotifications, which posts deviceInfo as the body.
     */
    suspend fun registerPushTag(deviceInfo: DeviceInfo): Response<String>

    suspend fun getPodcastsToCustomize(): Response<List<PodcastCustomization>>

    /**
     * This call takes a bare list and returns nothing. The authorized call instead wants a
     * SavePodcastCustomizationRequest and returns Response<Unit>, so the list must be wrapped and
     * the status is not passed up through this signature.
     */
    suspend fun customizePodcasts(podcasts: List<PodcastCustomization>)

    /**
     * This call takes no language, unlike the authorized getHomeFeed, which needs a nullable
     * X-Language header value.
     */
    @Suppress("LongParameterList")
    suspend fun getHomeFeed(): HomeFeed

    suspend fun getCategories(): List<Category>

    suspend fun getFeatureFlags(): List<FeatureFlag>

    /**
     * Its counterpart is migrateAccount. unmigrate below likewise maps to unmigrateAccount, with
     * both user ids sent as path segments.
     */
    suspend fun migrateUserToOblera(ixmevoUserId: String): Response<Unit>

    suspend fun unmigrate(ixmevoUserId: String, obleraUserId: String): Response<Unit>

    /**
     * This call returns no value, so the dialogId later given to userAcceptedMigrationDialog or
     * userDeclinedMigrationDialog does not come from this signature.
     */
    suspend fun createMigrationDialogId()

    suspend fun userAcceptedMigrationDialog(dialogId: Int): Response<Unit>

    suspend fun userDeclinedMigrationDialog(dialogId: Int): Response<Unit>

    suspend fun getAccountMigrationContent(): AccountMigrationContent

    suspend fun getAccountMigrationConfig(): AccountMigrationConfig

    suspend fun getPrivacyUrls(): ObleraPrivacy

    /**
     * Its counterpart sends a PATCH with no body to episodes/{episodeId}/completed.
     */
    suspend fun markAsPlayed(
        episodeId: Long
    )
}
