/*
 * Sets the stored user preference for clearing downloads to off.
 */
package com.ixmevo.ui.player

suspend fun setClearDownloadsPreferenceOff(episode: SwitchToNextEpisode) {
    episode.userSettingsDataStorage.setClearDownloadsUserPreference(false)
}
