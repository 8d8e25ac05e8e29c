/*
 * Shows a rating prompt that the user cannot dismiss by back press or tapping outside. Each of its
 * three buttons stores a future epoch-second time under one LocalStorage key and then closes the
 * dialog. Remind later sets that time one day ahead. Don't show again and rate set it a hundred
 * years ahead, and rate also tells the view model and opens the store page first. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.ixmevo.ui.appRating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixmevo.databinding.FragmentDialogRateAppBinding
import com.ixmevo.rating.MigrationDialogsViewModel
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.openUrl
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZonedDateTime

@NoTest
class RatingDialog : DialogFragment() {

    private val localStorage by inject<LocalStorage>()
    private val ratingViewModel by viewModel<MigrationDialogsViewModel>()
    companion object {
        // This public constant is the key that all three buttons write to, so code outside the
        // class can refer to the same key.
        const val showDialogTimeKey = "show_rate_dialog_at"
    }

    private var _binding: FragmentDialogRateAppBinding? = null
    /**
     * This non-null view throws if it is read before onCreateView or after onDestroyView has
     * cleared the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDialogRateAppBinding.inflate(inflater, container, false)
        // With cancel disabled, the only way to close the dialog is through one of the three
        // buttons, so every exit stores a time first.
        isCancelable = false
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets the view hierarchy be released while the fragment instance
        // itself may still live.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.remindLater.setOnClickListener {
            // This adds one calendar day at the same local time, which is usually 86,400 seconds
            // past now.
            localStorage.storeValue(
                showDialogTimeKey,
                ZonedDateTime.now().plusDays(1).toEpochSecond()
            )
            dismiss()
        }
        binding.dontShowAgain.setOnClickListener {
            localStorage.storeValue(
                showDialogTimeKey,
                ZonedDateTime.now().plusYears(100).toEpochSecond()
            )
            dismiss()
        }
        binding.rateButton.setOnClickListener {
            ratingViewModel.userClickedRate()
            // If the fragment is detached, the context is null and no page opens, but the time is
            // still stored and the dialog still dismissed.
            context?.let {
                it.openUrl("http://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER")
            }
            localStorage.storeValue(
                showDialogTimeKey,
                ZonedDateTime.now().plusYears(100).toEpochSecond()
            )
            dismiss()
        }
    }
}
