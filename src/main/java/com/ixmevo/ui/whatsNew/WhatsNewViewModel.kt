/*
 * Turns a requested what's new feature into a view state for the UI to observe. The state starts
 * as Loading. initialize launches a coroutine in the view model scope that reads the repository
 * payload and replaces the state with NoData or DataLoaded.
 */
package com.ixmevo.ui.whatsNew

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WhatsNewViewModel(
    private val whatsNewScreenRepository: WhatsNewScreenRepository,
) : ViewModel() {

    /**
     * Only this class can write to the mutable flow, while observers get the read-only viewState
     * wrapper. As a StateFlow, it gives new collectors the current value at once.
     */
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * Triggers data load for proper feature.
     * [feature] define feature for which data should be loaded.
     */
    fun initialize(
        feature: WhatsNewScreenHandler.Feature
    ) {
        // The coroutine is cancelled with the view model. Calling initialize again just sets the
        // state again from the same repository getter.
        viewModelScope.launch {
            when (feature) {
                WhatsNewScreenHandler.Feature.Regular -> {
                    val payload = whatsNewScreenRepository.regularFeatureData
                    if (payload == null) {
                        _viewState.value = ViewState.NoData
                    } else {
                        _viewState.value = ViewState.DataLoaded(payload)
                    }
                }
            }
        }
    }

    interface ViewState {
        object Loading : ViewState
        object NoData : ViewState
        data class DataLoaded(val payload: WhatsNewPayload) : ViewState
    }
}
