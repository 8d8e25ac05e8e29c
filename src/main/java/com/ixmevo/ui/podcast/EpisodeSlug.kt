/*
 * Wraps an episode slug string in its own type, inlined where possible.
 */
package com.ixmevo.ui.podcast

@JvmInline
value class EpisodeSlug(val slug: String)
