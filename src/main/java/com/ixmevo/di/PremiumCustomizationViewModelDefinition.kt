/*
 * Koin factory for PremiumCustomizationViewModel: it resolves a Context, the podcast repository, a
 * CoroutineContext and a cache manager from the scope by type and passes them positionally to the
 * constructor; the parameters holder is ignored.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.ui.premiumCustomization.PremiumCustomizationViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PremiumCustomizationViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val context: Context = scope.get(qualifier = null, parameters = null)
        val repository: PodcastRepository = scope.get(qualifier = null, parameters = null)
        // The scope must provide an unqualified CoroutineContext binding; whichever one it holds
        // is what the view model receives.
        val coroutineContext: CoroutineContext = scope.get(qualifier = null, parameters = null)
        val cacheManager: CacheManager = scope.get(qualifier = null, parameters = null)
        return PremiumCustomizationViewModel(context, repository, coroutineContext, cacheManager)
    }
}
