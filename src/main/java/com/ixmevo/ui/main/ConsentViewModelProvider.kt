/*
 * Provides a ConsentViewModel through a no-argument function that a caller can keep and invoke
 * later. Each call reads the activity's store, creation extras and Koin scope at that moment. It
 * then passes them, with the qualifier and parameters stored at construction, to Koin's
 * resolveViewModel.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixmevo.shared.feature.consent.ConsentViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ConsentViewModel] from the activity's Koin scope and view model store.
 */
@OptIn(KoinInternalApi::class)
internal class ConsentViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ConsentViewModel> {

    /**
     * Activity state is read only here and not in the constructor, so the provider can be created
     * before the view model is first requested.
     */
    override fun invoke(): ConsentViewModel {
        val owner = activity.viewModelStore
        // Extras from a non-null producer take priority. When the producer is null, the activity's
        // default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // The store can keep an existing instance across calls. The parameters stay a lambda, so
        // they are evaluated only if a new instance must be built.
        return resolveViewModel(
            vmClass = ConsentViewModel::class,
            viewModelStore = owner,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
