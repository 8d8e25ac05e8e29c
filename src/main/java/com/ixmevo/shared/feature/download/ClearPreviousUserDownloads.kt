/*
 * Wipes downloaded media when the current user differs from the previous one. It first removes
 * every download from the download manager on the main dispatcher, then clears downloads from the
 * episode database on the IO dispatcher.
 */
package com.ixmevo.shared.feature.download

import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.user.UserRepository
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.withContext

class ClearPreviousUserDownloads(
    private val downloadManager: DownloadManager,
    private val episodesStorage: EpisodesStorage,
    private val userRepository: UserRepository,
    private val dispatchersProvider: DispatchersProvider,
) {

    suspend fun execute(currentUserId: String?) {
        val previousUserId = userRepository.getPreviousUserId()
        // Both ids pass through trimIndent before comparing, and two null ids count as the same
        // user, so nothing is removed.
        if (currentUserId?.trimIndent() == previousUserId?.trimIndent()) {
            return
        }

        withContext(dispatchersProvider.main) {
            downloadManager.removeAllDownloads()
        }

        withContext(dispatchersProvider.io) {
            episodesStorage.removeAllDownloadsFromDB()
        }
    }
}
