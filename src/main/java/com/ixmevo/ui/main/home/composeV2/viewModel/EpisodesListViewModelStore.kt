/*
 * A singleton owns one ViewModelStore, so episodes-list models kept in it are not tied to any
 * screen's lifecycle.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object EpisodesListViewModelStore : ViewModelStoreOwner {
    private val _viewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore = _viewModelStore
}
