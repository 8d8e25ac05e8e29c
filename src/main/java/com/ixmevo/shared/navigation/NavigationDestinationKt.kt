/*
 * Builds NavigationDestination values, either from an id and a name or from a dialog destination,
 * whose tag becomes the name.
 */
@file:JvmName("NavigationDestinationKt")

package com.ixmevo.shared.navigation

import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.dialog.IxmevoDialog

@NoTest
fun navigationDestinationOf(id: Int, name: String): NavigationDestination =
    NavigationDestination(id, name)

@NoTest
fun navigationDestinationOf(ixmevoDialog: IxmevoDialog.FragmentDialog.Destination): NavigationDestination =
    NavigationDestination(ixmevoDialog.id, ixmevoDialog.tag)
