/*
 * Loads the podcast list from getMyPodcasts and exposes it to the UI as LiveData, together with a
 * screen state, a loading flag and one-shot error messages. refreshData does the fetch on the IO
 * dispatcher inside viewModelScope, and a collector started in init calls it with forceRefresh
 * true each time the global refresh flow emits. LOADING and ERROR only replace the screen while no
 * list is shown.
 */
package com.ixmevo.ui.main.myPodcasts

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.data.repositories.PodcastRepository
import com.ixmevo.subscription.GlobalContentRefreshEvent
import com.ixmevo.ui.ScreenStates
import com.ixmevo.ui.main.PodcastDetailsModel
import com.ixmevo.utils.DispatchersProvider
import com.ixmevo.utils.Event
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class MyPodcastsViewModel(
    private val context: Context,
    private val podcastRepository: PodcastRepository,
    private val coroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent
) : ViewModel() {
    private val _myPodcasts = MutableLiveData<List<PodcastDetailsModel>>()
    val myPodcasts: LiveData<List<PodcastDetailsModel>>
        get() = _myPodcasts

    private val _state = MutableLiveData<ScreenStates>()
    val state: LiveData<ScreenStates>
        get() = _state

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = _errors

    init {
        // Reload from the source whenever a global content refresh is signalled
        viewModelScope.launch {
            // refreshData launches its own coroutine and returns at once, so collectLatest never
            // cancels an in-flight fetch.
            globalContentRefreshEvent.event.collectLatest {
                refreshData(true)
            }
        }
    }

    fun refreshData(forceRefresh: Boolean = false) {
        // The flag turns on only when a list exists but is empty; on the first load the value is
        // still null, so this is skipped.
        myPodcasts.value?.let {
            if (it.isEmpty())
                _isLoading.value = true
        }
        viewModelScope.launch(coroutineContext) {
            try {
                if (_myPodcasts.value.isNullOrEmpty()) {
                    _state.value = ScreenStates.LOADING
                }
                val data = withContext(dispatchersProvider.io) {
                    podcastRepository.getMyPodcasts(forceRefresh = forceRefresh)
                }
                // A null payload keeps the previous list, but the state is still taken from the
                // result's status.
                data.data?.let {
                    _myPodcasts.value = it
                }
                _state.value = data.status
            } catch (e: Exception) {
                // Like LOADING above, ERROR replaces only an empty screen.
                if (_myPodcasts.value.isNullOrEmpty()) {
                    _state.value = ScreenStates.ERROR
                }
                // Wrapping the text in Event lets the UI show each message only once.
                _errors.postValue(Event(context.getString(R.string.error_loading_content)))
            }
            // Reached after success or a caught Exception, so the spinner is cleared either way.
            _isLoading.value = false
        }
    }
}
