/*
 * Broadcasts app-wide refresh signals: one flow for all listeners and a separate one for the home
 * screen, each fired from a fresh main-dispatcher coroutine and logged after delivery.
 */
package com.ixmevo.shared.feature.common

import com.ixmevo.shared.utils.DebugLogger
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GlobalContentRefreshEvent(
    private val dispatchersProvider: DispatchersProvider,
    private val debugLogger: DebugLogger
) {

    /**
     * A default MutableSharedFlow has no replay or buffer, so a signal sent while nobody collects
     * is lost, and emit suspends until current collectors take it.
     */
    private val _event: MutableSharedFlow<Unit> = MutableSharedFlow()

    val event: SharedFlow<Unit> = _event.asSharedFlow()

    private val _eventHomeOnly: MutableSharedFlow<Unit> = MutableSharedFlow()

    val eventHomeOnly: SharedFlow<Unit> = _eventHomeOnly.asSharedFlow()

    fun emit() {
        CoroutineScope(dispatchersProvider.main).launch {
            _event.emit(Unit)
            debugLogger.log(toString()) { "Global refresh event emitted." }
        }
    }

    fun emitHomeOnly() {
        CoroutineScope(dispatchersProvider.main).launch {
            _eventHomeOnly.emit(Unit)
            debugLogger.log(toString()) { "Home refresh event emitted." }
        }
    }
}
