package com.ixmevo.shared.data.models

/**
 * A podcast category as the backend sends it; premium categories are left out of category labels.
 */
data class Category(
    val id: Long,
    val name: String,
    val key: String,
    val imageUrl: String,
    val description: String? = null,
    val isPremium: Boolean = false
)

fun List<Category>.filterOutPremium(): List<Category> = filter { !it.isPremium }
