/*
 * Loads the podcasts a user can customize and holds them as immutable rows in LiveData. Each
 * bookmark or notification toggle rewrites the whole list, so observers receive a new list. The
 * allBookmark and allNotifications flags are recomputed after every change and drive the bulk
 * toggle. save sends the edited podcasts to the repository, clears the cache and emits a one-shot
 * navigate-back event. getPodcasts must run first, because the toggles and save do nothing while
 * the list is unset.
 */
package com.ixmevo.ui.premiumCustomization

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.common.PodcastCustomizationUIRow
import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * ViewModel for the premium customization screen.
 *
 * @property podcastRepository [PodcastRepository] used to get list of podcasts.
 * @property cacheManager Cleared after the customization has been saved.
 * @property coroutineContext The [CoroutineContext] that coroutines are launched in.
 */
@Deprecated(message = "Currently hidden in the app.")
class PremiumCustomizationViewModel(
    private val context: Context,
    private val podcastRepository: PodcastRepository,
    private val coroutineContext: CoroutineContext,
    private val cacheManager: CacheManager
) : ViewModel() {

    private val _podcasts = MutableLiveData<List<PodcastCustomizationUIRow>>()
    /**
     * The JvmName rename is required because the property's default getter, getPodcasts(), would
     * clash on the JVM with the getPodcasts() function below.
     */
    @get:JvmName("getPodcasts_2")
    val podcasts: LiveData<List<PodcastCustomizationUIRow>> = _podcasts
    private val _state = MutableLiveData<ResourceStates>()
    val state: LiveData<ResourceStates> = _state

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _navigateBack = MutableLiveData<Event<Boolean>>()
    val navigateBack: LiveData<Event<Boolean>> = _navigateBack

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = _errors

    /**
     * True only when every row is bookmarked; an empty list counts as all bookmarked, since a
     * count of 0 equals a size of 0.
     */
    var allBookmark: Boolean = false
    var allNotifications: Boolean = false

    /**
     * Sets LOADING before launching so observers see it at once. The final status comes from the
     * repository response, even when its data is null and the list is left as it was.
     */
    fun getPodcasts() {
        _state.value = ResourceStates.LOADING
        viewModelScope.launch(coroutineContext) {
            try {
                val response = podcastRepository.getPodcastsToCustomize()
                response.data?.let { data ->
                    allNotifications = data.count { it.preferNotification } == data.size
                    allBookmark = data.count { it.isBookmarked } == data.size
                    _podcasts.value = data.map {
                        PodcastCustomizationUIRow(podcast = it)
                    }
                }
                _state.value = response.status
            } catch (e: Exception) {
                // A thrown error is reported as a localized one-shot message on errors rather than
                // through state.
                _errors.value = Event(context.getString(R.string.error_loading_content))
            }
        }
    }

    /**
     * Flips notifications for the podcast with this id. Turning them on also bookmarks it, while
     * turning them off leaves the bookmark unchanged. Nothing happens before the list is loaded.
     */
    fun toggleNotification(id: Long) {
        _podcasts.value?.let {
            val values = it.map { item ->
                if (item.podcast.id == id) {
                    val updatedValue = !item.podcast.preferNotification
                    val updatedPodcast = item.podcast.copy(preferNotification = updatedValue)
                    if (updatedPodcast.preferNotification) updatedPodcast.isBookmarked = true
                    item.copy(podcast = updatedPodcast)
                } else {
                    // Other rows are copied too, so the emitted list holds new row objects
                    // throughout.
                    item.copy()
                }
            }
            allNotifications = values.count { it.podcast.preferNotification } == values.size
            allBookmark = values.count { it.podcast.isBookmarked } == values.size
            _podcasts.value = values
        }
    }

    /**
     * Flips the bookmark for this id and makes notifications match it, so removing a bookmark also
     * turns notifications off.
     */
    fun toggleBookmark(id: Long) {
        _podcasts.value?.let {
            val values = it.map { item ->
                if (item.podcast.id == id) {
                    val updatedValue = !item.podcast.isBookmarked
                    val updatedPodcast = item.podcast.copy(
                        isBookmarked = updatedValue
                    )
                    updatedPodcast.preferNotification = updatedPodcast.isBookmarked
                    item.copy(podcast = updatedPodcast)
                } else {
                    item.copy()
                }
            }
            allBookmark = values.count { it.podcast.isBookmarked } == values.size
            allNotifications = values.count { it.podcast.preferNotification } == values.size
            _podcasts.value = values
        }
    }

    /**
     * Inverts the stored aggregate flag rather than reading the rows, so it relies on allBookmark
     * having been recomputed by the last load or toggle.
     */
    fun toggleAllBookmark() {
        _podcasts.value?.let {
            // Every row gets both fields set to the new allBookmark value, and allNotifications
            // follows it.
            allBookmark = !allBookmark
            allNotifications = allBookmark
            _podcasts.value = it.map { item ->
                item.copy(
                    podcast = item.podcast.copy(
                        isBookmarked = allBookmark,
                        preferNotification = allBookmark
                    )
                )
            }
        }
    }

    /**
     * Only the podcast models are sent. The cache is cleared and navigation requested only after
     * customizePremium returns without throwing. On failure the exception is logged and the screen
     * stays; isLoading is reset in both cases.
     */
    fun save() {
        _podcasts.value?.let { podcasts ->
            _isLoading.value = true
            viewModelScope.launch(coroutineContext) {
                try {
                    podcastRepository.customizePremium(podcasts.map { it.podcast })
                    cacheManager.clear()
                    _navigateBack.value = Event(true)
                } catch (e: Exception) {
                    e.logThrowable("premiumCustomization")
                }
                _isLoading.value = false
            }
        }
    }
}
