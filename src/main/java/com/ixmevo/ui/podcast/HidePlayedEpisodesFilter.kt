package com.ixmevo.ui.podcast

/**
 * Filter function that hides played episodes when toggle is true.
 * Uses episodeUIModel.hasCompleted for played status. If false, passes through.
 */
internal class HidePlayedEpisodesFilter(
    private val viewModel: PodcastDetailsViewModel
) : (List<EpisodeUIModelWithIndex>?) -> List<EpisodeUIModelWithIndex>? {

    override fun invoke(
        list: List<EpisodeUIModelWithIndex>?
    ): List<EpisodeUIModelWithIndex>? {
        // Read on each call, so re-invoking reflects the current toggle.
        val hidePlayed = viewModel._hidePlayedEpisodes.value
        if (!hidePlayed) return list
        // Null stays null; kept episodes keep their order.
        return list?.filter { !it.episodeUIModel.hasCompleted }
    }
}
