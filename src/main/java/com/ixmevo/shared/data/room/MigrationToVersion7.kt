/*
 * Moves the schema from version 6 to 7 by creating the ListenedEpisodes history table, whose dbId
 * auto-increments so each insert gets a new row while id may repeat.
 */
package com.ixmevo.shared.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationToVersion7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS ListenedEpisodes (dbId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "id INTEGER NOT NULL," +
            "title TEXT NOT NULL," +
            "podcastId INTEGER NOT NULL," +
            "podcastTitle TEXT NOT NULL," +
            "imageUrl TEXT," +
            "description TEXT NOT NULL," +
            "streamUrl TEXT NOT NULL)")
    }
}
