/*
 * Sends toasts to collectors through a shared flow, emitting each one from a coroutine on the main
 * dispatcher.
 */
package com.ixmevo.shared.ui.toast

import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@NoTest
class ToastSender(
    dispatchersProvider: DispatchersProvider,
) {
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.main)
    /**
     * With no replay or buffer, emit suspends until each subscriber takes the toast, and a toast
     * sent with no subscribers is dropped.
     */
    val toasts = MutableSharedFlow<IxmevoToast>()

    fun send(toast: IxmevoToast) {
        coroutineScope.launch {
            toasts.emit(toast)
        }
    }
}
