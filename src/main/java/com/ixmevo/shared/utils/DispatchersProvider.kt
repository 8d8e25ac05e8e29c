/*
 * Supplies four named coroutine dispatchers, so code takes them from an implementation instead of
 * fixing them itself.
 */
package com.ixmevo.shared.utils

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersProvider {
    val unconfined: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
}
