/*
 * Keeps user settings in two stores. Playback speed and the notifications-permission flag go
 * through LocalStorage with plain calls. Sort modes and the auto-queue and auto-clear flags go
 * through DataStoreLocalStorage, with suspend setters and Flow readers. Sort-mode readers turn the
 * stored id or string back into a mode and fall back to the caller's default. Boolean settings can
 * be read three ways: as a flow that defaults to false, as a nullable value, or as an existence
 * check.
 */
package com.ixmevo.settings

import androidx.datastore.preferences.core.PreferencesKeys
import com.ixmevo.data.DataStoreLocalStorage
import com.ixmevo.data.LocalStorage
import com.ixmevo.ui.main.feed.SortMode
import com.ixmevo.ui.main.feed.SortModeSavedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Class to be used to store user preferences that relate to UserSettings
 */
class UserSettingsDataStorage(
  private val localStorage: LocalStorage,
  private val dataStoreLocalStorage: DataStoreLocalStorage
) {
  // Some keys that are used in shared preferences
  private val sharedPrefsKeys = listOf(
    PLAYBACK_SPEED_KEY,
    NOTIFICATIONS_PERMISSION_SET_KEY
  )

  /**
   * DataStore keys that clear() removes one by one; they are built once here rather than on each
   * call.
   */
  private val dataStoreKeys = listOf(
    PreferencesKeys.stringKey(SAVED_LIST_SORT_MODE_KEY),
    PreferencesKeys.stringKey(DOWNLOADS_SORT_MODE_KEY),
    PreferencesKeys.booleanKey(AUTO_QUEUE_KEY),
    PreferencesKeys.booleanKey(DELETE_WHEN_FINISHED_KEY)
  )

  // Playback Speed
  fun setPlaybackRate(rate: Float) {
    // Stored as a Float under a shared-preferences key and read back by getPlaybackRate.
    localStorage.storeValue(PLAYBACK_SPEED_KEY, rate)
  }

  fun getPlaybackRate(): Float {
    // Returns DEFAULT_RATE (1f), normal speed, until setPlaybackRate has been called.
    return localStorage.getValue(PLAYBACK_SPEED_KEY, DEFAULT_RATE)
  }

  // Saved List sort mode
  suspend fun setSavedListSortMode(sortModeSavedList: SortModeSavedList) {
    // Persists the numeric sortModeId under an int key, which savedListSortMode reads back.
    dataStoreLocalStorage.storeValue(PreferencesKeys.intKey(SAVED_LIST_SORT_MODE_KEY), sortModeSavedList.sortModeId)
  }

  /**
   * A missing key makes the flow start from default.sortModeId, and an id that getForId does not
   * recognise also maps to default, so the flow never emits null.
   */
  fun savedListSortMode(default: SortModeSavedList): Flow<SortModeSavedList> {
    return dataStoreLocalStorage
        .getAsFlow(PreferencesKeys.intKey(SAVED_LIST_SORT_MODE_KEY), default.sortModeId)
        .map { SortModeSavedList.getForId(it) ?: default }
  }

  // Downloads sort mode
  suspend fun setDownloadsSortMode(sortMode: SortMode) {
    // Persisted as the mode's preferencesString, so downloadsSortMode must parse it with the
    // matching getForString.
    dataStoreLocalStorage.storeValue(PreferencesKeys.stringKey(DOWNLOADS_SORT_MODE_KEY), sortMode.preferencesString)
  }

  /**
   * Uses the same fallback as savedListSortMode: a missing key yields default.preferencesString,
   * and an unparsed string maps to default.
   */
  fun downloadsSortMode(default: SortMode): Flow<SortMode> {
    return dataStoreLocalStorage
      .getAsFlow(PreferencesKeys.stringKey(DOWNLOADS_SORT_MODE_KEY), default.preferencesString)
      .map { SortMode.getForString(it) ?: default }
  }

  // Auto Queue Enabled
  suspend fun setAutoQueueEnabled(enabled: Boolean) {
    dataStoreLocalStorage.storeValue(PreferencesKeys.booleanKey(AUTO_QUEUE_KEY), enabled)
  }

  fun isAutoQueueEnabledAsFlow(): Flow<Boolean> {
    // Emits false while the key is absent, so it cannot tell "never set" from "off"; use
    // isAutoQueueEnabledPreferenceSet or isAutoQueueEnabled for that.
    return dataStoreLocalStorage.getAsFlow(PreferencesKeys.booleanKey(AUTO_QUEUE_KEY), false)
  }

  suspend fun isAutoQueueEnabledPreferenceSet(): Boolean {
    return dataStoreLocalStorage.doesValueExist(PreferencesKeys.booleanKey(AUTO_QUEUE_KEY))
  }

  /**
   * Null means auto-queue was never stored, whereas the flow reports false in that case.
   */
  suspend fun isAutoQueueEnabled(): Boolean? {
    return dataStoreLocalStorage.getValueOrNull(PreferencesKeys.booleanKey(AUTO_QUEUE_KEY))
  }

  suspend fun setClearDownloadsUserPreference(shouldDelete: Boolean) {
    dataStoreLocalStorage.storeValue(PreferencesKeys.booleanKey(DELETE_WHEN_FINISHED_KEY), shouldDelete)
  }

  suspend fun shouldAutoClearDownloads(): Boolean? {
    // Null when no choice was stored; otherwise it returns the value from
    // setClearDownloadsUserPreference.
    return dataStoreLocalStorage.getValueOrNull(PreferencesKeys.booleanKey(DELETE_WHEN_FINISHED_KEY))
  }

  fun autoClearDownloadsFlow(): Flow<Boolean> {
    // Defaults to false when unset, like isAutoQueueEnabledAsFlow.
    return dataStoreLocalStorage.getAsFlow(PreferencesKeys.booleanKey(DELETE_WHEN_FINISHED_KEY), false)
  }

  suspend fun isClearDownloadsUserPreferenceSet(): Boolean {
    return dataStoreLocalStorage.doesValueExist(PreferencesKeys.booleanKey(DELETE_WHEN_FINISHED_KEY))
  }

  // Notifications permission
  fun isNotificationsPermissionSetByUser(): Boolean {
    // Stays false until notificationPermissionSetByUser stores true; within this class only
    // clear() removes it again.
    return localStorage.getValue(NOTIFICATIONS_PERMISSION_SET_KEY, false)
  }

  fun notificationPermissionSetByUser() {
    localStorage.storeValue(NOTIFICATIONS_PERMISSION_SET_KEY, true)
  }

  /**
   * Deletes the shared-preference keys first, then removes each DataStore key; it suspends for the
   * DataStore removals.
   */
  suspend fun clear() {
    sharedPrefsKeys.forEach { localStorage.deleteValue(it) }
    dataStoreKeys.forEach { dataStoreLocalStorage.removeValue(it) }
  }

  companion object {
    private const val DEFAULT_RATE = 1f
    private const val PLAYBACK_SPEED_KEY = "player_playback_speed"
    private const val NOTIFICATIONS_PERMISSION_SET_KEY = "isNotificationPermissionSet"

    private const val SAVED_LIST_SORT_MODE_KEY = "savedListSortMode"
    private const val DOWNLOADS_SORT_MODE_KEY = "downloadsSortMode"
    private const val AUTO_QUEUE_KEY = "autoQueueEnabled"
    private const val DELETE_WHEN_FINISHED_KEY = "deleteEpisodeWhenFinished"
  }
}
