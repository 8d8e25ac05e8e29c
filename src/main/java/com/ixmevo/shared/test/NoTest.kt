package com.ixmevo.shared.test

/**
 * Marks a class that has no unit test of its own (an Android host class, a thin wrapper or DI glue).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class NoTest
