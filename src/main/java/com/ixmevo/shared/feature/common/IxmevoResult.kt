/*
 * Three-way result: a value on success, or a dataless ignore or error.
 */
package com.ixmevo.shared.feature.common

sealed interface IxmevoResult<out T> {

    data class Success<out T>(val data: T) : IxmevoResult<T>
    object Ignore : IxmevoResult<Nothing>
    object Error : IxmevoResult<Nothing>
}
