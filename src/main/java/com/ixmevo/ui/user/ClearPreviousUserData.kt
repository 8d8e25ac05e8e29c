/*
 * Removes downloads left by an earlier user. When the current user id differs from the stored
 * previous one, it removes all downloads from the download manager on the main dispatcher, then
 * deletes their database records on the IO dispatcher.
 */
package com.ixmevo.ui.user

import androidx.media3.exoplayer.offline.DownloadManager

import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.data.repositories.UserRepository
import com.ixmevo.utils.DispatchersProvider

import javax.inject.Inject

import kotlinx.coroutines.withContext

class ClearPreviousUserData @Inject constructor(
    private val downloadManager: DownloadManager,
    private val episodesRepository: EpisodesRepository,
    private val userRepository: UserRepository,
    private val dispatchersProvider: DispatchersProvider,
) {
    suspend fun execute(currentUserId: String?) {
        val prevUserId = userRepository.getPreviousUserId()

        // Two null ids match and skip the cleanup, while a null and a non-null id differ. Ids that
        // differ only in leading indentation count as the same user.
        if (currentUserId?.trimIndent() == prevUserId?.trimIndent()) {
            // user hasn't changed, we don't have to clean anything
            return
        }

        withContext(dispatchersProvider.main) {
            downloadManager.removeAllDownloads()
        }

        withContext(dispatchersProvider.io) {
            episodesRepository.removeAllDownloadsFromDB()
        }
    }
}
