/*
 * On an invalid session, sends the device-limit dialog and only after that clears
 * SwitchToNextEpisode; if the send throws, the clear is skipped.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialogs

class PlayerSessionInvalidator(
  private val dialogSender: DialogSender,
  private val switchToNextEpisode: SwitchToNextEpisode,
) {
  suspend fun handleInvalidSession() {
    dialogSender.send(IxmevoDialogs.deviceLimitReachedDialog())
    switchToNextEpisode.clear()
  }
}
