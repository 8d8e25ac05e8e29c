/*
 * Gives DataStore the ixmevo_user_preferences file under the app's datastore directory, produced
 * when DataStore first asks for it.
 */
package com.ixmevo.shared.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

internal class PreferencesFileProvider(private val context: Context) : () -> File {
  override fun invoke(): File = context.preferencesDataStoreFile("ixmevo_user_preferences")
}
