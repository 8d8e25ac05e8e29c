/*
 * Moves the schema from version 7 to 8 by adding Episode's isSaved flag; existing rows get 0,
 * meaning not saved.
 */
package com.ixmevo.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationToVersion8 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE Episode ADD COLUMN isSaved INTEGER NOT NULL DEFAULT 0"
        )
    }
}
