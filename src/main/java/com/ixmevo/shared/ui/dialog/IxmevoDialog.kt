/*
 * Describes a dialog to show. It is either a Material dialog built from a payload, or a fragment
 * dialog given by a destination resource id with optional arguments or by a ready DialogFragment
 * instance. Every variant carries a tag.
 */
package com.ixmevo.shared.ui.dialog

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment

sealed class IxmevoDialog(open val tag: String) {
    data class MaterialDialog(val payload: DialogPayload, override val tag: String) : IxmevoDialog(tag)

    sealed class FragmentDialog(override val tag: String) : IxmevoDialog(tag) {
        data class Destination(
            @IdRes val id: Int,
            val arguments: Bundle? = null,
            override val tag: String
        ) : FragmentDialog(tag)

        data class Instance(val instance: DialogFragment, override val tag: String) : FragmentDialog(tag)
    }
}
