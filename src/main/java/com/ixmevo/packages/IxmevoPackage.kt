/*
 * Holds a package's title, image URL, ids and benefit lines; only googleId can be reassigned.
 */
package com.ixmevo.packages

data class IxmevoPackage(
    val title: String,
    val imageUrl: String,
    var googleId: String?,
    val packageId: Long,
    val benefits: List<String>
)
