/*
 * Moves the schema from version 6 to 7 by creating the ListenedEpisodes table; its columns must
 * match the ListenedEpisodes entity, or Room's schema check fails when the database opens.
 */
package com.ixmevo.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationToVersion7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps this step from failing when the table is already there.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS ListenedEpisodes " +
                    "(dbId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "id INTEGER NOT NULL," +
                    "title TEXT NOT NULL," +
                    "podcastId INTEGER NOT NULL," +
                    "podcastTitle TEXT NOT NULL," +
                    "imageUrl TEXT," +
                    "description TEXT NOT NULL," +
                    "streamUrl TEXT NOT NULL)"
        )
    }
}
