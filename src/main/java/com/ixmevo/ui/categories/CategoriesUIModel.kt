/*
 * Converts a shared Category into an immutable row model for the renderer adapter, replacing a
 * null id with -1 and null name or image URL with empty strings.
 */
package com.ixmevo.ui.categories

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.data.models.Category

data class CategoriesUIModel(
    val id: Long,
    val name: String,
    val imageUrl: String
) : ViewModel {
    companion object {
        fun fromCategory(category: Category): CategoriesUIModel {
            return CategoriesUIModel(
                category.id ?: -1,
                category.name ?: "",
                category.imageUrl ?: ""
            )
        }
    }
}
