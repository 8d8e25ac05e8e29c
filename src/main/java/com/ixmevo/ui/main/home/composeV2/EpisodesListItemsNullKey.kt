/*
 * Function that accepts any value, including null, and always returns null.
 */
package com.ixmevo.ui.main.home.composeV2

object EpisodesListItemsNullKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
