/*
 * Loads settings data, the user's subscription type and privacy URLs from two repositories and
 * gives the results to the UI as flows. Screen content goes through viewStates, which starts at
 * Loading and becomes Success or Error only after getSettingsData is called. One-off navigation or
 * error signals go through viewEvents, which goToManageSubscription produces. Privacy URLs are
 * fetched once, at construction, into obleraPrivacy. Each repository call runs in viewModelScope,
 * so work still in flight is cancelled when the ViewModel is cleared.
 */
package com.ixmevo.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.models.ObleraPrivacy
import com.ixmevo.shared.data.models.SettingsData
import com.ixmevo.shared.data.models.SubscriptionType
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.feature.user.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val userRepository: UserRepository,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    fun getSettingsData() {
        viewModelScope.launch {
            // Any result other than SuccessSettingsData, whatever its subtype, becomes the single
            // Error state and carries no detail.
            when (val result = userRepository.getUserSettingsData()) {
                is UserRepository.Result.SuccessSettingsData -> {
                    _viewStates.emit(ViewState.Success(result.data))
                }

                else -> {
                    _viewStates.emit(ViewState.Error)
                }
            }
        }
    }

    fun goToManageSubscription() {
        viewModelScope.launch {
            val result = subscriptionRepository.getUserSubscriptionType()
            when (result) {
                is SubscriptionRepository.Result.Success -> {
                    // Only Google Play purchases lead to NavigateToGooglePlay; NonPremium and web
                    // Premium both open the in-app manage screen.
                    when (result.subscriptionType) {
                        SubscriptionType.NonPremium -> {
                            _viewEvents.emit(ViewEvent.NavigateToManageSubscriptionScreen)
                        }

                        SubscriptionType.Premium.Web -> {
                            _viewEvents.emit(ViewEvent.NavigateToManageSubscriptionScreen)
                        }

                        SubscriptionType.Premium.GooglePlay -> {
                            _viewEvents.emit(ViewEvent.NavigateToGooglePlay)
                        }
                    }
                }

                is SubscriptionRepository.Result.Error -> {
                    _viewEvents.emit(ViewEvent.Error)
                }
            }
        }
    }

    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects is dropped.
     * While collectors exist, emit suspends until they take the event, so the UI must be
     * collecting before goToManageSubscription is called.
     */
    private val _viewEvents = MutableSharedFlow<ViewEvent>()
    /**
     * StateFlow skips a value equal to the current one, so a repeated Success with equal data, or
     * a second Error, reaches no collector.
     */
    private val _viewStates = MutableStateFlow<ViewState>(ViewState.Loading)

    sealed interface ViewState {
        data class Success(val data: SettingsData) : ViewState
        object Loading : ViewState
        object Error : ViewState
    }

    sealed interface ViewEvent {
        object Error : ViewEvent
        object NavigateToManageSubscriptionScreen : ViewEvent
        object NavigateToGooglePlay : ViewEvent
    }

    val viewEvents: SharedFlow<ViewEvent> get() = _viewEvents
    val viewStates: StateFlow<ViewState> = _viewStates.asStateFlow()

    private val _obleraPrivacy = MutableStateFlow(ObleraPrivacy())
    val obleraPrivacy: StateFlow<ObleraPrivacy> = _obleraPrivacy.asStateFlow()

    /**
     * This block reads _obleraPrivacy, so it must stay below that declaration.
     */
    init {
        viewModelScope.launch {
            try {
                // If this fails, the default ObleraPrivacy() value stays in place.
                _obleraPrivacy.value = userRepository.getPrivacyUrls()
            } catch (e: Exception) {
                e.logThrowable("oblera-privacy-urls")
            }
        }
    }
}
