/*
 * An IllegalArgumentException for a bad episode id, with a default message when none is given.
 */
package com.ixmevo.events.error

class InvalidEpisodeIdException(override val message: String = "Episode id is invalid.") : IllegalArgumentException(message)
