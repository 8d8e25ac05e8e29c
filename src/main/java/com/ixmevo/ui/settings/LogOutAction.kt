package com.ixmevo.ui.settings

import com.ixmevo.authentication.LogOutMobile

import kotlinx.coroutines.CoroutineScope

internal class LogOutAction(private val logout: LogOutMobile) {
    // Runs inside a coroutine launched on the given scope; logs out using the default arguments.
    suspend operator fun invoke(scope: CoroutineScope) {
        logout.execute()
    }
}
