/*
 * Sends each event asynchronously to both the Firebase and debug loggers, merging the default
 * parameters underneath the caller's own parameters.
 */
package com.ixmevo.events

import com.ixmevo.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CompositeAnalyticsLogger(
    firebaseAnalyticsLogger: FirebaseAnalyticsLogger,
    debugAnalyticsLogger: DebugAnalyticsLogger,
    dispatchersProvider: DispatchersProvider,
    private val analyticsDefaultParametersProvider: AnalyticsDefaultParametersProvider
) : AnalyticsLogger {

    /**
     * SupervisorJob stops one failed logging coroutine from cancelling the scope, so later events
     * still launch.
     */
    private val coroutineScope = CoroutineScope(dispatchersProvider.io + SupervisorJob())
    private val loggers = listOf(firebaseAnalyticsLogger, debugAnalyticsLogger)

    override fun logEvent(eventName: String, parameters: Map<String, String>) {
        coroutineScope.launch {
            loggers.forEach {
                // Defaults are fetched again for each logger. In the merge the caller's map wins,
                // so a passed "region" replaces the default region.
                val defaultParameters = analyticsDefaultParametersProvider.get()
                it.logEvent(
                    eventName = eventName,
                    parameters = defaultParameters + parameters
                )
            }
        }
    }
}
