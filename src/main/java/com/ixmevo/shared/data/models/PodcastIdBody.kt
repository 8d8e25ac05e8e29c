/*
 * Wraps a single podcast id as a one-field value.
 */
package com.ixmevo.shared.data.models

data class PodcastIdBody(val podcastId: Long)
