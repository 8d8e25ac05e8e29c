/*
 * Keeps download state for episode screens by polling the media3 DownloadManager into two LiveData
 * maps, one every second and one every 100 ms. It also toggles, re-downloads, bulk-downloads and
 * removes episodes through EpisodesStorage, and reports problems as one-shot Event messages. The
 * per-second map `_downloads` is also the decision source: toggling reads it to choose between
 * download and removal, and does nothing until the first poll has been delivered. Storage and
 * analytics work runs on the io dispatcher, while LiveData that uses setValue is written from
 * main-thread coroutines.
 */
package com.ixmevo.ui.downloads

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.download.getDownloadStates
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialogs
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadingViewModel(
    private val downloadManager: DownloadManager,
    private val context: Context,
    private val episodesStorage: EpisodesStorage,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val dialogSender: DialogSender,
    private val analytics: Analytics,
    private val dispatchersProvider: DispatchersProvider,
    private val analyticsLogger: EpisodeAnalyticsLoggerFacade,
) : ViewModel() {
    /**
     * Refreshed every 100 ms so progress indicators move smoothly. It holds the same kind of map
     * as `_downloads`, only refreshed faster.
     */
    private val _downloadProgress =
        MutableLiveData<Map<String, EpisodeDownloadState>>()
    val downloadProgress: LiveData<Map<String, EpisodeDownloadState>> =
        _downloadProgress
    /**
     * Refreshed every second and read by preventWrongDownloads and downloadOrRemove. It is null
     * until the first postValue reaches the main thread.
     */
    private val _downloads =
        MutableLiveData<Map<String, EpisodeDownloadState>>()
    val downloads: LiveData<Map<String, EpisodeDownloadState>> =
        _downloads
    /**
     * Messages are wrapped in Event so each error is consumed once, not replayed on every new
     * observer.
     */
    private val _errors = MutableLiveData<com.ixmevo.shared.utils.Event<String>>()
    val errors: LiveData<com.ixmevo.shared.utils.Event<String>> =
        _errors
    private val _downloadConfirmationEvent = MutableLiveData<com.ixmevo.shared.utils.Event<String>>()
    val downloadConfirmationEvent: LiveData<com.ixmevo.shared.utils.Event<String>> = _downloadConfirmationEvent
    private val _showRemoveConfirmationDialog = MutableLiveData<com.ixmevo.shared.utils.Event<EpisodeUIModel>>()
    val showConfirmationDialog: LiveData<com.ixmevo.shared.utils.Event<EpisodeUIModel>> = _showRemoveConfirmationDialog

    companion object {
        /**
         * Free-space threshold in whole megabytes, compared by lowOnStorage.
         */
        private const val limitInMB = 150
        /**
         * 1024 × 1024, used to convert the byte count into megabytes.
         */
        private const val bytesInMB = 1048576
    }

    init {

        // Polls download states every second
        viewModelScope.launch {
            try {
                // The loop stops only when viewModelScope is cancelled or an IllegalStateException
                // escapes. After that exception, polling does not restart for the life of this
                // ViewModel.
                while (true) {
                    _downloads.postValue(downloadManager.getDownloadStates())
                    delay(TimeUnit.SECONDS.toMillis(1))
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still propagates instead of being treated as
                // a fetch error.
                throw e
            } catch (e: IllegalStateException) {
                _errors.postValue(com.ixmevo.shared.utils.Event(context.getString(R.string.error_fetching_downloaded_content)))
            }
        }

        // Polls download progress every 100 ms
        viewModelScope.launch {
            try {
                while (true) {
                    _downloadProgress.postValue(downloadManager.getDownloadStates())
                    delay(100L)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IllegalStateException) {
                _errors.postValue(com.ixmevo.shared.utils.Event(context.getString(R.string.error_fetching_downloaded_content)))
            }
        }
    }

    fun toggleEpisodeDownload(
        episodeModel: EpisodeUIModel,
        screenName: String,
        reportAnalytics: Boolean = true,
    ) {
        viewModelScope.launch {
            // The dialog is only sent, not awaited, so the download or removal below continues in
            // the same coroutine whatever the user picks.
            if (shouldPresentClearDownloadsDialogToUser()) {
                displayClearDownloadsDialog()
            }

            // Returns true for an episode that is already downloaded or in progress, which lets
            // downloadOrRemove take the removal path.
            if (preventWrongDownloads(episodeModel)) {
                downloadOrRemove(episodeModel, screenName, reportAnalytics)
            }
        }
    }

    fun showRemoveConfirmationDialog(episodeModel: EpisodeUIModel) {
        // Uses setValue, so this must be called on the main thread.
        _showRemoveConfirmationDialog.value = Event(episodeModel)
    }

    fun removeDownloadConfirmed(episodeModel: EpisodeUIModel) {
        viewModelScope.launch {
            removeDownload(episodeModel)
        }
    }

    fun downloadAll(episodes: List<EpisodeUIModel>, dataEpisode: List<EpisodeEntity>) {
        viewModelScope.launch {
            withContext(dispatchersProvider.io) {
                // zip pairs the lists by index and drops any extra elements of the longer list.
                // Each failure posts an error, and the loop then continues with the next pair.
                episodes.zip(dataEpisode).forEach {
                    try {
                        episodesStorage.download(it.first, it.second)
                    } catch (e: Exception) {
                        _errors.postValue(
                            Event(context.getString(R.string.error_redownloading_content))
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes the download, then after 5 s (time for the removal to take effect) downloads the
     * episode again.
     */
    fun redownload(episodeModel: EpisodeUIModel) {
        viewModelScope.launch {
            removeDownload(episodeModel)
            delay(TimeUnit.SECONDS.toMillis(5))
            // Calls download directly, so the storage and entitlement checks and the click
            // analytics of toggleEpisodeDownload are not applied here.
            download(episodeModel)
        }
    }

    fun removeAll() {
        viewModelScope.launch(dispatchersProvider.io) {
            // The database rows are cleared before the player's downloads, one after the other in
            // the same coroutine.
            episodesStorage.removeAllDownloadsFromDB()
            episodesStorage.removeAllDownloadsFromExoPlayer()
        }
    }

    /**
     * Example: the state is NotDownloaded and 100 MB is free. The low-storage error is posted and
     * shouldProceed becomes false. Then, even when canBePlayed is true, no "downloading"
     * confirmation is sent. A missing `_downloads` value skips every check and returns true.
     */
    private fun preventWrongDownloads(episodeModel: EpisodeUIModel): Boolean {
        var shouldProceed = true
        _downloads.value?.let { downloadStates ->
            if (downloadStates[episodeModel.downloadId] ?: EpisodeDownloadState.NotDownloaded == EpisodeDownloadState.NotDownloaded && lowOnStorage()) {
                _errors.postValue(
                    Event(context.getString(R.string.error_disk_almost_full))
                )
                shouldProceed = false
            }

            if (downloadStates[episodeModel.downloadId] ?: EpisodeDownloadState.NotDownloaded == EpisodeDownloadState.NotDownloaded) {
                if (!episodeModel.canBePlayed) {
                    _errors.postValue(
                        Event(context.getString(R.string.subscribe_to_download_error_message))
                    )
                    shouldProceed = false
                } else if (shouldProceed) {
                    // setValue is allowed because this runs in a viewModelScope coroutine on the
                    // main dispatcher, before any withContext switch.
                    _downloadConfirmationEvent.value =
                        com.ixmevo.shared.utils.Event(context.getString(R.string.downloading))
                }
            }
        }


        return shouldProceed
    }

    /**
     * Integer division truncates. For example, 157,286,399 bytes gives 149 MB, which is below 150
     * and counts as low.
     */
    private fun lowOnStorage() = context.filesDir.usableSpace / bytesInMB < limitInMB

    private suspend fun downloadOrRemove(
        episodeModel: EpisodeUIModel,
        screenName: String,
        reportAnalytics: Boolean = true,
    ) {
        // Reads the map again. If no poll has been delivered yet, the toggle ends silently.
        val downloadStates = _downloads.value ?: return
        val downloadState = downloadStates[episodeModel.downloadId] ?: EpisodeDownloadState.NotDownloaded

        // Any state other than NotDownloaded, including an unfinished download, is treated as
        // "remove".
        if (downloadState != EpisodeDownloadState.NotDownloaded) {
            removeDownload(episodeModel)
            if (reportAnalytics) {
                analyticsLogger.clickRemoveDownload(episodeModel.podcastId, episodeModel.id, screenName)
            }
        } else {
            download(episodeModel)
            if (reportAnalytics) {
                analyticsLogger.clickDownloadEpisode(episodeModel.podcastId, episodeModel.id, screenName)
            }
        }
    }

    private suspend fun download(episodeModel: EpisodeUIModel) {
        withContext(dispatchersProvider.io) {
            try {
                // The analytics event is sent before the storage call, so it is logged even when
                // the download then throws.
                analytics.downloadEvent(episodeModel.id)
                episodesStorage.download(episodeModel)
            } catch (e: Exception) {
                _errors.postValue(
                    Event(
                        context.getString(R.string.error_loading_content)
                    )
                )
            }
        }
    }

    private suspend fun removeDownload(episodeModel: EpisodeUIModel) {
        withContext(dispatchersProvider.io) {
            try {
                analytics.removeDownloadEvent(episodeModel.id)
                episodesStorage.removeDownload(episodeModel)
            } catch (e: Exception) {
                _errors.postValue(
                    Event("Error while removing download!")
                )
            }
        }
    }

    fun removeEpisodeFromLocalStorage(episodeModel: EpisodeUIModel) {
        viewModelScope.launch(dispatchersProvider.io) {
            // Keyed by the episode id, not downloadId. No try/catch is used, so a failure here is
            // not turned into an error Event.
            episodesStorage.removeDownloadFromLocalStorage(episodeModel.id)
        }
    }

    private suspend fun shouldPresentClearDownloadsDialogToUser(): Boolean {
        // True until the user has answered the dialog with either choice, because both callbacks
        // set the preference.
        return !userSettingsDataStorage.isClearDownloadsUserPreferenceSet()
    }

    private fun displayClearDownloadsDialog() {
        dialogSender.send(
            IxmevoDialogs.clearDownloadsDialog(
                { viewModelScope.launch { userSettingsDataStorage.setClearDownloadsUserPreference(true) } },
                { viewModelScope.launch { userSettingsDataStorage.setClearDownloadsUserPreference(false) } },
            )
        )
    }
}
