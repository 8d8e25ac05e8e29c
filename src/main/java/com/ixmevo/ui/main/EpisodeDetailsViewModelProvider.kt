/*
 * Provides an EpisodeDetailsViewModel through a no-argument function that a caller invokes when
 * the view model is needed. Each call gathers the activity's store, creation extras and Koin scope
 * anew. It combines them with the qualifier and parameters captured at construction and lets
 * Koin's resolveViewModel return or create the instance.
 */
package com.ixmevo.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixmevo.ui.episode.EpisodeDetailsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [EpisodeDetailsViewModel] from the activity's Koin scope and view model store.
 */
@OptIn(KoinInternalApi::class)
internal class EpisodeDetailsViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<EpisodeDetailsViewModel> {

    /**
     * Nothing about the activity is captured up front. Every call re-reads its store and scope.
     */
    override fun invoke(): EpisodeDetailsViewModel {
        val owner = activity.viewModelStore
        // A supplied extras producer overrides the activity's default creation extras. With no
        // producer, the defaults apply.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // Koin creates the instance through the store's factory, so parameters are requested only
        // on creation and not when an instance is reused.
        return resolveViewModel(
            vmClass = EpisodeDetailsViewModel::class,
            viewModelStore = owner,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }

}
