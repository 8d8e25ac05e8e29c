/*
 * Sends each event to the Firebase logger and then the debug logger, with the default parameters
 * merged in. Null values and the literal text "null" are dropped first.
 */
package com.ixmevo.shared.analytics

class CompositeAnalyticsLogger(
    firebaseAnalyticsLogger: FirebaseAnalyticsLogger,
    debugAnalyticsLogger: DebugAnalyticsLogger,
    private val analyticsDefaultParametersProvider: AnalyticsDefaultParametersProvider,
) : AnalyticsLogger {
    private val loggers = listOf(firebaseAnalyticsLogger, debugAnalyticsLogger)

    override fun logEvent(eventName: String, params: Map<String, String?>) {
        loggers.forEach {
            // Caller parameters come second in the merge, so they win on key clashes. For example,
            // defaults {region=null, user_id=7} plus {region=EU} gives {region=EU, user_id=7}.
            it.logEvent(
                eventName,
                (analyticsDefaultParametersProvider.get() + params)
                    .filterValues { it != "null" && it != null } as Map<String, String>
            )
        }
    }

}
