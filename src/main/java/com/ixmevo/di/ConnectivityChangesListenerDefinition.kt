/*
 * Builds a ConnectivityChangesListener from the Android context, registers it with
 * ConnectivityManager for networks that have internet capability, and sets its starting state from
 * the active network before returning it. Koin calls invoke with a scope that must provide an
 * Android context.
 */
package com.ixmevo.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.ixmevo.utils.ConnectivityChangesListener
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConnectivityChangesListenerDefinition : (Scope, ParametersHolder) -> ConnectivityChangesListener {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectivityChangesListener {
        val listener = ConnectivityChangesListener(scope.androidContext())

        val connectivityManager = scope.androidContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            listener
        )

        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // With no active network, getNetworkCapabilities gets null and returns null, so the safe
        // call yields null, the comparison with true gives false, and the listener starts offline.
        listener.setState(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)

        return listener
    }
}
