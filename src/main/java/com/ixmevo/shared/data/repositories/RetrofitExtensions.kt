/*
 * Runs suspending Retrofit calls on a given dispatcher, IO by default, and returns the outcome as
 * a value instead of throwing. The two RetrofitResult helpers catch every Throwable and sort it
 * the same way: an HttpException becomes an Error with its status, an IOException becomes
 * NetworkError, and anything else becomes an empty Error.
 */
package com.ixmevo.shared.data.repositories

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The call's return value becomes Success, so a thrown HttpException for 404 becomes Error(404,
 * message).
 */
suspend inline fun <T> networkCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline call: suspend () -> T,
): RetrofitResult<T> = withContext(dispatcher) {
    try {
        RetrofitResult.Success(call())
    } catch (throwable: Throwable) {
        when (throwable) {
            is retrofit2.HttpException -> {
                RetrofitResult.Error(throwable.code(), throwable.message())
            }

            is IOException -> RetrofitResult.NetworkError
            else -> RetrofitResult.Error()
        }
    }
}

suspend inline fun <T> networkResponseCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline call: suspend () -> Response<T>,
): RetrofitResult<T?> =
    withContext(dispatcher) {
        try {
            val response = call()
            // Only 403 becomes Error here, so a 500 response still becomes Success, holding the
            // null body Retrofit gives unsuccessful responses.
            if (response.code() == 403) {
                RetrofitResult.Error(response.code(), response.message())
            } else {
                RetrofitResult.Success(response.body())
            }
        } catch (throwable: Throwable) {
            when (throwable) {
                is retrofit2.HttpException -> {
                    RetrofitResult.Error(throwable.code(), throwable.message())
                }

                is IOException -> RetrofitResult.NetworkError
                else -> RetrofitResult.Error()
            }
        }
    }

/**
 * Runs [call] on [dispatcher] and returns the response body when the response is
 * successful, or `null` for an unsuccessful response or any thrown error.
 */
suspend inline fun <T> networkResponseOrNull(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline call: suspend () -> Response<T>,
): T? = withContext(dispatcher) {
    try {
        val response = call()
        if (response.isSuccessful) response.body() else null
    } catch (_: Throwable) {
        null
    }
}
