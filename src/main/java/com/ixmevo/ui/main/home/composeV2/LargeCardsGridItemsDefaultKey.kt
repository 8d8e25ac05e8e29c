package com.ixmevo.ui.main.home.composeV2

// Default content type for grid items: every item maps to null.
object LargeCardsGridItemsDefaultKey : Function1<Any?, Any?> {
    /**
     * A null content type puts every item into one shared reuse group.
     */
    override fun invoke(it: Any?): Any? = null
}
