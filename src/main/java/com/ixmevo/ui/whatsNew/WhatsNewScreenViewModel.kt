/*
 * Exposes, as read-only state, the what's-new payload looked up once for a fixed version when the
 * view model is built.
 */
package com.ixmevo.ui.whatsNew

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.whatsNew.model.WhatsNewScreenPayload
import com.ixmevo.version.WhatsNewScreenRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WhatsNewScreenViewModel(
    whatsNewScreenRepository: WhatsNewScreenRepository
) : ViewModel() {

    /**
     * Nothing here sets it again, so a null stays.
     */
    private val _state: MutableStateFlow<WhatsNewScreenPayload?> =
        MutableStateFlow(whatsNewScreenRepository.getScreenPayloadOrNull("6.14.2"))

    val state: StateFlow<WhatsNewScreenPayload?> = _state
}
