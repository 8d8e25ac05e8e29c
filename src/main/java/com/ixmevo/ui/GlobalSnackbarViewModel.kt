/*
 * Holds the latest snackbar message in a state flow that starts as an Event wrapping null, and
 * showSnackbar replaces it with a new Event around the given text.
 */
package com.ixmevo.ui

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@NoTest
class GlobalSnackbarViewModel : ViewModel() {
    private val _snackbarMessage = MutableStateFlow<Event<String?>>(Event(null))
    val snackbarMessage: StateFlow<Event<String?>> = _snackbarMessage

    fun showSnackbar(message: String) {
        _snackbarMessage.value = Event(message)
    }
}
