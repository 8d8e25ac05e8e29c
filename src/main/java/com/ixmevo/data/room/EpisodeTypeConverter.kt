/*
 * Stores a list of strings in one text column as comma-joined text and splits it back on read.
 */
package com.ixmevo.data.room

import androidx.room.TypeConverter

class EpisodeTypeConverter {

    @TypeConverter
    fun episodeTypesToString(types: List<String>): String {
        return types.joinToString(",")
    }

    @TypeConverter
    fun episodeTypeFromString(types: String): List<String> {
        // Empty text gives an empty list, not a list with one empty string.
        return if (types.isEmpty()) emptyList() else types.split(',')
    }
}
