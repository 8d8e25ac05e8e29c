/*
 * Upgrades version 7 to 8 by adding isSaved to Episode; existing rows get 0, read as false.
 */
package com.ixmevo.shared.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationToVersion8 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Episode ADD COLUMN isSaved INTEGER NOT NULL DEFAULT 0")
    }
}
