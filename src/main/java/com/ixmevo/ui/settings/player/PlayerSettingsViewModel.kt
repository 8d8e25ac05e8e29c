/*
 * Exposes the auto-clear-downloads and auto-queue preferences as UI models and writes toggles back
 * to storage. Each stored flow is paired with its item and shared eagerly from viewModelScope.
 * Writes return to the UI only through storage's flows re-emitting.
 */
package com.ixmevo.ui.settings.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.ui.settings.player.model.PlayerSettingsItem
import com.ixmevo.ui.settings.player.model.PlayerSettingsUIModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PlayerSettingsViewModel(
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val automaticQueueFetcher: AutomaticQueueFetcher
) : ViewModel() {

    /**
     * Stays null until storage first emits, so null means not loaded rather than off.
     */
    val autoClearSetting: StateFlow<PlayerSettingsUIModel?> = userSettingsDataStorage.autoClearDownloadsFlow()
        .map { PlayerSettingsUIModel(PlayerSettingsItem.AUTOMATICALLY_CLEAR_DOWNLOADS, it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    val autoQueueSetting: StateFlow<PlayerSettingsUIModel?> = userSettingsDataStorage.isAutoQueueEnabledAsFlow()
        .map {
           // Turning auto-queue off also empties the current automatic queue
           if (it.not()) {
               // Runs on every false emission, including the first at startup, so opening this
               // screen with auto-queue already off clears the queue again.
               automaticQueueFetcher.clearQueue()
           }
            PlayerSettingsUIModel(PlayerSettingsItem.AUTOMATICALLY_QUEUE_EPISODES, it)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    fun toggleSettingsItem(item: PlayerSettingsItem, isChecked: Boolean) {
        // A write still pending when the view model is cleared is cancelled with viewModelScope.
        viewModelScope.launch {
            // Any other item is ignored, so nothing is written.
            when (item) {
                PlayerSettingsItem.AUTOMATICALLY_CLEAR_DOWNLOADS -> userSettingsDataStorage.setClearDownloadsUserPreference(isChecked)
                PlayerSettingsItem.AUTOMATICALLY_QUEUE_EPISODES -> userSettingsDataStorage.setAutoQueueEnabled(isChecked)
                else -> Unit
            }
        }
    }
}
