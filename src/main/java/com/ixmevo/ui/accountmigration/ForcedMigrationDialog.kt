/*
 * Shows a frameless dialog whose content is a Compose layout hosted in an inflated view binding.
 * On creation it deletes a stored local value, and its dialog sends the task to the background on
 * back press instead of closing. The binding exists only from onCreateView to onDestroyView. Its
 * content receives the activity-scoped migration view model, the region config and the log-out
 * action.
 */
package com.ixmevo.ui.accountmigration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.databinding.FragmentDialogForcedMigrationBinding
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.test.NoTest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@NoTest
class ForcedMigrationDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentDialogForcedMigrationBinding? = null

    private val binding: FragmentDialogForcedMigrationBinding
        get() = _binding!!

    private val localStorage by inject<LocalStorage>()
    /**
     * Scoped to the hosting activity, so its state is shared with that activity and outlives this
     * dialog.
     */
    private val accountMigrationViewModel by activityViewModel<AccountMigrationViewModel>()
    private val logOut by inject<LogOutMobile>()
    private val appRegion by inject<AppRegionConfig>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called in onCreate, before onCreateDialog reads theme for the Dialog it builds.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        localStorage.deleteValue("migrationIsHard")
    }

    // Back press sends the app to the background instead of dismissing the dialog
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                activity?.moveTaskToBack(true)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDialogForcedMigrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            ForcedMigrationDialogLayout(accountMigrationViewModel = accountMigrationViewModel, appRegion = appRegion, logOut = logOut)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }
}
