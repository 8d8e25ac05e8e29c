/*
 * Declares a LoginFlow whose login starts the flow without taking arguments.
 */
package com.ixmevo.shared.feature.authentication

interface ObleraAuthFlow : LoginFlow {
    fun login()
}
