/*
 * Wraps the invisibleToUser semantics call in a reusable function object, which hides the node
 * from accessibility services.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

private class LibraryEpisodeCellInvisibleToUser : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.invisibleToUser()
    }
}
