/*
 * Lazily fetches Analytics from Koin each time it is invoked, using the given qualifier and
 * optional parameters; the result is whatever that scope's definition yields.
 */
package com.ixmevo.ui.main.feed

import android.content.ComponentCallbacks
import com.ixmevo.events.Analytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AnalyticsProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> Analytics {
    override operator fun invoke(): Analytics {
        // Looking up the scope on every call rather than in the constructor defers resolution
        // until first use.
        val scope = callbacks.getKoinScope()
        return scope.get(
                qualifier = qualifier,
                parameters = parameters
        )
    }
}
