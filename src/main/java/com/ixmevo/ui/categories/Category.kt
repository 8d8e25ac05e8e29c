/*
 * Plain value record for one category with its id, name, key and image address.
 */
package com.ixmevo.ui.categories

data class Category(val id: Long, val name: String, val key: String, val imageUrl: String)
