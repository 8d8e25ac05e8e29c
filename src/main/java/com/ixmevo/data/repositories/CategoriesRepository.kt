/*
 * Serves category UI models through cachedFetch, caching the raw service list under one fixed key
 * and mapping each entry to id, name and image URL.
 */
package com.ixmevo.data.repositories

import com.ixmevo.data.IxmevoService
import com.ixmevo.ui.categories.CategoriesUIModel
import com.ixmevo.ui.categories.Category

class CategoriesRepository(
    private val cache: Cache<String, List<Category>>,
    private val ixmevoService: IxmevoService
) {

    /**
     * With forceRefresh false, any cached list is returned without calling the service.
     */
    suspend fun getCategories(forceRefresh: Boolean = false): Resource<List<CategoriesUIModel>?> {
        return cachedFetch(
            getFresh = { ixmevoService.getCategories() },
            transform = { it?.map { CategoriesUIModel(it.id, it.name, it.imageUrl) } },
            forceRefresh = forceRefresh,
            cache = cache,
            key = "categories"
        )
    }

}
