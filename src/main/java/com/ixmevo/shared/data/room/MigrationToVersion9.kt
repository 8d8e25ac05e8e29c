/*
 * Upgrades the database from version 9 to 10 by rebuilding the Episode table, because SQLite's
 * ALTER TABLE cannot change the default or nullability of an existing column. A new table is
 * created, the rows are copied across, then the old table is dropped and the new one is renamed
 * into its place.
 */
package com.ixmevo.shared.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this only when it opens a database stored at version 9 while the declared version is
 * 10.
 */
class MigrationToVersion9 : Migration(9, 10) {
    /**
     * The statements must run in this order: the copy needs both tables to exist, and the rename
     * needs the Episode name freed by the drop. Rows keep their dbId values, and only
     * currentSpotSec is converted, so every other NOT NULL column must already hold a value in the
     * old rows or the insert fails.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // 1) Create a new table that matches the desired schema (including currentSpotSec with DEFAULT 0)
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS EpisodeNew (
                dbId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                id INTEGER NOT NULL,
                podcastId INTEGER NOT NULL,
                title TEXT NOT NULL,
                description TEXT NOT NULL,
                podcastTitle TEXT NOT NULL,
                imageUrl TEXT NOT NULL,
                wideImageUrl TEXT,
                smallImageUrl TEXT,
                mediumImageUrl TEXT,
                authorFullName TEXT,
                dateAdded TEXT NOT NULL,
                isPremium INTEGER NOT NULL,
                length TEXT,
                url TEXT NOT NULL,
                hlsV3Url TEXT,
                smoothStreamingUrl TEXT,
                hasCompleted INTEGER NOT NULL,
                hasPlayed INTEGER NOT NULL,
                episodeCanBePlayed INTEGER NOT NULL,
                currentSpotSec INTEGER NOT NULL DEFAULT 0,
                isSaved INTEGER NOT NULL,
                isRss INTEGER NOT NULL,
                types TEXT
            )
        """
        )

        // 2) Copy data from the old table to the new table; a NULL currentSpotSec becomes 0
        database.execSQL(
            """
            INSERT INTO EpisodeNew (
                dbId, id, podcastId, title, description, podcastTitle, imageUrl, wideImageUrl,
                smallImageUrl, mediumImageUrl, authorFullName, dateAdded, isPremium, length,
                url, hlsV3Url, smoothStreamingUrl, hasCompleted, hasPlayed, episodeCanBePlayed,
                currentSpotSec, isSaved, isRss, types
            )
            SELECT
                dbId, id, podcastId, title, description, podcastTitle, imageUrl, wideImageUrl,
                smallImageUrl, mediumImageUrl, authorFullName, dateAdded, isPremium, length,
                url, hlsV3Url, smoothStreamingUrl, hasCompleted, hasPlayed, episodeCanBePlayed,
                COALESCE(currentSpotSec, 0), isSaved, isRss, types
            FROM Episode
        """
        )

        // 3) Drop the old table and rename the new one to the canonical name
        database.execSQL("DROP TABLE Episode")
        // After the migration Room checks the table against the EpisodeEntity schema, so the
        // column names, types and nullability here must match it.
        database.execSQL("ALTER TABLE EpisodeNew RENAME TO Episode")
    }
}
