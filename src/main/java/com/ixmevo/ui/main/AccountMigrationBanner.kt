/*
 * Stateless singleton item for the renderer recycler adapter.
 */
package com.ixmevo.ui.main

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.test.NoTest

@NoTest
object AccountMigrationBanner : ViewModel
