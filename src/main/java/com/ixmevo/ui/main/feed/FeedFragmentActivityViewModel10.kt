/*
 * Resolves the PlayerStatesViewModel through Koin only when invoked, so the view model is not
 * created until first use.
 */
package com.ixmevo.ui.main.feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixmevo.ui.player.PlayerStatesViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeedFragmentActivityViewModel10(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The ViewModelStore comes from ownerProducer, so the owner it returns decides how long
        // the instance lives and who shares it. Extras from extrasProducer are used when given;
        // otherwise the fragment's default creation extras are used. Dependencies resolve in the
        // fragment's Koin scope.
        return resolveViewModel(
            PlayerStatesViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope(),
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
