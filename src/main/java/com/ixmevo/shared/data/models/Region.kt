/*
 * Regions keyed by a numeric id.
 */
package com.ixmevo.shared.data.models

enum class Region(val regionId: Int) {
        Unspecified(0),
        Sweden(1),
        Finland(2),
        Norway(3),
        None(-1);

        companion object {
            fun getForId(id: Int?): Region {
                // An unknown or null id gives None, not Unspecified; getForId(7) returns None.
                return entries.firstOrNull{ it.regionId == id } ?: None
            }
        }

        /**
         * Prints the id, so Norway prints as "3".
         */
        override fun toString(): String {
            return regionId.toString()
        }
    }
