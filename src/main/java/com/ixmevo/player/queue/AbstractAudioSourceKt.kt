package com.ixmevo.player.queue

/**
 * The source has been created but not yet initialized
 */
const val STATE_CREATED = 1

/**
 * The source is being initialized
 */
const val STATE_INITIALIZING = 2

/**
 * Initialization has finished and the source is ready
 */
const val STATE_INITIALIZED = 3

/**
 * Initialization has failed
 */
const val STATE_ERROR = 4
