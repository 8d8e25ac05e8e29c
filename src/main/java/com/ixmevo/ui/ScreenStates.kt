/*
 * Lists the display states a screen can be in, from loading to content.
 */
package com.ixmevo.ui

enum class ScreenStates {
    LOADING, ERROR, NO_INTERNET, CONTENT, EMPTY, NOT_FOUND
}
