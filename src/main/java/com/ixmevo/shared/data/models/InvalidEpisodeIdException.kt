package com.ixmevo.shared.data.models

/**
 * Getting invalid episode id, so the episode can't be loaded
 * */
class InvalidEpisodeIdException(
    override val message: String = "Episode id is invalid.",
) : IllegalArgumentException(message)
