/*
 * Resolves the UserSession from the Koin scope of the held component callbacks, passing the stored
 * qualifier and optional parameter factory; every invocation repeats the lookup rather than
 * caching a result.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.ixmevo.authentication.UserSession
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class PlayerServiceInjectUserSession(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    override fun invoke(): Any? = getKoinScope().get(UserSession::class, qualifier, parameters)

    private fun getKoinScope() = callbacks.getKoinScope()
}
