package com.ixmevo.shared.data.room

import androidx.room.TypeConverter

class EpisodeTypeConverter {
    @TypeConverter
    fun episodeTypesToString(types: List<String>): String {
        return types.joinToString(",")
    }

    @TypeConverter
    fun episodeTypeFromString(types: String): List<String> {
        // Entries containing commas split apart when read back. An empty list is stored as "".
        return if (types.isEmpty()) emptyList() else types.split(",")
    }
}
