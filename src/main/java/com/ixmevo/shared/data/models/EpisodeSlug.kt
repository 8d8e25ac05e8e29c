/*
 * Gives an episode slug string its own type, unboxed where possible.
 */
package com.ixmevo.shared.data.models

@JvmInline
value class EpisodeSlug(val slug: String)
