/*
 * State codes for AbstractAudioSource; 3 and 4 release waiting callbacks.
 */
@file:JvmName("AbstractAudioSourceKt")

package com.ixmevo.shared.player

const val STATE_CREATED = 1
const val STATE_INITIALIZING = 2
const val STATE_INITIALIZED = 3
const val STATE_ERROR = 4
