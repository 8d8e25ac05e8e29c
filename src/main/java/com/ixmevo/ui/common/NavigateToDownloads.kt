/*
 * Opens the downloads destination with the library-episodes bundle for downloaded episodes. It
 * uses the ADD_IF_NOT_CURRENT back-stack behaviour.
 */
package com.ixmevo.ui.common

import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment

/**
 * Opens the library episodes screen filtered to downloaded episodes.
 */
fun Navigator.navigateToDownloads() {
    navigateTo(
        IxmevoDestinations.downloads,
        Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
        LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED),
    )
}
