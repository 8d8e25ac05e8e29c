package com.ixmevo.shared.player

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.ixmevo.shared.analytics.crashlytics.logThrowable

/**
 * The app's media3 MediaController connection to the player service. Commands given before the
 * controller is connected run, in order, once it is; they run on the main thread.
 */
class MediaSessionConnection(private val context: Context, serviceComponent: ComponentName) {

    private val controllerFuture: ListenableFuture<MediaController> =
        MediaController.Builder(context, SessionToken(context, serviceComponent))
            .setApplicationLooper(Looper.getMainLooper())
            .buildAsync()

    val transportControls = TransportControls()

    inner class TransportControls {
        fun play() = withController { it.play() }

        fun pause() = withController { it.pause() }

        /**
         * The service resolves the episode from the media id (onAddMediaItems).
         */
        fun playFromMediaId(mediaId: String, extras: Bundle?) = withController {
            it.setMediaItem(
                MediaItem.Builder()
                    .setMediaId(mediaId)
                    .setRequestMetadata(MediaItem.RequestMetadata.Builder().setExtras(extras).build())
                    .build()
            )
            it.prepare()
            it.play()
        }
    }

    private fun withController(action: (MediaController) -> Unit) {
        controllerFuture.addListener({
            try {
                action(controllerFuture.get())
            } catch (e: Exception) {
                // The service could not be connected: the command is dropped.
                e.logThrowable("MediaSessionConnection")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    companion object {
        @Volatile
        private var instance: MediaSessionConnection? = null

        fun getInstance(context: Context, serviceComponent: ComponentName): MediaSessionConnection =
            instance ?: synchronized(this) {
                instance ?: MediaSessionConnection(context.applicationContext, serviceComponent).also { instance = it }
            }
    }
}
