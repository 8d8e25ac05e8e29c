/*
 * Loads the user's subscription type from SubscriptionRepository and turns it into screen state or
 * one-off error events. State starts as Idle and becomes DataLoaded with a ScreenType, while
 * failures go out as Error on a separate SharedFlow. fetchSubscriptionType runs on each global
 * content refresh event as well as when called directly.
 */
package com.ixmevo.ui.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.data.models.SubscriptionType
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ManageSubscriptionViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent
) : ViewModel() {

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Idle)
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * Created with no replay, so an event emitted while nothing is collecting is dropped.
     */
    private val _viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEvents: SharedFlow<ViewEvent> = _viewEvents.asSharedFlow()

    init {
        // Reload the subscription type whenever a global content refresh is requested
        viewModelScope.launch {
            // collectLatest would cancel an unfinished handler, but fetchSubscriptionType launches
            // its own coroutine and returns at once, so earlier fetches keep running.
            globalContentRefreshEvent.event.collectLatest {
                fetchSubscriptionType()
            }
        }
    }

    fun fetchSubscriptionType() {
        viewModelScope.launch {
            when (val result = subscriptionRepository.getUserSubscriptionType()) {
                is SubscriptionRepository.Result.Success -> {
                    val subscriptionType = result.subscriptionType

                    // A GooglePlay premium user gets an Error event instead of a screen type, and
                    // any unmatched type leaves the state unchanged.
                    if (subscriptionType == SubscriptionType.NonPremium) {
                        _viewState.value = ViewState.DataLoaded(ScreenType.NON_PREMIUM)
                    } else if (subscriptionType == SubscriptionType.Premium.Web) {
                        _viewState.value = ViewState.DataLoaded(ScreenType.WEB_SUBSCRIPTION)
                    } else if (subscriptionType == SubscriptionType.Premium.GooglePlay) {
                        _viewEvents.emit(ViewEvent.Error)
                    }
                }
                is SubscriptionRepository.Result.Error -> {
                    _viewEvents.emit(ViewEvent.Error)
                }
                else -> {}
            }
        }
    }

    /**
     * State only moves from Idle to DataLoaded here and is never set back to Idle.
     */
    sealed interface ViewState {
        object Idle : ViewState
        data class DataLoaded(val screenType: ScreenType) : ViewState
    }

    sealed interface ViewEvent {
        object Error : ViewEvent
    }

    enum class ScreenType {
        NON_PREMIUM, WEB_SUBSCRIPTION
    }
}
