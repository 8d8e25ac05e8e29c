/*
 * Passes snackbar requests from any caller to the collectors of the snackbars flow, emitting each
 * one on the main dispatcher.
 */
package com.ixmevo.shared.ui.snackbar

import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@NoTest
class SnackbarSender(dispatchersProvider: DispatchersProvider) {
  private val coroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.main)
  val snackbars = MutableSharedFlow<IxmevoSnackbar>()

  fun send(snackbar: IxmevoSnackbar) {
    // Launching keeps send non-suspending; emit waits for the current collectors and drops the
    // value when there are none.
    coroutineScope.launch { snackbars.emit(snackbar) }
  }
}
