package com.ixmevo.ui.episode

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext

/**
 * View model of the episode details dialog (episodeDetailsDialog).
 */
class EpisodeDetailsViewModel(
    private val episodesRepository: EpisodesRepository,
    private val uiCoroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider,
    private val episodeAnalyticsLoggerFacade: EpisodeAnalyticsLoggerFacade,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
) : ViewModel()
