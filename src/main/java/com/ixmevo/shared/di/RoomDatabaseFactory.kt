/*
 * Builds the app's Room database, stored under the name "ixmevo-database", with hand-written
 * migrations to versions 7, 8 and 9.
 */
package com.ixmevo.shared.di

import androidx.room.Room
import com.ixmevo.shared.data.room.MigrationToVersion7
import com.ixmevo.shared.data.room.MigrationToVersion8
import com.ixmevo.shared.data.room.MigrationToVersion9
import com.ixmevo.shared.data.room.RoomDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoomDatabaseFactory : Function2<Scope, ParametersHolder, RoomDatabase> {
    override fun invoke(koin: Scope, parameters: ParametersHolder): RoomDatabase {
        // If an upgrade has no matching migration path, fallbackToDestructiveMigration makes Room
        // drop and recreate the tables, so stored data is lost instead of the app crashing.
        return Room.databaseBuilder(
            koin.androidContext(),
            RoomDatabase::class.java,
            "ixmevo-database"
        )
            .addMigrations(MigrationToVersion7(), MigrationToVersion8(), MigrationToVersion9())
            .fallbackToDestructiveMigration()
            .build()
    }
}
