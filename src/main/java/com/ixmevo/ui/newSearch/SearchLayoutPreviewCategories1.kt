/*
 * Singleton callback taking a categories model and ignoring it entirely.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.ui.categories.CategoriesUIModel

@Suppress
internal object SearchLayoutPreviewCategories1 : Function1<CategoriesUIModel, Unit> { override fun invoke(p1: CategoriesUIModel) { } }
