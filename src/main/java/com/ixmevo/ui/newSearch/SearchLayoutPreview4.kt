package com.ixmevo.ui.newSearch

/**
 * Singleton no-argument callback whose invoke returns without doing anything.
 */
@Suppress
internal object SearchLayoutPreview4 : Function0<Unit> { override fun invoke() { } }
