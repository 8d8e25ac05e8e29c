/*
 * Marker interface with no members for state types to implement.
 */
package com.ixmevo.ui.common

interface RefreshableState
