/*
 * Opens the app's Room database file with the application context and applies the two explicit
 * migrations.
 */
package com.ixmevo.di

import androidx.room.Room
import com.ixmevo.data.room.MigrationToVersion7
import com.ixmevo.data.room.MigrationToVersion8
import com.ixmevo.data.room.RoomDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoomDatabaseFactory : (Scope, ParametersHolder) -> RoomDatabase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RoomDatabase {
        // Any upgrade path that these migrations do not cover drops and recreates the tables
        // instead of failing, so the stored data is lost.
        return Room.databaseBuilder(
            scope.androidContext(),
            RoomDatabase::class.java,
            "ixmevo-database"
        )
            .addMigrations(MigrationToVersion7(), MigrationToVersion8())
            .fallbackToDestructiveMigration()
            .build()
    }
}
