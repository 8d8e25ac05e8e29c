/*
 * Builds ToastSender for Koin with the DispatchersProvider resolved from the calling scope. Passed
 * parameters are ignored.
 */
package com.ixmevo.di

import com.ixmevo.ui.toast.ToastSender
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ToastSenderFactory: Function2<Scope, ParametersHolder, ToastSender> {
    override fun invoke(scope: Scope, params: ParametersHolder): ToastSender {
        // Koin throws here if DispatchersProvider has no definition within reach of this scope.
        val dispatchersProvider = scope.get<DispatchersProvider>()

        return ToastSender(dispatchersProvider)
    }
}
