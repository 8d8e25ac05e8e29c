/*
 * Shows a bottom sheet that the user cannot cancel, asking them to accept or decline account
 * migration. It observes two flows from a view model shared with the host activity. One flow fills
 * the title, the HTML body and the button labels once content is non-null. The other swaps the
 * content group for a loading indicator. Content is requested only after both collectors are
 * launched. Every button reports to the view model before dismissing, and view teardown notifies
 * it again and drops the binding.
 */
package com.ixmevo.accountmigration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.method.LinkMovementMethod
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixmevo.databinding.FragmentDialogAccountMigrationBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AccountMigrationDialog : BottomSheetDialogFragment() {

    private var _binding: FragmentDialogAccountMigrationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!
    private val accountMigrationViewModel: AccountMigrationViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blocks the back press and outside taps; the show listener below handles dragging.
        isCancelable = false
        return BottomSheetDialog(requireContext(), theme).apply {
            // This is to ensure that one cannot dismiss the dialog by dragging it.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    // With hiding disabled, a downward swipe cannot collapse the sheet away, and
                    // the expanded state shows all of it at once.
                    behavior.isHideable = false
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDialogAccountMigrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Null emissions are skipped, so the views keep their layout defaults until loaded
            // content arrives.
            accountMigrationViewModel.accountMigrationContent.collect { content ->
                content?.let {
                    // Update the texts with the loaded content
                    binding.dialogTitle.setText(it.headerText)
                    // The body is parsed as HTML, and the movement method set next makes its links
                    // tappable.
                    binding.dialogText.text = HtmlCompat.fromHtml(
                        it.bodyText,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    binding.dialogText.movementMethod = LinkMovementMethod.getInstance()
                    binding.acceptButton.text = it.buttonText
                    binding.declineButton.text = it.cancelButtonText
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            accountMigrationViewModel.loadingContent.collect { isLoading ->
                binding.contentGroup.isInvisible = isLoading
                binding.stateLoading.isVisible = isLoading
            }
        }

        binding.acceptButton.setOnClickListener {
            // Accept needs the host activity, and the dialog is dismissed right after the call.
            accountMigrationViewModel.accept(requireActivity())
            dismiss()
        }

        binding.declineButton.setOnClickListener {
            accountMigrationViewModel.decline()
            dismiss()
        }

        // The close button counts as a decline.
        binding.closeButton.setOnClickListener {
            accountMigrationViewModel.decline()
            dismiss()
        }

        accountMigrationViewModel.getAccountMigrationDialogContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, not only after a button press; clearing the binding then
        // stops later reads of the destroyed views.
        accountMigrationViewModel.onAccountMigrationDialogDismissed()
        _binding = null
    }
}
