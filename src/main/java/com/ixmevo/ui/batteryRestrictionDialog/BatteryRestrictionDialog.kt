/*
 * A dialog fragment that hosts a Compose layout and forwards its two callbacks to the injected
 * BatteryRestrictions. Each callback first calls doNotShowAgain when its boolean argument is true.
 * One callback then calls dismissedDialog and the other calls goToAppSettings, and both dismiss
 * afterwards. Every dismissal reaches onDismiss, which calls onDialogFinish before the base
 * handling.
 */
package com.ixmevo.ui.batteryRestrictionDialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixmevo.databinding.FragmentDialogBatteryRestrictionBinding
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import org.koin.android.ext.android.inject

class BatteryRestrictionDialog : DialogFragment() {

    /**
     * Koin resolves this lazily on first access, which here is in onViewCreated or onDismiss.
     */
    internal val batteryRestrictions: BatteryRestrictions by inject()

    private var _binding: FragmentDialogBatteryRestrictionBinding? = null
    private val binding: FragmentDialogBatteryRestrictionBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentDialogBatteryRestrictionBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window background keeps the default dialog backdrop from showing behind
        // the composed layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.composeView.setContent {
            BatteryRestrictionLayout(
                batteryRestrictions.showCheckBox(),
                {
                    if (it) batteryRestrictions.doNotShowAgain()
                    batteryRestrictions.dismissedDialog()
                    dismiss()
                },
                {
                    if (it) batteryRestrictions.doNotShowAgain()
                    batteryRestrictions.goToAppSettings(requireContext())
                    dismiss()
                },
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs on button-driven dismissals too, so onDialogFinish comes after dismissedDialog
        // or goToAppSettings.
        batteryRestrictions.onDialogFinish()
        super.onDismiss(dialog)
    }
}
