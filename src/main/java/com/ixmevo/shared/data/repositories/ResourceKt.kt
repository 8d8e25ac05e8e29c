/*
 * Transforms a Resource's data and keeps its status and message unchanged.
 */
package com.ixmevo.shared.data.repositories

inline fun <T, R> Resource<T>.mapData(transform: (T?) -> R): Resource<R> = Resource(
    status = status,
    data = transform(data),
    message = message
)
