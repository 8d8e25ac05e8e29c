/*
 * Produces the ListeningProgressViewModel for a fragment when invoked. It reads the store from
 * ownerProducer, chooses creation extras, takes the fragment's Koin scope, and lets
 * resolveViewModel return a stored instance or create one.
 */
package com.ixmevo.ui.main.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixmevo.ui.episode.ListeningProgressViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ListeningProgressViewModel] through the Koin scope of [fragment].
 */
internal class ListeningProgressViewModelProducer(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val ownerProducer: (() -> ViewModelStoreOwner),
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
) :
        Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // The owner is asked on each call, so the chosen owner's lifecycle bounds how long the
        // model lives.
        val viewModelStore = ownerProducer().viewModelStore
        // Without an extras producer, the fragment's default creation extras supply its arguments
        // and saved state.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The base ViewModel type is returned, so callers must cast to ListeningProgressViewModel.
        return resolveViewModel(
                ListeningProgressViewModel::class,
                viewModelStore,
                extras = extras,
                qualifier = qualifier,
                scope = scope,
                parameters = parameters
        )
    }
}
