/*
 * Singleton no-argument callback whose invoke returns without doing anything.
 */
package com.ixmevo.ui.newSearch

@Suppress
internal object SearchLayoutPreview17 : Function0<Unit> { override fun invoke() { } }
