/*
 * Fetches a value from a Cache or from getFresh and returns the transformed result wrapped in a
 * Resource. A stored entry for the key is served whenever present unless forceRefresh is set;
 * otherwise getFresh runs and any non-null, non-empty result is cached. HttpException status codes
 * choose the Resource state, with any cached value as the payload.
 */
@file:JvmName("CacheKt")

package com.ixmevo.data.repositories

import java.util.concurrent.TimeUnit
import retrofit2.HttpException

suspend fun <K : Any, V : Any, RV> cachedFetch(
    getFresh: suspend () -> V?,
    transform: (V?) -> RV?,
    modelResponse: (RV?) -> RV? = { it },
    forceRefresh: Boolean = false,
    expiryInMillis: Long = TimeUnit.MINUTES.toMillis(5),
    cache: Cache<K, V>? = null,
    key: K
): Resource<RV?> =
    if (cache?.get(key) != null && !forceRefresh) {
        (cache[key]?.let { transform(it.second) }?.let { Resource.success(modelResponse(it)) }
            ?: Resource.error(
                "Could not read from cache or network!",
                modelResponse(transform(cache[key]?.second))
            ))
    } else {
        try {
            val freshValue = getFresh()
            val result = transform(freshValue)
            when {
                // An empty list yields empty and is not cached.
                result is List<*> -> when {
                    result.isEmpty() -> Resource.empty(modelResponse(result))
                    else -> {
                        if (freshValue != null && cache != null) {
                            // Stores an expiry time: at the 5-minute default, a fetch at 1,000,000
                            // ms stores 1,300,000.
                            cache[key] = (System.currentTimeMillis() + expiryInMillis to freshValue)
                        }
                        Resource.success(modelResponse(result))
                    }
                }
                result == null -> Resource.empty(modelResponse(result))
                else -> {
                    if (freshValue != null && cache != null) {
                        cache[key] = (System.currentTimeMillis() + expiryInMillis to freshValue)
                    }
                    Resource.success(modelResponse(result))
                }
            }
        } catch (e: HttpException) {
            // Only HttpException is caught, so other exceptions propagate to the caller; any
            // cached value becomes the payload.
            val value = cache?.get(key)?.second
            when (e.code()) {
                503 -> Resource.noInternet(modelResponse(transform(value)))
                // The 204 and 404 cases skip modelResponse.
                204 -> Resource.empty(transform(value))
                404 -> Resource.notFound(transform(value))
                else -> Resource.error(
                    e.message(),
                    modelResponse(transform(value))
                )
            }
        }
    }
