/*
 * Supplies the standard coroutine dispatchers through DispatchersProvider, so classes like
 * ToastSender get them injected.
 */
package com.ixmevo.shared.utils

import com.ixmevo.shared.test.NoTest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@NoTest
class AndroidDispatchersProvider : DispatchersProvider {
    override val default: CoroutineDispatcher = Dispatchers.Default
    /**
     * Dispatchers.Main needs a main-thread dispatcher, such as Android's, on the classpath, or
     * using it throws.
     */
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
}
