/*
 * Builds the episode sharing bottom sheet and wraps it with a tag in a dialog instance. The screen
 * name and episode go in as fragment arguments.
 */
package com.ixmevo.ui.common

import android.os.Bundle
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.ui.dialog.IxmevoDialog
import com.ixmevo.sharing.EnvoySharingBottomSheetFragment

object IxmevoDialogsMobile {

    fun envoySharingDialog(episode: EpisodeUIModel, analyticsScreenName: String): IxmevoDialog.FragmentDialog.Instance {
        val dialogInstance = EnvoySharingBottomSheetFragment()
        // The screen name and episode reach the fragment only through these two Bundle keys.
        dialogInstance.arguments = Bundle().apply {
            putString("analytics_screen_name_arg", analyticsScreenName)
            putParcelable("episode_arg", episode)
        }
        // The tag string is paired with the fragment so the dialog instance carries both.
        return IxmevoDialog.FragmentDialog.Instance(dialogInstance, "dialog_envoy_sharing")
    }
}
