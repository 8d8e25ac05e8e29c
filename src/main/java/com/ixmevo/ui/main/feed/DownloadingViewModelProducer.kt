/*
 * Produces the DownloadingViewModel for a fragment when invoked. It combines the store owner from
 * ownerProducer, creation extras and the fragment's Koin scope, then hands them to Koin's
 * resolveViewModel.
 */
package com.ixmevo.ui.main.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixmevo.ui.downloads.DownloadingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [DownloadingViewModel] through the Koin scope of [fragment].
 */
internal class DownloadingViewModelProducer(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val ownerProducer: (() -> ViewModelStoreOwner),
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
) :
        Function0<ViewModel> {
    override operator fun invoke(): ViewModel {
        // The owner decides sharing: an activity owner shares the model across fragments, while
        // the fragment itself keeps it local.
        val viewModelStore = ownerProducer().viewModelStore
        // Caller-supplied extras win; without a producer the fragment's default extras (arguments,
        // saved state) are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // An existing instance in the store is returned; otherwise Koin creates and stores one.
        // The return type is the base ViewModel.
        return resolveViewModel(
                DownloadingViewModel::class,
                viewModelStore,
                extras = extras,
                qualifier = qualifier,
                scope = scope,
                parameters = parameters
        )
    }
}
