/*
 * Turns bottom-navigation input into two effects. Reselecting a tab emits a Unit signal on that
 * tab's shared flow, and clicking a destination logs an analytics event. Screens collect the
 * read-only flows, while emission runs in the handler's own main-dispatcher scope.
 */
package com.ixmevo.ui.main

import android.view.MenuItem
import com.ixmevo.shared.analytics.facade.BottomNavigationAnalyticsLoggerFacade
import com.ixmevo.shared.feature.common.BottomTabs
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@NoTest
class BottomTabReselectHandler(
    private val analyticsLogger: BottomNavigationAnalyticsLoggerFacade,
    dispatchersProvider: DispatchersProvider
) {
    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and the
     * value is lost if none are collecting.
     */
    internal val _homeTabReselectFlow = MutableSharedFlow<Unit>()

    internal val _libraryTabReselectFlow = MutableSharedFlow<Unit>()

    internal val _searchTabReselectFlow = MutableSharedFlow<Unit>()
    val homeTabReselectFlow: SharedFlow<Unit> = _homeTabReselectFlow
    val libraryTabReselectFlow: SharedFlow<Unit> = _libraryTabReselectFlow
    val searchTabReselectFlow: SharedFlow<Unit> = _searchTabReselectFlow

    /**
     * The SupervisorJob stops one failed emission from cancelling the scope for later ones.
     */
    private val coroutineScope = CoroutineScope(dispatchersProvider.main + SupervisorJob())

    fun onMenuItemReselected(item: MenuItem) {
        coroutineScope.launch {
            when (item.itemId) {
                BottomTabs.HOME.id -> _homeTabReselectFlow.emit(Unit)
                BottomTabs.LIBRARY.id -> _libraryTabReselectFlow.emit(Unit)
                BottomTabs.SEARCH.id -> _searchTabReselectFlow.emit(Unit)
            }
        }
    }

    /**
     * Matches destinationId rather than the menu itemId, and unknown destinations log nothing.
     * LIBRARY is logged as a podcasts click.
     */
    fun onMenuItemClick(destinationId: Int) {
        when (destinationId) {
            BottomTabs.HOME.destinationId -> analyticsLogger.clickNavigationHome()
            BottomTabs.SEARCH.destinationId -> analyticsLogger.clickNavigationSearch()
            BottomTabs.LIBRARY.destinationId -> analyticsLogger.clickNavigationPodcasts()
        }
    }
}
