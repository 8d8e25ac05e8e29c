/*
 * Shows each emitted snackbar request on the activity's root view, using its string-resource
 * message. The requested anchor becomes the bottom barrier view, a view supplied by the caller, or
 * null when none is specified.
 */
package com.ixmevo.ui.main

import com.ixmevo.shared.ui.snackbar.IxmevoSnackbar
import com.ixmevo.shared.ui.snackbar.showSnackbar
import kotlinx.coroutines.flow.FlowCollector

internal class IxmevoSnackbarCollector(
    private val activity: MainActivity
) : FlowCollector<IxmevoSnackbar> {

    override suspend fun emit(value: IxmevoSnackbar) {
        val root = activity.binding.root
        val message = activity.resources.getString(value.messageRes)
        val anchor = when (val anchor = value.anchor) {
            IxmevoSnackbar.Anchor.BottomBarrier -> activity.binding.bottomBarrier
            is IxmevoSnackbar.Anchor.Custom -> anchor.anchor
            is IxmevoSnackbar.Anchor.Unspecified -> null
        }
        activity.showSnackbar(root, message, anchor)
    }
}
