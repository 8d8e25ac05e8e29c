/*
 * Lists the states a loading resource can report, including separate error causes.
 */
package com.ixmevo.shared.data.models

enum class ResourceStates {
    LOADING, ERROR, NO_INTERNET, CONTENT, EMPTY, NOT_FOUND
}
