/*
 * Pairs a load state with optional data and an optional message, with one factory for each state.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.models.ResourceStates

data class Resource<out T>(
    val status: ResourceStates,
    val data: T?,
    val message: String? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(
                ResourceStates.CONTENT,
                data,
                null
            )
        }

        /**
         * Only error sets a message; every other factory passes null.
         */
        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(ResourceStates.ERROR, data, msg)
        }

        /**
         * empty, noInternet and notFound default data to null, so callers can leave it out.
         */
        fun <T> empty(data: T? = null): Resource<T> {
            return Resource(ResourceStates.EMPTY, data, null)
        }

        fun <T> noInternet(data: T? = null): Resource<T> {
            return Resource(ResourceStates.NO_INTERNET, data, null)
        }

        fun <T> notFound(data: T? = null): Resource<T> {
            return Resource(ResourceStates.NOT_FOUND, data, null)
        }
    }
}
