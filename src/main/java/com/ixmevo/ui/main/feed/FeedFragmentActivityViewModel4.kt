/*
 * Builds the PlayerViewModel through Koin when invoked, which defers creation until the value is
 * first needed.
 */
package com.ixmevo.ui.main.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixmevo.ui.player.PlayerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeedFragmentActivityViewModel4(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The owner returned by ownerProducer provides the store, which decides whether the
        // instance is shared, for example with the activity. Explicit extras override the
        // fragment's default creation extras, and resolution uses the fragment's Koin scope.
        return resolveViewModel(
            PlayerViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope(),
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
