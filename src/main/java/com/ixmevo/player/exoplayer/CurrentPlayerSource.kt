/*
 * Reports where playback goes, checked in order: a cast player if it is the active one, then
 * Android Auto if the caller says so, otherwise the phone. It also maps car connection type
 * updates to a flag that is true only for projection.
 */
package com.ixmevo.player.exoplayer

import android.content.Context

import androidx.car.app.connection.CarConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.media3.cast.CastPlayer

class CurrentPlayerSource(
    private val currentPlayer: CurrentPlayer,
) {
    fun getPlayerSource(isAndroidAuto: Boolean): PlayerSource {
        val player = currentPlayer.player.value?.first

        return when {
            player is CastPlayer -> PlayerSource.ChromeCast
            isAndroidAuto -> PlayerSource.Auto
            else -> PlayerSource.Android
        }
    }

    fun observeAndroidAutoChanges(context: Context): LiveData<Boolean> {
        return CarConnection(context).type.map { connectionType ->
            connectionType == CarConnection.CONNECTION_TYPE_PROJECTION
        }
    }
}
