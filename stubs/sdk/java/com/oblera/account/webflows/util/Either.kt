// Stand-in for the maker's sign-in SDK (com.oblera.account.webflows): not the real SDK.
// A result that is either a failure (Left) or a success (Right).
package com.oblera.account.webflows.util

sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    /** Runs [action] on a success value; returns this Either so calls can be chained. */
    fun onSuccess(action: (R) -> Unit): Either<L, R> {
        if (this is Right) action(value)
        return this
    }

    /** Runs [action] on a failure value; returns this Either so calls can be chained. */
    fun onFailure(action: (L) -> Unit): Either<L, R> {
        if (this is Left) action(value)
        return this
    }
}
