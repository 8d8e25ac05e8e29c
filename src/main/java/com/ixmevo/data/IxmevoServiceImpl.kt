/*
 * Implements IxmevoService by forwarding each call to an IxmevoServiceAuthorized client. For most
 * calls the client is chosen per request from the session's login flow version: either the
 * injected client or the one held by the Oblera client. Account creation, form login, token
 * refresh and feature flags always use the injected client directly, whatever the session's
 * version. Most methods pass their arguments straight through. A few validate input, fix some
 * arguments, wrap the input in a request object, or discard the result. The class keeps no state
 * of its own; it only reads the session on each call.
 */
package com.ixmevo.data

import com.ixmevo.accountmigration.AccountMigrationConfig
import com.ixmevo.accountmigration.AccountMigrationContent
import com.ixmevo.authentication.FeatureFlag
import com.ixmevo.authentication.LoginFlow
import com.ixmevo.authentication.ObleraRetrofitClient
import com.ixmevo.authentication.UserSession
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
import com.ixmevo.events.error.InvalidEpisodeIdException
import com.ixmevo.packages.IxmevoPackage
import com.ixmevo.ui.categories.Category
import com.ixmevo.ui.main.feed.SortModeSavedList
import com.ixmevo.ui.podcast.Episode
import com.ixmevo.ui.podcast.EpisodeSlug
import com.ixmevo.ui.podcast.Podcast
import com.ixmevo.ui.podcast.PodcastCustomization
import com.ixmevo.ui.podcast.SavePodcastCustomizationRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Class-helper for all network requests
 */
class IxmevoServiceImpl(
    private val ixmevoServiceAuthorized: IxmevoServiceAuthorized,
    private val userSession: UserSession,
    private val obleraRetrofitClient: ObleraRetrofitClient
) : IxmevoService {

    /**
     * Nothing in this class catches exceptions, so any failure thrown by the client call reaches
     * the caller unchanged; page and pageSize are passed on without range checks.
     */
    override suspend fun getContinueListening(page: Int, pageSize: Int): List<Episode> {
        return getIxmevoService().getContinueListening(page, pageSize)
    }

    override suspend fun getSavedList(page: Int, pageSize: Int, orderBy: SortModeSavedList): List<Episode> {
        return getIxmevoService().getSavedList(page, pageSize, orderBy)
    }

    /**
     * Returning Retrofit's Response rather than a body lets the caller read the status code and
     * error body itself.
     */
    override suspend fun saveListAdd(episodeId: Long): Response<ResponseBody> {
        return getIxmevoService().saveListAdd(episodeId)
    }

    override suspend fun saveListRemove(episodeId: Long): Response<ResponseBody> {
        return getIxmevoService().saveListRemove(episodeId)
    }

    override suspend fun getUnplayed(page: Int, pageSize: Int): List<Episode> {
        return getIxmevoService().getUnplayed(page, pageSize)
    }

    override suspend fun getFeed(
        excludeStarted: Boolean,
        excludeCompleted: Boolean,
        page: Int,
        pageSize: Int
    ): List<Episode> {
        // Named arguments keep the two Boolean filters from being swapped, since they share a type
        // and sit next to each other.
        return getIxmevoService().getFeed(
            excludeStarted = excludeStarted,
            excludeCompleted = excludeCompleted,
            page = page,
            pageSize = pageSize
        )
    }

    override suspend fun getCategories(): List<Category> {
        return getIxmevoService().getCategories()
    }

    override suspend fun bookmarkPodcast(id: Long): Response<Podcast> {
        return getIxmevoService().bookmarkPodcast(id)
    }

    override suspend fun unBookmarkPodcast(id: Long): Response<Podcast> {
        return getIxmevoService().unBookmarkPodcast(id)
    }

    override suspend fun getPodcastEpisodes(id: Long, page: Int, pageSize: Int, orderBy: Int): List<Episode> {
        return getIxmevoService().getPodcastEpisodes(id, page, pageSize, orderBy)
    }

    override suspend fun getEpisodes(episodesId: List<Long>): List<Episode> {
        return getIxmevoService().getEpisodes(episodesId)
    }

    override suspend fun getPodcastDetails(id: Long): Podcast {
        // The client method is getPodcast, so the name differs between this interface and the
        // client.
        return getIxmevoService().getPodcast(id)
    }

    override suspend fun getUserPodcasts(): Response<List<Podcast>> {
        return getIxmevoService().getUserPodcasts()
    }

    override suspend fun getEpisode(id: Long): Episode {
        // Ids of zero or below are rejected before any request: getEpisode(0) or getEpisode(-5)
        // throws InvalidEpisodeIdException without reaching the client, while getEpisode(1) goes
        // through.
        if (id <= 0) {
            throw InvalidEpisodeIdException()
        }
        return getIxmevoService().getEpisode(id)
    }

    override suspend fun searchPodcasts(keyword: String): List<Podcast> {
        // Only the keyword comes from the caller; the other two arguments are fixed at false and 0
        // for every search.
        return getIxmevoService().searchPodcasts(keyword, false, 0)
    }

    override suspend fun getHomeFeed(): HomeFeed {
        // The locale string is fixed, so every home feed request carries "sv-SE" regardless of any
        // setting on the device.
        return getIxmevoService().getHomeFeed("sv-SE")
    }

    override suspend fun getCategoryPodcasts(id: Long, premiumOnly: Boolean, page: Int, pageSize: Int): List<Podcast> {
        return getIxmevoService().getCategoryPodcasts(id, premiumOnly, page, pageSize)
    }

    override suspend fun subscribe(data: SubscriptionRequest): Response<ResponseBody> {
        return getIxmevoService().subscribe(data)
    }

    override suspend fun getPackage(): IxmevoPackage {
        return getIxmevoService().getPackage()
    }

    override suspend fun updateEpisodePlayTime(updateEpisodePlayingTime: UpdateEpisodePlayingTime) {
        // The client's result is discarded and Unit is returned, so a caller learns of a failure
        // only through a thrown exception.
        getIxmevoService().updatePlayingTime(updateEpisodePlayingTime)
    }

    override suspend fun markAsPlayed(episodeId: Long) {
        getIxmevoService().markAsPlayed(episodeId)
    }

    override suspend fun registerPushTag(deviceInfo: DeviceInfo): Response<String> {
        return getIxmevoService().registerPushNotifications(deviceInfo)
    }

    override suspend fun getRegistrationId(handle: String): Response<String> {
        // Despite the method name, this calls registerHandle with the handle and returns its
        // Response unchanged.
        return getIxmevoService().registerHandle(handle)
    }

    override suspend fun updateAttributes(userAttributes: UserAttributes): Response<ResponseBody> {
        return getIxmevoService().updateAttributes(userAttributes)
    }

    override suspend fun getPodcastsToCustomize(): Response<List<PodcastCustomization>> {
        return getIxmevoService().getPodcastsToCustomize()
    }

    override suspend fun customizePodcasts(podcasts: List<PodcastCustomization>) {
        // The list is wrapped in SavePodcastCustomizationRequest before sending; an empty list is
        // sent as is, with no check.
        getIxmevoService().customizePodcasts(SavePodcastCustomizationRequest(podcasts))
    }

    override suspend fun getEpisodeSlug(id: Long): EpisodeSlug? {
        // A null from the client is passed straight on, so callers must handle a missing slug.
        return getIxmevoService().getEpisodeSlug(id)
    }

    override suspend fun reviewPrompt(): Response<Unit> {
        return getIxmevoService().reviewPrompt()
    }

    override suspend fun rateAppClicked(): Response<Unit> {
        return getIxmevoService().rateAppClicked()
    }

    override suspend fun createAccount(createUserRequest: CreateUserRequest): Response<Unit> {
        // Uses the injected client, not the version-selected one, so a V3 session still creates
        // accounts through it.
        return ixmevoServiceAuthorized.createAccount(createUserRequest)
    }

    override suspend fun loginFromForm(loginFormRequest: LoginFormRequest): AzureAuthResponse {
        // Like createAccount, form login skips the version switch and always uses the injected
        // client.
        return ixmevoServiceAuthorized.loginFromForm(loginFormRequest)
    }

    override fun refreshToken(finalUrl: String, refreshTokenRequest: RefreshTokenRequest): Call<AzureAuthResponse> {
        // The request object is unpacked into five separate values after the URL, and this order
        // must match the client's parameter order. Because most of them are likely Strings, a swap
        // would still compile. This method is not suspend: it returns a Retrofit Call, and nothing
        // is sent until the caller executes or enqueues it.
        return ixmevoServiceAuthorized.refreshToken(
            finalUrl,
            refreshTokenRequest.grantType,
            refreshTokenRequest.responseType,
            refreshTokenRequest.clientId,
            refreshTokenRequest.resource,
            refreshTokenRequest.refreshToken
        )
    }

    override suspend fun getFeatureFlags(): List<FeatureFlag> {
        // Feature flags come from the injected client regardless of the session's login flow
        // version.
        return ixmevoServiceAuthorized.getFeatureFlags()
    }

    /**
     * Picks the client on every call, so a change to the session's login flow version applies from
     * the next request on. V1 and V2 share the injected client, and only V3 goes through the
     * Oblera client. The when is used as a value with no else branch, so a new version will not
     * compile until it gets a branch here.
     */
    private fun getIxmevoService(): IxmevoServiceAuthorized {
        return when (userSession.loginFlowVersion) {
            LoginFlow.Versions.V1 -> ixmevoServiceAuthorized
            LoginFlow.Versions.V2 -> ixmevoServiceAuthorized
            LoginFlow.Versions.V3 -> obleraRetrofitClient.ixmevoServiceAuthorized
        }
    }

    // region MIGRATION
    override suspend fun getAccountMigrationConfig(): AccountMigrationConfig {
        // The migration calls go through the version-selected client, so a V3 session reaches them
        // through the Oblera client.
        return getIxmevoService().getAccountMigrationConfig()
    }

    override suspend fun getAccountMigrationContent(): AccountMigrationContent {
        return getIxmevoService().getAccountMigrationContent()
    }

    override suspend fun userAcceptedMigrationDialog(dialogId: Int): Response<Unit> {
        // Accept and decline send the same dialogId to different client methods; the id is passed
        // on without validation.
        return getIxmevoService().userAcceptedMigrationDialog(dialogId)
    }

    override suspend fun userDeclinedMigrationDialog(dialogId: Int): Response<Unit> {
        return getIxmevoService().userDeclinedMigrationDialog(dialogId)
    }

    override suspend fun migrateUserToOblera(ixmevoUserId: String): Response<Unit> {
        // Only the Ixmevo user id is sent. Undoing the migration needs both the Ixmevo and the
        // Oblera id.
        return getIxmevoService().migrateAccount(ixmevoUserId)
    }

    override suspend fun unmigrate(ixmevoUserId: String, obleraUserId: String): Response<Unit> {
        // Both ids are Strings, so passing them in the wrong order compiles; the Ixmevo id comes
        // first.
        return getIxmevoService().unmigrateAccount(ixmevoUserId, obleraUserId)
    }

    override suspend fun createMigrationDialogId() {
        // Any result is discarded and Unit is returned, so the caller gets no id back from this
        // method.
        getIxmevoService().createMigrationDialogId()
    }
    // endregion

    override suspend fun getPrivacyUrls(): ObleraPrivacy {
        // Privacy URLs go through the version-selected client like the content calls above.
        return getIxmevoService().getPrivacyUrls()
    }

    override suspend fun getSearchResultsAll(input: String): Response<SharedSearchResultsSchema> {
        // The three search methods send the same raw input to different endpoints, with no
        // trimming or empty check, so an empty string is sent as it stands.
        return getIxmevoService().getSearchResultsAll(input)
    }

    override suspend fun getSearchResultsPodcasts(input: String): Response<PodcastSearchResultsSchema> {
        return getIxmevoService().getSearchResultsPodcasts(input)
    }

    override suspend fun getSearchResultsEpisodes(input: String): Response<EpisodesSearchResultsSchema> {
        return getIxmevoService().getSearchResultsEpisodes(input)
    }

    override suspend fun getSubscriptions(): Response<SubscriptionsSchema> {
        // The Response wrapper is returned, so a non-success status reaches the caller as data
        // rather than as an exception thrown here.
        return getIxmevoService().getSubscriptions()
    }
}
