/*
 * Declares State, a marker annotation that is retained only in source code.
 */
package com.ixmevo.shared.player

@Retention(AnnotationRetention.SOURCE)
annotation class State
