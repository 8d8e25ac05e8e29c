/*
 * Routes bottom navigation tab events. Reselecting a tab emits on that tab's own shared flow so
 * its screen can react, while clicking a destination logs the matching analytics event. Reselects
 * are matched by menu item id and clicks by navigation destination id. The private enum pairs
 * those two ids for each of the four tabs, and ids matching no tab are ignored by both methods.
 */
package com.ixmevo.ui.main

import android.view.MenuItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.events.feature.BottomNavigationAnalyticsLoggerFacade
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BottomNavigationViewModel(
    private val analyticsLogger: BottomNavigationAnalyticsLoggerFacade,
) : ViewModel() {

    /**
     * These flows have no replay or buffer, so emit suspends until every current collector has
     * received the event, and an event emitted while nothing collects is lost.
     */
    private val _homeTabReselectFlow = MutableSharedFlow<Unit>()
    val homeTabReselectFlow: SharedFlow<Unit> = _homeTabReselectFlow

    private val _myPodcastsTabReselectFlow = MutableSharedFlow<Unit>()
    val myPodcastsTabReselectFlow: SharedFlow<Unit> = _myPodcastsTabReselectFlow

    private val _episodesTabReselectFlow = MutableSharedFlow<Unit>()
    val episodesTabReselectFlow: SharedFlow<Unit> = _episodesTabReselectFlow

    private val _searchTabReselectFlow = MutableSharedFlow<Unit>()
    val searchTabReselectFlow: SharedFlow<Unit> = _searchTabReselectFlow

    fun onMenuItemReselected(item: MenuItem) {
        // A coroutine is launched because emit is suspending; it runs in viewModelScope, so it is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when (item.itemId) {
                BottomTabs.HOME.id -> _homeTabReselectFlow.emit(Unit)
                BottomTabs.MY_PODCASTS.id -> _myPodcastsTabReselectFlow.emit(Unit)
                BottomTabs.EPISODES.id -> _episodesTabReselectFlow.emit(Unit)
                BottomTabs.SEARCH.id -> _searchTabReselectFlow.emit(Unit)
            }
        }
    }

    /**
     * Expects a navigation destination id, not a menu item id, so it is matched against the enum's
     * second field.
     */
    fun onMenuItemClick(destinationId: Int) {
        when (destinationId) {
            BottomTabs.SEARCH.destinationId -> analyticsLogger.clickNavigationSearch()
            BottomTabs.EPISODES.destinationId -> analyticsLogger.clickNavigationEpisodes()
            BottomTabs.MY_PODCASTS.destinationId -> analyticsLogger.clickNavigationPodcasts()
            BottomTabs.HOME.destinationId -> analyticsLogger.clickNavigationHome()
        }
    }

    /**
     * Each entry holds the tab's menu item id first and its navigation destination id second; the
     * two methods above depend on that split.
     */
    private enum class BottomTabs(val id: Int, val destinationId: Int) {
        HOME(R.id.bottom_nav_home, R.id.bottom_navigation_home),
        MY_PODCASTS(R.id.bottom_nav_my_podcasts, R.id.bottom_navigation_my_podcasts),
        EPISODES(R.id.bottom_nav_feed, R.id.bottom_navigation_feed),
        SEARCH(R.id.bottom_nav_search, R.id.bottom_navigation_search)
    }
}
