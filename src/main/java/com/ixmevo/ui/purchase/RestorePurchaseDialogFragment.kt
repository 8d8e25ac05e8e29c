/*
 * Runs a restore as soon as the dialog fragment is created: it asks PurchasesClient for the
 * store's purchases and passes them to RestorePurchaseViewModel, which reports back through
 * resultMessage. The dialog starts with an in-progress message, and show() replaces it with the
 * outcome. The current message is kept in a field so a newly built dialog shows the latest text.
 */
package com.ixmevo.ui.purchase

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ixmevo.R
import com.ixmevo.shared.feature.purchase.PurchasesClient
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Restore purchases (restorePurchaseDialogFragment): hands what the store says the user bought to the view model and
 * shows its result. When the store can't be asked, it says so and restores nothing.
 */
class RestorePurchaseDialogFragment : DialogFragment() {

    private val viewModel: RestorePurchaseViewModel by viewModel()
    private val purchasesClient: PurchasesClient by inject()

    /**
     * Holds the message to show; onCreateDialog reads it, so a dialog built after a result already
     * carries that result.
     */
    private var message = R.string.restore_purchases_in_progress

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.fragment_settings_restore_purchases_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results are observed on the fragment's lifecycle, not a view's; "success" and "empty"
        // have their own texts and any other value shows a generic error.
        viewModel.resultMessage.observe(this) { result ->
            show(
                when (result) {
                    "success" -> R.string.restore_purchases_success
                    "empty" -> R.string.restore_purchases_empty
                    else -> R.string.something_went_wrong
                }
            )
        }
        lifecycleScope.launch {
            // Any exception while asking the store counts as the store being unavailable.
            val purchases = try {
                purchasesClient.getPurchases()
            } catch (e: Exception) {
                null
            }
            // Nothing reaches the view model when the store can't be asked, so no restore is
            // attempted.
            if (purchases == null) show(R.string.restore_purchases_store_unavailable) else viewModel.restorePurchases(purchases)
        }
    }

    private fun show(messageResId: Int) {
        message = messageResId
        (dialog as? AlertDialog)?.setMessage(getString(messageResId))
    }
}
