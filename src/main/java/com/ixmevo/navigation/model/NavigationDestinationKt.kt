/*
 * Builders for NavigationDestination; the dialog overload takes the dialog's id and uses its tag
 * as the name.
 */
@file:JvmName("NavigationDestinationKt")

package com.ixmevo.navigation.model

import com.ixmevo.ui.dialog.model.IxmevoDialog

fun navigationDestinationOf(id: Int, name: String) = NavigationDestination(id, name)

fun navigationDestinationOf(ixmevoDialog: IxmevoDialog.FragmentDialog.Destination) =
    NavigationDestination(
        id = ixmevoDialog.id,
        name = ixmevoDialog.tag
    )
