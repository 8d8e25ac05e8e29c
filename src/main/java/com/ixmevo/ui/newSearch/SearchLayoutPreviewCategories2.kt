/*
 * Singleton callback accepting a string and discarding it without effect.
 */
package com.ixmevo.ui.newSearch

@Suppress
internal object SearchLayoutPreviewCategories2 : Function1<String, Unit> { override fun invoke(p1: String) { } }
