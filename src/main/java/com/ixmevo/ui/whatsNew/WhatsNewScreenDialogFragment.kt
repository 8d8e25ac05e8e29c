/*
 * Hosts the regular What's new Compose layout in a ComposeView inside a frameless full-screen
 * dialog, and the layout's dismiss callback closes the dialog.
 */
package com.ixmevo.ui.whatsNew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

/** Full-screen dialog showing the regular What's new page; the close cross and the button dismiss it. */
class WhatsNewScreenDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, not to the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            WhatsNewLayout(dismiss = { dismiss() }, feature = WhatsNewScreenHandler.Feature.Regular)
        }
    }
}
