/*
 * Shows a single tooltip inside a dialog fragment. The fragment's view is a bare ComposeView, and
 * once that view exists the tooltip name stored in the arguments under TOOLTIP_ARG is resolved and
 * rendered. The composable's dismiss request closes the fragment.
 */
package com.ixmevo.ui.tooltips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

class ComposeTooltipDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val context = requireContext()
        return ComposeView(context).apply {
            // Turning off padding clipping lets the composed content draw into the view's padding
            // area.
            clipToPadding = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is absent, no content is set and the dialog stays blank.
        arguments?.getString(TOOLTIP_ARG)?.let { tooltipArgument ->
            (view as ComposeView).setContent {
                val tooltip = IxmevoTooltips.valueOf(tooltipArgument)
                TooltipDialog(
                    tooltip = tooltip,
                    0,
                    1,
                    onDismissRequest = { dismiss() }
                )
            }
        }
    }

    companion object {

        const val TOOLTIP_ARG = "tooltip_arg"

    }

}
