/*
 * Saves false as the user's clear-downloads preference in settings storage.
 */
package com.ixmevo.shared.player

suspend fun SwitchToNextEpisode.disableClearDownloads() {
    userSettingsDataStorage.setClearDownloadsUserPreference(false)
}
