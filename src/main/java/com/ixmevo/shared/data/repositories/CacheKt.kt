/*
 * Holds the generic cache-then-network helper used by repositories to produce a Resource. A cached
 * entry wins unless refresh is forced; otherwise the network result is transformed, classified as
 * empty or success, and stored with an expiry stamp. HTTP failures are mapped to Resource states
 * that still carry the cached value.
 */
@file:JvmName("CacheKt")

package com.ixmevo.shared.data.repositories

import java.util.concurrent.TimeUnit
import retrofit2.HttpException

/**
 * Returns the cached value for [key] unless [forceRefresh] is set; otherwise fetches fresh data,
 * caches non-empty results and falls back to the cached value on HTTP errors.
 */
suspend fun <K, V, RV> cachedFetch(
   getFresh: suspend () -> V?,
   transform: (V?) -> RV?,
   modelResponse: (RV?) -> RV? = {it},
   forceRefresh: Boolean = false,
   expiryInMillis: Long = TimeUnit.MINUTES.toMillis(5),
   cache: Cache<K, V>? = null,
   key: K
): Resource<RV> {
    // The cache path is taken only when a cache exists, holds the key and no refresh was
    // requested.
    return if (cache?.get(key) != null && !forceRefresh) {
            cache.get(key)?.also {
                // This return leaves cachedFetch itself, so the error line below runs only when
                // transform yields null for the cached value.
                transform(it.second)?.let { transformed -> return Resource.success(modelResponse(transformed)) }
            }
            Resource.error("Could not read from cache or network!", modelResponse( transform(cache.get(key)?.second)))
    } else {
        try {
            val result = getFresh()
            val transformed = transform(result)
            // Classification uses the transformed value, but the raw result is what gets stored.
            when (transformed) {
                is List<*> -> {
                    if (transformed.isEmpty()) {
                        Resource.empty(modelResponse(transformed))
                    } else {
                        // An empty list is not cached; a non-empty one is stored with expiry now
                        // plus expiryInMillis, five minutes (300000 ms) by default.
                        result?.also {
                            cache?.set(
                                key,
                                Pair(System.currentTimeMillis() + expiryInMillis, result)
                            )
                        }
                        Resource.success(modelResponse(transformed))
                    }
                }
                 // A null transform result is reported as empty and nothing is cached.
                 null -> {
                    Resource.empty(modelResponse(transformed))
                }
                else -> {
                    result?.also {
                        cache?.set(key,
                            Pair(System.currentTimeMillis() + expiryInMillis, result))
                    }
                    Resource.success(modelResponse(transformed))
                }
            }
        } catch (httpException: HttpException) {
            // Only HttpException is caught; any other exception propagates to the caller.
            val cached = cache?.get(key)?.second
            when (httpException.code()) {
                503 ->{
                    Resource.noInternet(modelResponse(transform(cached)))
                }
                204 ->{
                   // The 204 and 404 cases skip modelResponse, unlike the other branches.
                   Resource.empty(transform(cached))
                }
                404 ->{
                    Resource.notFound(transform(cached))
                }
                else ->{
                    Resource.error(httpException.message(), modelResponse(transform(cached)))
                }
            }
        }
    }
}
