package com.ixmevo.shared.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When invoked, starts a coroutine in the service scope on the main dispatcher that lets the
 * session invalidator handle an invalid session.
 */
internal class OnCreateSessionLauncher(
    private val service: PlayerService
) : () -> Unit {
    override fun invoke() {
        service.coroutineScope.launch(Dispatchers.Main) {
            service.playerSessionInvalidator.handleInvalidSession()
        }
    }
}
