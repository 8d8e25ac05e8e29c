/*
 * Decides whether to show a rate-app dialog and a one-time downloads-migration dialog, and reports
 * rate clicks to the service. A view calls checkForDialogs, which starts two independent
 * coroutines on the injected context. Each does its blocking work on the IO dispatcher, then posts
 * a one-shot Event to its LiveData for observers. The two checks share no state beyond
 * LocalStorage, and their results may arrive in either order.
 */
package com.ixmevo.rating

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import kotlin.coroutines.CoroutineContext

class MigrationDialogsViewModel(
    val service: IxmevoService,
    private val coroutineContext: CoroutineContext,
    val episodesStorage: EpisodesStorage,
    private val context: Context,
    private val localStorage: LocalStorage,
    private val dispatchersProvider: DispatchersProvider,
) : ViewModel() {

    /**
     * Rate dialog
     */

    private val _showRatingDialog = MutableLiveData<Event<Boolean>>()
    val showRatingDialog: LiveData<Event<Boolean>> = _showRatingDialog

    /**
     * Downloads migration
     */
    private val _showDownloadMigrationDialog = MutableLiveData<Event<DownloadsMigrationData>>()
    val showDownloadMigrationDialog: LiveData<Event<DownloadsMigrationData>> =
        _showDownloadMigrationDialog

    fun checkForDialogs() {
        viewModelScope.launch(coroutineContext) {

            with(LocalDateTime.now()) {
                // The stored value is in epoch seconds. When the key is absent, the default is one
                // minute in the past, so a fresh install passes the isAfter check below.
                val showRateDialogTime = LocalDateTime.ofInstant(
                    Instant.ofEpochSecond(
                        localStorage.getValue(
                            "show_rate_dialog_at",
                            ZonedDateTime.now().minusMinutes(1).toEpochSecond()
                        )
                    ), ZoneId.systemDefault()
                )
                val shouldShow = isAfter(showRateDialogTime)

                if (shouldShow) {
                    val result = withContext(dispatchersProvider.io) {
                        try {
                            service.reviewPrompt()
                        } catch (e: Exception) {
                            null
                        }
                    }
                    // A failed call, including an exception mapped to null above, still posts an
                    // event with false. Only a code of 200 posts true.
                    _showRatingDialog.value = Event(result?.code() == 200)
                }
            }
        }

        viewModelScope.launch(coroutineContext) {
            val offlineEpisodes = withContext(dispatchersProvider.io) {
                episodesStorage.getOfflineEpisodes()
            }

            val dbEpisodes = withContext(dispatchersProvider.io) {
                episodesStorage.getOfflineEpisodesDbModel()
            }

            // The dialog is posted only for a non-null, non-empty list while the flag is unset.
            // The message formats the episode count into the string resource.
            offlineEpisodes.data?.let { episodes ->
                if (episodes.isNotEmpty() && !localStorage.getValue(
                        "migrate_downloads_dialog_shown",
                        false
                    )
                ) {
                    _showDownloadMigrationDialog.value = Event(
                        DownloadsMigrationData(
                            context.getString(
                                R.string.downloads_migration_message,
                                episodes.size
                            ),
                            episodes,
                            dbEpisodes
                        )
                    )
                }
            }

            // Runs whether or not the dialog was posted, so an empty or null first result also
            // marks the prompt as shown, and later checks skip it.
            localStorage.storeValue("migrate_downloads_dialog_shown", true)
        }
    }

    fun userClickedRate() {
        // Adding the IO dispatcher to the injected context moves the call off the caller's thread.
        // Errors are swallowed, so a failed report is simply lost.
        viewModelScope.launch(coroutineContext + dispatchersProvider.io) {
            try {
                service.rateAppClicked()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Carries the UI models for display together with the database entities from a separate query,
     * both loaded in checkForDialogs.
     */
    data class DownloadsMigrationData(
        val message: String,
        val episodes: List<EpisodeUIModel>,
        val dbEpisodes: List<EpisodeEntity>
    )
}
