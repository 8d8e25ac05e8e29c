/*
 * Builds a connectivity listener, registers it with the system ConnectivityManager for networks
 * offering internet, and seeds it with the current state so it holds a value before any callback
 * arrives.
 */
package com.ixmevo.shared.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.ixmevo.shared.utils.ConnectivityChangesListener
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConnectivityChangesListenerFactory: Function2<Scope, ParametersHolder, ConnectivityChangesListener> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ConnectivityChangesListener {
        val listener = ConnectivityChangesListener(scope.androidContext())

        val connectivityManager = scope.androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Passing the listener as the network callback means it must extend
        // ConnectivityManager.NetworkCallback; the system then reports networks that match the
        // request to it.
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), listener)

        // Seed the listener with the current connectivity state
        val activeNetwork: Network? = connectivityManager.activeNetwork
        val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
        // With no active network the capabilities are null, so the comparison yields false instead
        // of throwing.
        listener.setState(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)

        return listener
    }
}
