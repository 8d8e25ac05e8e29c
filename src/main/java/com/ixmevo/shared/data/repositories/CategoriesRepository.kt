/*
 * Fetches the category list through cachedFetch, backed by the injected cache and IxmevoService.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.Category

class CategoriesRepository(
    private val cache:Cache<String, List<Category>>,
    private val ixmevoService: IxmevoService

) {

    /**
     * The identity transform means an empty list becomes Resource.empty and a non-empty list is
     * cached under the fixed key "categories".
     */
    suspend fun getCategories(forceRefresh: Boolean = false): Resource<List<Category>?> =
        cachedFetch(
            getFresh = { ixmevoService.getCategories() },
            transform = { it },
            forceRefresh = forceRefresh,
            cache = cache,
            key = "categories"
        )
}
