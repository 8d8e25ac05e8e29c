/*
 * Supplies the coroutine dispatchers code should use, so they can be swapped behind this
 * interface.
 */
package com.ixmevo.utils

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersProvider {
    val default: CoroutineDispatcher
    val main: CoroutineDispatcher
    val unconfined: CoroutineDispatcher
    val io: CoroutineDispatcher
}
