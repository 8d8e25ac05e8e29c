/*
 * Passes toast messages to collectors through a shared flow, emitting each one from its own
 * coroutine on the main dispatcher.
 */
package com.ixmevo.ui.toast

import com.ixmevo.utils.DispatchersProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

class ToastSender constructor(
    dispatchersProvider: DispatchersProvider,
) {
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.main)
    /**
     * With no replay or buffer, a toast sent while nobody collects is dropped, and with collectors
     * each emit waits until all receive it.
     */
    val toasts = MutableSharedFlow<IxmevoToast>()

    fun send(toast: IxmevoToast) {
        coroutineScope.launch {
            toasts.emit(toast)
        }
    }
}
