/*
 * Provides navigation helpers that open the paywall dialog destination, either directly with image
 * and screen-name arguments or through the home action with a bundle from the caller.
 */
@file:JvmName("PaywallDialogFragmentKt")

package com.ixmevo.ui.main.home.compose

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.R
import com.ixmevo.shared.test.NoTest

@NoTest
fun NavController.displayPaywallDialog(imageUrl: String, screenName: String) {
    // These bundle keys must match the ones PaywallDialogFragment reads.
    navigate(
        R.id.paywallDialog,
        bundleOf(
            "imageUrl" to imageUrl,
            "screenName" to screenName
        )
    )
}

@NoTest
fun NavController.navigateToPayWallDialog(
    args: Bundle = bundleOf(),
    executeBefore: () -> Unit = {}
) {
    val currentDestinationId = currentBackStackEntry?.destination?.id
    // Returns early when the dialog is already current, so executeBefore does not run and no
    // second dialog is stacked.
    if (currentDestinationId == R.id.paywallDialog) {
        return
    }
    executeBefore()

    try {
        navigate(R.id.action_bottom_navigation_home_to_paywallDialog, args)
    } catch (ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
}
