/*
 * Two-letter region code strings for Finland, Norway and Sweden.
 */
package com.ixmevo.shared.data.models

class AppRegion {
    companion object {
        const val FinlandRegion = "FI"
        const val NorwayRegion = "NO"
        const val SwedishRegion = "SE"
    }
}
