/*
 * Broadcasts a payload-free refresh signal: each emit() call launches a coroutine on the main
 * dispatcher that pushes Unit into a shared flow with no replay, then logs. Only collectors
 * already subscribed to event receive it, and late subscribers miss it.
 */
package com.ixmevo.subscription

import com.ixmevo.utils.DebugLogger
import com.ixmevo.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GlobalContentRefreshEvent(
    private val dispatchersProvider: DispatchersProvider,
    private val debugLogger: DebugLogger,
) {

    private val _event = MutableSharedFlow<Unit>()
    val event: SharedFlow<Unit> = _event.asSharedFlow()

    fun emit() {
        // A new scope is created per call, so emit() returns at once, while the launched emit
        // suspends until every current subscriber has taken the value.
        CoroutineScope(dispatchersProvider.main).launch {
            _event.emit(Unit)
            debugLogger.log(this.toString()) {
                "Refresh event emitted."
            }
        }
    }
}
