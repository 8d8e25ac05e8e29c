package com.ixmevo.ui.episode

import android.os.Bundle
import androidx.navigation.NavController
import com.ixmevo.shared.navigation.IxmevoDestinations

/**
 * Opens the episode details dialog; args carry "episode_id" and optional
 * "fetch_remote_queue", "from_home_screen", "from_home_section".
 */
fun NavController.navigateToEpisodeDetails(args: Bundle) {
    navigate(IxmevoDestinations.episodeDetails.id, args)
}
