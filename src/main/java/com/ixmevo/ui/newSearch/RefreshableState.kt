/*
 * Declares RefreshableState, an interface with no members of its own.
 */
package com.ixmevo.ui.newSearch

interface RefreshableState
