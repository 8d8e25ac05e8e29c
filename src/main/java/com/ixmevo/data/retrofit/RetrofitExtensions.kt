/*
 * Runs a suspending call on the given dispatcher, IO by default, and folds its outcome into a
 * RetrofitResult: Success with the value, Error with code and message for HTTP failures,
 * NetworkError for I/O failures, and an empty Error for anything else.
 */
package com.ixmevo.data.retrofit

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

suspend fun <T> networkCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    call: suspend () -> T
): RetrofitResult<T> =
    withContext(dispatcher) {
        try {
            RetrofitResult.Success(call())
        } catch (e: Throwable) {
            when (e) {
                is HttpException -> RetrofitResult.Error(e.code(), e.message())
                is IOException -> RetrofitResult.NetworkError
                else -> RetrofitResult.Error(null, null)
            }
        }
    }
