/*
 * Sets the stored user preference for clearing downloads to on.
 */
package com.ixmevo.ui.player

suspend fun setClearDownloadsPreferenceOn(episode: SwitchToNextEpisode) {
    episode.userSettingsDataStorage.setClearDownloadsUserPreference(true)
}
