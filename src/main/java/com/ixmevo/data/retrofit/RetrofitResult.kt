/*
 * Closed set of call outcomes, so a when over them needs no else branch.
 */
package com.ixmevo.data.retrofit

sealed class RetrofitResult<out T> {
    data class Success<out T>(val data: T) : RetrofitResult<T>()
    data class Error(val code: Int? = null, val message: String? = null) : RetrofitResult<Nothing>()
    object NetworkError : RetrofitResult<Nothing>()
}
