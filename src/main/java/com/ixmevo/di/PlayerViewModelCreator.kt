/*
 * Wires a PlayerViewModel from eight dependencies resolved from the Koin scope, including an
 * ExoPlayer and an Android Context, using named arguments.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.player.SwitchToNextEpisode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayerViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Every dependency comes from the scope, so the ExoPlayer this view model drives is whatever
     * the scope's ExoPlayer definition supplies. Each call still wraps it in a new view model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        PlayerViewModel(
            userSettingsDataStorage = scope.get<UserSettingsDataStorage>(),
            exoPlayer = scope.get<ExoPlayer>(),
            context = scope.get<Context>(),
            switchToNextEpisode = scope.get<SwitchToNextEpisode>(),
            localStorage = scope.get<LocalStorage>(),
            analytics = scope.get<Analytics>(),
            dialogSender = scope.get<DialogSender>(),
            playlistQueue = scope.get<PlaylistQueue>()
        )
}
