package com.ixmevo.ui.main

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.test.NoTest

/**
 * View model used for representing Try Premium banner
 */
@NoTest
object TryPremiumBanner: ViewModel
