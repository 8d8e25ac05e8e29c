/*
 * Chainable callbacks on IxmevoResult: each runs only for its matching case and returns the same
 * result, so Ignore triggers neither.
 */
@file:JvmName("IxmevoResultKt")

package com.ixmevo.shared.feature.common

inline fun <T> IxmevoResult<T>.onSuccess(block: (data: T) -> Unit): IxmevoResult<T> = apply {
    if (this is IxmevoResult.Success<T>) {
        block(this.data)
    }
}

inline fun <T> IxmevoResult<T>.onError(block: () -> Unit): IxmevoResult<T> = apply {
    if (this is IxmevoResult.Error) {
        block()
    }
}
