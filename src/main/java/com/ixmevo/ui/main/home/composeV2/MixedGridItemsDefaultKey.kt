package com.ixmevo.ui.main.home.composeV2

// Default content type for grid items: every item maps to null.
object MixedGridItemsDefaultKey : Function1<Any?, Any?> {
    /**
     * Returning null gives every item the same content type, so cards can reuse each other.
     */
    override fun invoke(it: Any?): Any? = null
}
