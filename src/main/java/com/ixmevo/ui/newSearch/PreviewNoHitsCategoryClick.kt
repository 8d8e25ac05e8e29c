/*
 * Accepts a categories UI model and discards it without any side effect.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.ui.categories.CategoriesUIModel

internal object PreviewNoHitsCategoryClick : (CategoriesUIModel) -> Unit {
    override fun invoke(it: CategoriesUIModel) {
    }
}
