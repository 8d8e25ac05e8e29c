/*
 * Reports which playback target is active by reading the current player and its Android Auto flag,
 * and turns car connection updates into a Boolean stream of projection mode.
 */
package com.ixmevo.shared.player

import android.content.Context
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.media3.cast.CastPlayer
import com.ixmevo.shared.test.NoTest

@NoTest
class CurrentPlayerSource(
    private val currentPlayer: CurrentPlayer
) {

    fun getPlayerSource(): PlayerSource {
        val currentPlayerState = currentPlayer.player.value?.first
        val isAndroidAutoState = currentPlayer.isAndroidAuto.value
        // A Cast player is reported as ChromeCast even when the Auto flag is also true, because
        // that branch is checked first.
        return when {
            currentPlayerState is CastPlayer -> PlayerSource.ChromeCast
            isAndroidAutoState -> PlayerSource.Auto
            else -> PlayerSource.Android
        }
    }

    fun observeAndroidAutoChanges(context: Context): LiveData<Boolean> {
        // Only projection counts, so a native car connection or no connection maps to false.
        return CarConnection(context).type.map { it == CarConnection.CONNECTION_TYPE_PROJECTION }
    }
}
