/*
 * Models a request to show a dialog under a tag: a fragment given by an id with optional Bundle
 * arguments, a ready DialogFragment instance, or a Material dialog built from a DialogPayload.
 */
package com.ixmevo.ui.dialog.model

import android.os.Bundle
import androidx.fragment.app.DialogFragment

sealed class IxmevoDialog(open val tag: String) {

    sealed class FragmentDialog(
        override val tag: String,
    ) : IxmevoDialog(tag) {

        data class Destination(
            val id: Int,
            val arguments: Bundle? = null,
            override val tag: String,
        ) : FragmentDialog(tag)

        /**
         * copy() on this data class shares the same fragment object.
         */
        data class Instance(
            val instance: DialogFragment,
            override val tag: String,
        ) : FragmentDialog(tag)
    }

    data class MaterialDialog(
        val payload: DialogPayload,
        override val tag: String,
    ) : IxmevoDialog(tag)
}
