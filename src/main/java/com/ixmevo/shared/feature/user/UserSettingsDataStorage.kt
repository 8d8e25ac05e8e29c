/*
 * Persists user playback and listing preferences in two key-value backends. A synchronous local
 * storage holds the playback rate and the notification-permission flag, and a DataStore-backed
 * storage holds everything else. DataStore writes are suspend calls. Most DataStore reads come
 * back as Flows that map stored ints, strings and booleans into domain types, falling back to a
 * default when the key is absent. The auto-queue and auto-clear settings also offer one-shot
 * nullable reads and existence checks, so callers can tell "never chosen" apart from a stored
 * false. clear wipes only the keys held in the two private key lists.
 */
package com.ixmevo.shared.feature.user

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.data.models.SortModeSavedList
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.FilterBy
import com.ixmevo.shared.feature.common.SortBy
import com.ixmevo.shared.feature.common.SortMode
import com.ixmevo.shared.test.NoTest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@NoTest
class UserSettingsDataStorage(
    private val localStorage: LocalStorage,
    private val dataStoreLocalStorage: DataStoreLocalStorage
) {

    fun setPlaybackRate(rate: Float) {
        localStorage.storeValue(PLAYBACK_SPEED_SHARED_PREFS_KEY, rate)
    }

    fun getPlaybackRate(): Float {
        // Returns DEFAULT_RATE, 1.0f, when no rate has been stored.
        return localStorage.getValue(PLAYBACK_SPEED_SHARED_PREFS_KEY, DEFAULT_RATE)
    }

    suspend fun setSavedListSortMode(sortModeSavedList: SortModeSavedList) {
        dataStoreLocalStorage.storeValue(intPreferencesKey(SAVED_LIST_SORT_MODE_DATA_STORE_KEY), sortModeSavedList.sortModeId)
    }

    /**
     * The default is used twice. Its id seeds the flow when the key is absent, and it also
     * replaces any stored id that SortModeSavedList.getForId does not recognise, so the flow never
     * emits null.
     */
    fun savedListSortMode(default: SortModeSavedList): Flow<SortModeSavedList> {
        return dataStoreLocalStorage.getAsFlow(intPreferencesKey(SAVED_LIST_SORT_MODE_DATA_STORE_KEY), default.sortModeId).map {
            SortModeSavedList.getForId(it) ?: default
        }
    }

    suspend fun setDownloadsSortMode(sortMode: SortMode) {
        dataStoreLocalStorage.storeValue(stringPreferencesKey(DOWNLOADS_SORT_MODE_DATA_STORE_KEY), sortMode.preferencesString)
    }

    /**
     * Uses the same fallback as the saved-list sort mode, but keyed on the mode's
     * preferencesString instead of an int id.
     */
    fun downloadsSortMode(default: SortMode): Flow<SortMode> {
        return dataStoreLocalStorage.getAsFlow(stringPreferencesKey(DOWNLOADS_SORT_MODE_DATA_STORE_KEY), default.preferencesString).map {
            SortMode.getForString(it) ?: default
        }
    }

    suspend fun setAutoQueueEnabled(enabled: Boolean) {
        dataStoreLocalStorage.storeValue(booleanPreferencesKey(AUTO_QUEUE_ENABLED_DATA_STORE_KEY), enabled)
    }

    /**
     * Emits false while the key is absent, so subscribers cannot tell "unset" from "disabled". Use
     * isAutoQueueEnabledPreferenceSet or isAutoQueueEnabled for that.
     */
    fun isAutoQueueEnabledAsFlow(): Flow<Boolean> {
        return dataStoreLocalStorage.getAsFlow(booleanPreferencesKey(AUTO_QUEUE_ENABLED_DATA_STORE_KEY), false)
    }

    suspend fun isAutoQueueEnabledPreferenceSet(): Boolean {
        return dataStoreLocalStorage.doesValueExist(booleanPreferencesKey(AUTO_QUEUE_ENABLED_DATA_STORE_KEY))
    }

    /**
     * Returns null when the user never chose; unlike the flow, no false default is applied.
     */
    suspend fun isAutoQueueEnabled(): Boolean? {
        return dataStoreLocalStorage.getValueOrNull(booleanPreferencesKey(AUTO_QUEUE_ENABLED_DATA_STORE_KEY))
    }

    suspend fun setClearDownloadsUserPreference(shouldDelete: Boolean) {
        dataStoreLocalStorage.storeValue(booleanPreferencesKey(DELETE_WHEN_FINISHED_DATA_STORE_KEY), shouldDelete)
    }

    /**
     * Returns null when nothing is stored, while autoClearDownloadsFlow reports false for the same
     * state.
     */
    suspend fun shouldAutoClearDownloads(): Boolean? {
        return dataStoreLocalStorage.getValueOrNull(booleanPreferencesKey(DELETE_WHEN_FINISHED_DATA_STORE_KEY))
    }

    fun autoClearDownloadsFlow(): Flow<Boolean> {
        return dataStoreLocalStorage.getAsFlow(booleanPreferencesKey(DELETE_WHEN_FINISHED_DATA_STORE_KEY), false)
    }

    suspend fun isClearDownloadsUserPreferenceSet(): Boolean {
        return dataStoreLocalStorage.doesValueExist(booleanPreferencesKey(DELETE_WHEN_FINISHED_DATA_STORE_KEY))
    }

    fun isNotificationsPermissionSetByUser(): Boolean {
        return localStorage.getValue(NOTIFICATIONS_PERMISSION_SET, false)
    }

    /**
     * Only ever writes true; the flag reads false again only after clear deletes the key.
     */
    fun notificationPermissionSetByUser() {
        localStorage.storeValue(NOTIFICATIONS_PERMISSION_SET, true)
    }

    suspend fun setAdjustId(adjustId: String?) {
        // A null id is ignored and leaves any previously stored id in place; removeAdjustId is the
        // only way to delete it.
        if (adjustId != null) dataStoreLocalStorage.storeValue(stringPreferencesKey(ADJUST_ID), adjustId)
    }

    suspend fun removeAdjustId() {
        dataStoreLocalStorage.removeValue(stringPreferencesKey(ADJUST_ID))
    }

    suspend fun getAdjustId(): String? {
        return dataStoreLocalStorage.getValueOrNull(stringPreferencesKey(ADJUST_ID))
    }

    /**
     * Only the keys in sharedPrefsKeys and dataStoreKeys are removed. The per-episode-type filter,
     * hide-played and sort keys and the "podcast_sort_by" key are not in those lists, so they
     * survive.
     */
    suspend fun clear() {
        sharedPrefsKeys.forEach {
            localStorage.deleteValue(it)
        }
        dataStoreKeys.forEach {
            dataStoreLocalStorage.removeValue(it)
        }
    }

    suspend fun saveFilterBy(filterBy: FilterBy, episodeType: EpisodeType) {
        // The key embeds the EpisodeType's string form, so each type keeps its own filter, and
        // getFilterBy must build the identical string. The hide-played and sort-by pairs follow
        // the same rule.
        val key = stringPreferencesKey("${episodeType}_filter_by")
        dataStoreLocalStorage.storeValue(key, filterBy.localStorageValue)
    }

    suspend fun saveHidePlayed(hidePlayed: Boolean, episodeType: EpisodeType) {
        val key = booleanPreferencesKey("${episodeType}_hide_played")
        dataStoreLocalStorage.storeValue(key, hidePlayed)
    }

    fun getFilterBy(episodeType: EpisodeType): Flow<FilterBy> {
        val key = stringPreferencesKey("${episodeType}_filter_by")
        // An absent key reads as FilterBy.All.
        return dataStoreLocalStorage.getAsFlow(key, FilterBy.All.localStorageValue).map {
            FilterBy.getFromString(it)
        }
    }

    fun getHidePlayed(episodeType: EpisodeType): Flow<Boolean> {
        return dataStoreLocalStorage.getAsFlow(booleanPreferencesKey("${episodeType}_hide_played"), false)
    }

    suspend fun saveUserSortBy(sortBy: SortBy, episodeType: EpisodeType) {
        val key = stringPreferencesKey("${episodeType}_sort_by")
        dataStoreLocalStorage.storeValue(key, sortBy.localStorageValue)
    }

    fun getUserSortBy(episodeType: EpisodeType): Flow<SortBy> {
        val key = stringPreferencesKey("${episodeType}_sort_by")
        // The default sort comes from episodeType.defaultSortBy, so each episode type can start
        // with a different order.
        return dataStoreLocalStorage.getAsFlow(key, episodeType.defaultSortBy.localStorageValue).map {
            SortBy.getFromString(it)
        }
    }

    suspend fun saveUserOrderByLibrary(sortBy: PodcastOrderBy) {
        // This key is a literal rather than a companion constant, so getUserOrderByLibrary must
        // repeat exactly the same string.
        val key = stringPreferencesKey("podcast_sort_by")
        dataStoreLocalStorage.storeValue(key, sortBy.value)
    }

    fun getUserOrderByLibrary(): Flow<PodcastOrderBy> {
        return dataStoreLocalStorage.getAsFlow(stringPreferencesKey("podcast_sort_by"), PodcastOrderBy.LatestEpisodeDesc.value).map {
            // Unlike the sort-mode flows, no default is substituted after mapping; the stored
            // string goes straight to PodcastOrderBy.valueOf.
            PodcastOrderBy.valueOf(it)
        }
    }

    companion object {
        /**
         * This first group mixes backends: the playback-speed and notification keys live in
         * localStorage, while ADJUST_ID lives in DataStore. The second group is DataStore only.
         */
        private const val PLAYBACK_SPEED_SHARED_PREFS_KEY = "player_playback_speed"
        private const val DEFAULT_RATE = 1.0f
        private const val NOTIFICATIONS_PERMISSION_SET = "isNotificationPermissionSet"
        private const val ADJUST_ID = "adjustId"

        private const val SAVED_LIST_SORT_MODE_DATA_STORE_KEY = "savedListSortMode"
        private const val DOWNLOADS_SORT_MODE_DATA_STORE_KEY = "downloadsSortMode"
        private const val AUTO_QUEUE_ENABLED_DATA_STORE_KEY = "autoQueueEnabled"
        private const val DELETE_WHEN_FINISHED_DATA_STORE_KEY = "deleteEpisodeWhenFinished"
    }

    /**
     * clear resets a localStorage setting only if its key is listed here, so any new setting
     * stored through localStorage needs its key added.
     */
    private val sharedPrefsKeys = listOf(PLAYBACK_SPEED_SHARED_PREFS_KEY, NOTIFICATIONS_PERMISSION_SET)

    // DataStore keys match by name, so the string key also removes the int-typed sort mode entry
    private val dataStoreKeys = listOf(
        stringPreferencesKey(SAVED_LIST_SORT_MODE_DATA_STORE_KEY),
        stringPreferencesKey(DOWNLOADS_SORT_MODE_DATA_STORE_KEY),
        booleanPreferencesKey(AUTO_QUEUE_ENABLED_DATA_STORE_KEY),
        booleanPreferencesKey(DELETE_WHEN_FINISHED_DATA_STORE_KEY),
        stringPreferencesKey(ADJUST_ID),
    )
}
