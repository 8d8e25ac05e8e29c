/*
 * Holds a package's title, image URL, numeric id and benefit strings; googleId alone is nullable
 * and can be reassigned after construction.
 */
package com.ixmevo.shared.data.models

data class IxmevoPackage(
    val title: String,
    val imageUrl: String,
    var googleId: String?,
    val packageId: Long,
    val benefits: List<String>
)
