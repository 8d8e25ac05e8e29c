/*
 * Forwards every call of the IxmevoService interface to a Retrofit-style backend service, changing
 * the arguments at most a little along the way. Most methods obtain their target through
 * getIxmevoService(), which asks ixmevoServiceSwitcher again on every request. Four methods bypass
 * the switcher and go to ixmevoServiceAuthorized instead: account creation, form login, token
 * refresh and feature flags. A few methods reshape data before forwarding: they validate an
 * episode id, fix a language header or fixed search arguments, unpack a refresh request, or wrap
 * values in request bodies. The class holds no state beyond its two injected services, so calls
 * need no particular order.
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
import com.ixmevo.shared.data.models.InvalidEpisodeIdException
import com.ixmevo.shared.data.models.LoginFormRequest
import com.ixmevo.shared.data.models.MigrationPromptHistoryData
import com.ixmevo.shared.data.models.PlayerSession
import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.models.PodcastCustomization
import com.ixmevo.shared.data.models.PodcastIdBody
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.data.models.PodcastSearchResultsSchema
import com.ixmevo.shared.data.models.IxmevoPackage
import com.ixmevo.shared.data.models.RefreshTokenRequest
import com.ixmevo.shared.data.models.Region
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
import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import com.ixmevo.shared.test.NoTest

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body

/**
 * Thin adapter with no caching or retry, so what each call returns or throws is whatever the
 * chosen delegate returns or throws.
 */
@NoTest
internal class IxmevoServiceImpl(
    private val ixmevoServiceAuthorized: IxmevoServiceAuthorized,
    private val ixmevoServiceSwitcher: IxmevoServiceSwitcher
) : IxmevoService {
    /**
     * Returns the raw Retrofit Response, so callers must check the status and body themselves; the
     * V4 variant below does the same with a different schema.
     */
    override suspend fun getUserInfo(): Response<UserSchema> = getIxmevoService().getUserInfo()

    override suspend fun getUserInfoV4(): Response<UserSchemaV4> = getIxmevoService().getUserInfoV4()

    override suspend fun getUserSettingsData(): Response<SettingsDataSchema> {
        return getIxmevoService().getUserSettingsData()
    }

    /**
     * Arguments are passed by name, so their order here differs from the parameter list without
     * changing which value goes where.
     */
    override suspend fun getContinueListening(
        page: Int,
        pageSize: Int,
        orderBy: FeedSortByAPI,
    ): List<Episode> {
        return getIxmevoService().getContinueListening(
            page = page,
            orderBy = orderBy,
            pageSize = pageSize
        )
    }

    /**
     * Same pass-through as continue listening, but sorted by SortModeSavedList instead of
     * FeedSortByAPI.
     */
    override suspend fun getSavedList(
        page: Int,
        pageSize: Int,
        orderBy: SortModeSavedList,
    ): List<Episode> = getIxmevoService().getSavedList(
        page = page,
        orderBy = orderBy,
        pageSize = pageSize
    )

    /**
     * No return type is declared here, so it is inferred from the delegate's method and changes if
     * that declaration changes.
     */
    override suspend fun saveListAdd(episodeId: Long) = getIxmevoService().saveListAdd(episodeId)

    override suspend fun saveListRemove(episodeId: Long) =
        getIxmevoService().saveListRemove(episodeId)

    /**
     * Page and page size are passed by position, so they must stay in the delegate's parameter
     * order.
     */
    override suspend fun getUnplayed(page: Int, pageSize: Int): List<Episode> {
        return getIxmevoService().getUnplayed(page, pageSize)
    }

    override suspend fun getFeed(
        excludeStarted: Boolean,
        excludeCompleted: Boolean,
        sortBy: FeedSortByAPI,
        fromDate: String,
        onlyUncompleted: Boolean,
        page: Int,
        pageSize: Int
    ): List<Episode> {
        // sortBy is forwarded under the delegate's name orderBy, and the list comes back
        // unchanged, with no filtering or sorting on the client.
        val feed = getIxmevoService().getFeed(
            excludeStarted = excludeStarted,
            excludeCompleted = excludeCompleted,
            fromDate = fromDate,
            onlyUncompleted = onlyUncompleted,
            orderBy = sortBy,
            page = page,
            pageSize = pageSize
        )
        return feed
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

    /**
     * Unlike the other paged calls, orderBy here is a plain Int, and all four values go by
     * position: id, page, pageSize, orderBy.
     */
    override suspend fun getPodcastEpisodes(
        id: Long,
        page: Int,
        pageSize: Int,
        orderBy: Int,
    ): List<Episode> {
        return getIxmevoService().getPodcastEpisodes(id, page, pageSize, orderBy)
    }

    override suspend fun getEpisodes(episodesId: List<Long>): List<Episode> {
        return getIxmevoService().getEpisodes(episodesId)
    }

    /**
     * This overload, taking a numeric id, returns the parsed Podcast directly, while the slug
     * overload below returns the whole Response.
     */
    override suspend fun getPodcastDetails(id: Long): Podcast {
        return getIxmevoService().getPodcast(id)
    }

    override suspend fun getPodcastDetails(slug: String): Response<Podcast> {
        return getIxmevoService().getPodcast(slug)
    }

    override suspend fun getUserPodcasts(
        page: Int,
        pageSize: Int,
        orderBy: PodcastOrderBy
    ): Response<List<Podcast>> = getIxmevoService().getUserPodcasts(page, pageSize, orderBy)

    override suspend fun getEpisode(id: Long): Episode {
        // The guard runs before any request, so an id of 0 or -5 throws InvalidEpisodeIdException
        // without touching the network, while 1 goes through.
        if (id <= 0) throw InvalidEpisodeIdException()
        return getIxmevoService().getEpisode(id)
    }

    override suspend fun getEpisodeSlug(id: Long): EpisodeSlug {
        return getIxmevoService().getEpisodeSlug(id)
    }

    /**
     * Only the keyword comes from the caller; the other two arguments are fixed at false and 0 for
     * every search through this method.
     */
    override suspend fun searchPodcasts(keyword: String): List<Podcast> =
        getIxmevoService().searchPodcasts(keyword, false, 0)

    override suspend fun getHomeFeed(): HomeFeed {
        // The language header is fixed to the tag sv-SE on every call, whatever the device locale.
        return getIxmevoService().getHomeFeed(xLanguage = "sv-SE")
    }

    override suspend fun getCategoryPodcasts(
        id: Long,
        premiumOnly: Boolean,
        page: Int,
        pageSize: Int
    ): List<Podcast> {
        return getIxmevoService().getCategoryPodcasts(id, premiumOnly, page, pageSize)
    }

    override suspend fun subscribe(data: SubscriptionRequest) =
        getIxmevoService().subscribe(data)

    override suspend fun getPackage(): IxmevoPackage {
        return getIxmevoService().getPackage()
    }

    /**
     * Forwards to updatePlayingTime with the same two values and returns the PlayerSession the
     * service sends back.
     */
    override suspend fun updateEpisodePlayTime(
        updateEpisodePlayingTime: UpdateEpisodePlayingTime,
        deviceId: String
    ): PlayerSession = getIxmevoService().updatePlayingTime(updateEpisodePlayingTime, deviceId)

    /**
     * The delegate's result is discarded, and this method returns Unit.
     */
    override suspend fun markAsPlayed(episodeId: Long) {
        getIxmevoService().markAsPlayed(episodeId)
    }

    override suspend fun markAsUnPlayed(episodeId: Long) {
        getIxmevoService().markAsUnPlayed(episodeId)
    }

    /**
     * The names differ across the boundary: registerPushTag calls registerPushNotifications, and
     * getRegistrationId calls registerHandle.
     */
    override suspend fun registerPushTag(deviceInfo: DeviceInfo): Response<String> {
        return getIxmevoService().registerPushNotifications(deviceInfo)
    }

    override suspend fun getRegistrationId(handle: String): Response<String> {
        return getIxmevoService().registerHandle(handle)
    }

    override suspend fun updateAttributes(userAttributes: UserAttributes): Response<ResponseBody> {
        return getIxmevoService().updateAttributes(userAttributes)
    }

    override suspend fun getPodcastsToCustomize(): Response<List<PodcastCustomization>> {
        return getIxmevoService().getPodcastsToCustomize()
    }

    /**
     * The list is wrapped in SavePodcastCustomizationRequest before sending, and the delegate's
     * result is discarded.
     */
    override suspend fun customizePodcasts(podcasts: List<PodcastCustomization>) {
        getIxmevoService().customizePodcasts(SavePodcastCustomizationRequest(podcasts))
    }

    override suspend fun reviewPrompt(): Response<Unit> {
        return getIxmevoService().reviewPrompt()
    }

    override suspend fun rateAppClicked(): Response<Unit> {
        return getIxmevoService().rateAppClicked()
    }

    /**
     * Account creation, form login, token refresh and feature flags go straight to
     * ixmevoServiceAuthorized, so a change in the switcher does not affect them.
     */
    override suspend fun createAccount(createUserRequest: CreateUserRequest) =
        ixmevoServiceAuthorized.createAccount(createUserRequest)

    override suspend fun loginFromForm(loginFormRequest: LoginFormRequest): AzureAuthResponse =
        ixmevoServiceAuthorized.loginFromForm(loginFormRequest)

    /**
     * Not a suspend function: it returns an unexecuted Retrofit Call, so the caller decides
     * whether to execute it or enqueue it. The five request fields are unpacked into separate
     * arguments next to finalUrl.
     */
    override fun refreshToken(
        finalUrl: String,
        refreshTokenRequest: RefreshTokenRequest
    ): Call<AzureAuthResponse> = ixmevoServiceAuthorized.refreshToken(
        finalUrl = finalUrl,
        grantType = refreshTokenRequest.grantType,
        responseType = refreshTokenRequest.responseType,
        clientId = refreshTokenRequest.clientId,
        resource = refreshTokenRequest.resource,
        refreshToken = refreshTokenRequest.refreshToken
    )

    override suspend fun getFeatureFlags(): List<FeatureFlag> = ixmevoServiceAuthorized.getFeatureFlags()

    /**
     * Looked up on every call rather than stored, so whichever service the switcher returns at
     * that moment handles the request.
     */
    private fun getIxmevoService() =
        ixmevoServiceSwitcher.getIxmevoService()

    override suspend fun getAccountMigrationConfig(): AccountMigrationConfig {
        return getIxmevoService().getAccountMigrationConfig()
    }

    override suspend fun userAcceptedMigrationDialog(migrationSessionId: String): Response<Unit> {
        return getIxmevoService().userAcceptedMigrationDialog(migrationSessionId)
    }

    override suspend fun userDeclinedMigrationDialog(migrationSessionId: String): Response<Unit> {
        return getIxmevoService().userDeclinedMigrationDialog(migrationSessionId)
    }

    /**
     * Forwards to migrateAccount; the public name and the delegate's name differ.
     */
    override suspend fun migrateUserToOblera(migrationSessionId: String): Response<Unit> {
        return getIxmevoService().migrateAccount(migrationSessionId)
    }

    /**
     * Both the Ixmevo id and the Oblera id are needed to undo a migration.
     */
    override suspend fun unmigrate(ixmevoUserId: String, obleraUserId: String): Response<Unit> {
        // Both ids go by position with the Ixmevo id first, and since both are String, swapping
        // them at a call site would still compile.
        return getIxmevoService().unmigrateAccount(ixmevoUserId, obleraUserId)
    }

    override suspend fun createMigrationDialogId(): String {
        return getIxmevoService().createMigrationDialogId()
    }

    override suspend fun getMigrationHistoryRecord(migrationSessionId: String): MigrationPromptHistoryData {
        return getIxmevoService().getMigrationHistoryRecord(migrationSessionId)
    }

    override suspend fun getPrivacyUrls(): ObleraPrivacy = getIxmevoService().getPrivacyUrls()

    /**
     * The four search methods forward the input unchanged and differ only in the result schema
     * they return.
     */
    override suspend fun getSearchResultsAll(input: String): Response<SharedSearchResultsSchema> =
        getIxmevoService().getSearchResultsAll(input)

    override suspend fun getSearchResultsPodcasts(input: String): Response<PodcastSearchResultsSchema> =
        getIxmevoService().getSearchResultsPodcasts(input)

    override suspend fun getSearchResultsEpisodes(input: String): Response<EpisodesSearchResultsSchema> =
        getIxmevoService().getSearchResultsEpisodes(input)

    override suspend fun getSearchResultsAudiobooks(input: String): Response<AudiobooksSearchResultsSchema> =
        getIxmevoService().getSearchResultsAudiobooks(input)

    override suspend fun getSubscriptions(): Response<SubscriptionsSchema> =
        getIxmevoService().getSubscriptions()

    override suspend fun getGiftLink(body: EnvoyLinkRequestBody): Response<EnvoyLinkResponseBody> =
        getIxmevoService().getGiftLink(body)

    override suspend fun sendTrackingEvent(body: EnvoyTrackingEventBody): Response<Unit> =
        getIxmevoService().sendGiftTrackingEvent(body)

    /**
     * Only region.regionId is sent, not the whole Region.
     */
    override suspend fun getGiftsQuotas(region: Region): Response<EnvoyQuotasResponseBody> =
        getIxmevoService().getGiftsQuotas(region.regionId)

    override suspend fun getDeviceFeatureFlags(): Response<List<DeviceFeatureFlagsSchema>> {
        return getIxmevoService().getDeviceFeatureFlags()
    }

    override suspend fun getSlugWithAutoImport(slug: String): Podcast {
        return getIxmevoService().getSlugWithAutoImport(slug)
    }

    /**
     * Returns the parsed queue schema directly, while delete and put below return the raw
     * Response.
     */
    override suspend fun getQueue(): AutomaticQueueGetResponseSchema {
        return getIxmevoService().getQueue()
    }

    override suspend fun deleteQueue(): Response<Unit> {
        return getIxmevoService().deleteQueue()
    }

    override suspend fun putQueue(@Body body: AutomaticQueuePutRequestBody): Response<Unit> {
        return getIxmevoService().putQueue(body)
    }

    /**
     * The device id is sent along with the episode id, as it also is for play-time updates and
     * session activation.
     */
    override suspend fun getEpisodeStreamInfo(
        episodeId: Long,
        deviceId: String
    ): StreamInfo = getIxmevoService().getEpisodeStreamInfo(episodeId, deviceId)

    override suspend fun activateSession(deviceId: String): Response<Unit> {
        return getIxmevoService().activateSession(deviceId)
    }

    /**
     * The id is wrapped in PodcastIdBody, as it is for unplayed marking below, and the result is
     * discarded.
     */
    override suspend fun markPodcastAsPlayed(podcastId: Long) {
        getIxmevoService().markPodcastAsPlayed(PodcastIdBody(podcastId))
    }

    override suspend fun markPodcastAsUnplayed(podcastId: Long) {
        getIxmevoService().markPodcastAsUnplayed(PodcastIdBody(podcastId))
    }

    /**
     * streamType is passed on as a plain String with no check here.
     */
    override suspend fun getEpisodeDownloadInfo(episodeId: Long, streamType: String): DownloadInfo {
        return getIxmevoService().getEpisodeDownloadInfo(episodeId, streamType)
    }
}
