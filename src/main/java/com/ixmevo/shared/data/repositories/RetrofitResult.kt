/*
 * Network call outcome: Success with data, Error with optional code and message, or NetworkError.
 */
package com.ixmevo.shared.data.repositories

sealed class RetrofitResult<out T> {
    data class Success<out T>(val data: T) : RetrofitResult<T>()
    data class Error<out T>(val code: Int? = null, val message: String? = null) : RetrofitResult<T>()
    object NetworkError : RetrofitResult<Nothing>()
}
