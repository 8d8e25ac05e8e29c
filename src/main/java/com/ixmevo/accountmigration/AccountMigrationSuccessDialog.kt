/*
 * Shows a bottom sheet that opens fully expanded and closes when its accept or close button is
 * tapped. The dialog forces expansion in a show listener. The binding is inflated in onCreateView,
 * the buttons are wired in onViewCreated, and the binding is cleared in onDestroyView, so binding
 * can only be read between those callbacks.
 */
package com.ixmevo.accountmigration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixmevo.databinding.FragmentDialogAccountMigrationSuccessBinding

class AccountMigrationSuccessDialog :
    BottomSheetDialogFragment() {

    private var _binding: FragmentDialogAccountMigrationSuccessBinding? = null
    /**
     * Unwraps _binding with !!, so reading it before onCreateView or after onDestroyView throws.
     */
    val binding get() = _binding!!

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        return BottomSheetDialog(
            requireContext(), theme
        ).apply {
            // Expansion is set on show because the sheet container can be looked up only once the
            // dialog is showing.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                // If the Material sheet container is not found, the sheet keeps its default state.
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDialogAccountMigrationSuccessBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.acceptButton.setOnClickListener {
            dismiss()
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view be released while the fragment lives on.
        _binding = null
    }
}
