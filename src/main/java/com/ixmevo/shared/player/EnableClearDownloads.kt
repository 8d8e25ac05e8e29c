/*
 * Saves true as the user's clear-downloads preference in settings storage.
 */
package com.ixmevo.shared.player

suspend fun SwitchToNextEpisode.enableClearDownloads() {
    userSettingsDataStorage.setClearDownloadsUserPreference(true)
}
