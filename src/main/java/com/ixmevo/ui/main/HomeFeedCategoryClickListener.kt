/*
 * Callback contract for opening a category's details by id and name.
 */
package com.ixmevo.ui.main

interface HomeFeedCategoryClickListener {
    fun showCategoryDetails(id: Long, name: String)
}
