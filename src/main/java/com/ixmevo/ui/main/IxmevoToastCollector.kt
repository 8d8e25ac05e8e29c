/*
 * Shows each emitted toast request as a short toast, with the message text looked up from its
 * string resource through the application context.
 */
package com.ixmevo.ui.main

import android.widget.Toast
import com.ixmevo.shared.ui.toast.IxmevoToast
import kotlinx.coroutines.flow.FlowCollector

internal class IxmevoToastCollector(
    private val activity: MainActivity
) : FlowCollector<IxmevoToast> {

    override suspend fun emit(value: IxmevoToast) =
        Toast.makeText(
            activity,
            activity.applicationContext.getString(value.messageRes),
            Toast.LENGTH_SHORT
        ).show()
}
