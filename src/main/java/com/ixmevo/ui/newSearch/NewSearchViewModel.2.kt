package com.ixmevo.ui.newSearch

/**
 * File-private, so only code in this file can refer to it.
 */
private const val EMPTY_STRING = ""
