/*
 * Exposes one ViewModelStore shared by every caller; since the owner is a Kotlin object, that
 * store lasts as long as the process.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModelStoreOwner for Highlight Widget
 */
object HighlightComponentViewModelStore : ViewModelStoreOwner {
    private val _viewModelStore: ViewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = _viewModelStore
}
