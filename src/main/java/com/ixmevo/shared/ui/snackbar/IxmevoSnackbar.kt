/*
 * Describes a snackbar to show: a string resource id for the message and where to anchor it,
 * unspecified by default.
 */
package com.ixmevo.shared.ui.snackbar

import android.view.View
import com.ixmevo.shared.test.NoTest

@NoTest
data class IxmevoSnackbar(val messageRes: Int, val anchor: Anchor = Anchor.Unspecified) {

  sealed class Anchor {
    object Unspecified : Anchor()
    object BottomBarrier : Anchor()
    data class Custom(val anchor: View) : Anchor()
  }
}
