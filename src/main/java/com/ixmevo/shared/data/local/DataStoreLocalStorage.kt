/*
 * Wraps a Preferences DataStore with typed key access. One-shot reads take the first snapshot of
 * the data flow, writes and removals go through edit transactions, and getAsFlow gives a
 * continuous stream that falls back to a default value.
 */
package com.ixmevo.shared.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStoreLocalStorage(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * Suspends until the first snapshot arrives and returns null when the key is absent; read
     * errors are not caught here.
     */
    suspend fun <T> getValueOrNull(key: Preferences.Key<T>): T? {
        return dataStore.data.first()[key]
    }
    
    /**
     * The edit block runs as one atomic transaction, and the call suspends until the change is
     * persisted.
     */
    suspend fun <T> storeValue(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    suspend fun <T> removeValue(key: Preferences.Key<T>){
        dataStore.edit { preferences ->
            preferences.remove(key)
        }
    }

    suspend fun <T> doesValueExist(key: Preferences.Key<T>): Boolean {
        return dataStore.data.first()[key] != null
    }

    fun <T> getAsFlow(key: Preferences.Key<T>, defaultValue: T): Flow<T> {
        return dataStore.data
            .catch { exception ->
                // Read errors fall back to empty preferences; anything else propagates
                if (exception is IOException) {
                    // Emitting empty preferences makes the map below yield defaultValue once; the
                    // upstream has already ended, so later changes are not delivered.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[key] ?: defaultValue
            }
    }
}
