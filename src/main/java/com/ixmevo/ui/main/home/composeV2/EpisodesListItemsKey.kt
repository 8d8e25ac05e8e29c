/*
 * Turns a list index into a key by applying the key function to the item at that index.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel

class EpisodesListItemsKey(
    private val key: Function1<EpisodesListViewModel.Item, Any>,
    private val items: List<EpisodesListViewModel.Item>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
