/*
 * Collects Int flow values and discards every one of them.
 */
package com.ixmevo.ui.main

import kotlinx.coroutines.flow.FlowCollector

private object IgnoredIntCollector: FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Nothing to do
    }
}
