/*
 * Runs a media3 library service that owns one media session, switches that session between a
 * wrapped local ExoPlayer and a cast player, serves a browse tree and reports listening progress.
 * The class is also the session callback, so controller requests come back into its own onConnect,
 * onCustomCommand, onGetLibraryRoot and onGetChildren. onCreate builds the session, subscribes to
 * the current-player LiveData, which reloads the playlist queue into the active player and starts
 * it, and starts a once-per-second loop that hands the playing position to syncPlayingProgress.
 * onDestroy undoes these registrations and cancels the scope. onCreate must run before any session
 * callback, because mediaLibrarySession is lateinit.
 */
package com.ixmevo.player.exoplayer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.session.CommandButton
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.android.gms.cast.framework.CastContext
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.ixmevo.R
import com.ixmevo.authentication.UserSession
import com.ixmevo.data.repositories.Cache
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.data.repositories.PodcastRepository
import com.ixmevo.events.Analytics
import com.ixmevo.events.error.FirebaseCrashlyticsLogger
import com.ixmevo.player.exoplayer.analytics.PlayerMediaAnalyticsTrackerFacade
import com.ixmevo.player.queue.AndroidAutoMediaId
import com.ixmevo.player.queue.PlayerQueueFromId
import com.ixmevo.player.queue.PlaylistQueue
import com.ixmevo.ui.player.SwitchToNextEpisode
import com.ixmevo.utils.logThrowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Serves as the media library service, as the callback for its own session and as the
 * OnDestroyListener whose destroy() stops local playback.
 */
class PlayerService : MediaLibraryService(), OnDestroyListener, CoroutineScope, MediaLibraryService.MediaLibrarySession.Callback {

    /**
     * Assigned only in onCreate. onGetSession, the player observer and onDestroy all read it and
     * assume it is already set.
     */
    private lateinit var mediaLibrarySession: MediaLibrarySession
    private val exoPlayer: ExoPlayer by inject()

    internal val episodesRepository: EpisodesRepository by inject()
    private val podcastRepository: PodcastRepository by inject()
    private val currentPlayer: CurrentPlayer by inject()
    private val firebaseCrashlyticsLogger: FirebaseCrashlyticsLogger by inject()
    private val analytics: Analytics by inject()
    internal val playerMediaAnalyticsTracker: PlayerMediaAnalyticsTrackerFacade by inject()

    /**
     * Read by getStartPlayAtForExoplayer to pick the start position whenever the queue is loaded
     * into a player.
     */
    private val listeningCache: Cache<Long, String> = getKoinScope().get(named("player-progress-cache"))

    /**
     * Registered on exoPlayer in onCreate and removed in onDestroy. It hears only the local
     * player, not the cast player.
     */
    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            if (playbackState == Player.STATE_READY) {
                playerMediaAnalyticsTracker.setCurrentPlaybackMediaInfo()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            analytics.exoPlayerError(error)
            firebaseCrashlyticsLogger.recordNonFatalException(error)
            playerMediaAnalyticsTracker.setOnErrorPlaybackMediaInfo()
        }
    }
    /**
     * Receives this service as its OnDestroyListener. It is registered for destroyEventIntent on
     * the local broadcast manager in onCreate and unregistered in onDestroy.
     */
    private val destroyListener = OnDestroyReceiver(this)

    // The forever observers added in onCreate, kept so that onDestroy removes them again.
    private var playerObserver: Observer<Pair<Player, Player?>>? = null
    private lateinit var androidAutoStateLiveData: LiveData<Boolean>
    /**
     * Copies each Android Auto state into androidAutoStateFlow, so the progress loop can read the
     * latest value synchronously through .value.
     */
    private val androidAutoObserver = Observer<Boolean> { androidAutoStateFlow.value = it }
    /**
     * future builders in the session callbacks start on the main thread. Loaders that need IO
     * switch with withContext in onGetChildren.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private val castContext: CastContext by inject()
    /**
     * Replaced in onCreate. The progress loop and every updatePlayingProgress coroutine run in
     * whichever scope is current, and onDestroy cancels it.
     */
    private var coroutineScope = CoroutineScope(getKoinScope().get())
    private val currentPlayerSource: CurrentPlayerSource by inject()
    private val userSession: UserSession by inject()
    /**
     * Holds false until the Android Auto LiveData first emits.
     */
    private val androidAutoStateFlow = MutableStateFlow(false)

    private val playlistQueue: PlaylistQueue by inject()

    internal val playerQueueFromId: PlayerQueueFromId by inject()
    internal val switchToNextEpisode: SwitchToNextEpisode by inject()

    internal val playFromVoiceSearch: PlayFromVoiceSearch by inject()

    /**
     * The two buttons' session commands are granted to each controller in onConnect and matched by
     * action string in onCustomCommand.
     */
    private val customLayout =
        listOf(
            CommandButton
                .Builder()
                .setDisplayName("Rewind")
                .setSessionCommand(SessionCommand("REWIND_15", Bundle()))
                .setIconResId(R.drawable.ic_rewind_15_sec)
                .build(),
            CommandButton
                .Builder()
                .setDisplayName("Forward")
                .setSessionCommand(SessionCommand("FAST_FWD_15", Bundle()))
                .setIconResId(R.drawable.ic_fast_forward_15_sec)
                .build(),
        )

    private val contentStyleSupported = "android.media.browse.CONTENT_STYLE_SUPPORTED"
    private val contentStylePlayableHint = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
    private val contentStyleListItemHintValue = 1

    /**
     * These ids are compared against parentId in onGetChildren to pick a loader.
     */
    internal val downloadsRoot = "downloads"
    internal val queueRoot = "queue"
    private val listenNowRoot = "listen-now"
    private val myPodcastsRoot = "my-podcasts"
    private val myLibraryRoot = "my-library"

    /**
     * Every controller gets the same session instance.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession {
        return mediaLibrarySession
    }

    /**
     * Resolving the requested items is left to addMediaItemsAsync, which runs inside a future on
     * the main context.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<MutableList<MediaItem>> = future { addMediaItemsAsync(mediaItems, this@PlayerService) }

    /**
     * Actions are matched by string on whichever player the session currently holds. The seek
     * distance is that player's own seek-back or seek-forward increment. Any other action still
     * returns success.
     */
    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> {
        if (customCommand.customAction == "REWIND_15") {
            session.player.seekBack()
        }
        if (customCommand.customAction == "FAST_FWD_15") {
            session.player.seekForward()
        }
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    /**
     * Rebuilds the whole playlist queue with start index 0 and a start position taken from the
     * queue's current playing episode and listeningCache.
     */
    override fun onPlaybackResumption(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> =
        Futures.immediateFuture(
            MediaSession.MediaItemsWithStartPosition(
                playlistQueue.getPlaylist()
                    .map {
                        // Each episode's media id comes from AndroidAutoMediaId.fromId on its
                        // numeric id. The trailing lambda passes the resolved URI to the analytics
                        // tracker.
                        Media3ItemConverter.episodeToMedia3Item(it, AndroidAutoMediaId.fromId(it.id.toString())) {
                            playerMediaAnalyticsTracker.logLastSetUri(it)
                        }
                    },
                0,
                playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer(listeningCache),
            ),
        )

    /**
     * Starts from the default accepted commands and adds each custom-layout command. Without this
     * step, controllers could not send REWIND_15 or FAST_FWD_15, because media3 only delivers
     * commands in the available set.
     */
    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): MediaSession.ConnectionResult {
        val connectionResult = super.onConnect(session, controller)
        val availableSessionCommands = connectionResult.availableSessionCommands.buildUpon()
        customLayout.forEach { commandButton ->
            // Add custom command to available session commands.
            commandButton.sessionCommand?.let(availableSessionCommands::add)
        }
        return MediaSession.ConnectionResult.accept(
            availableSessionCommands.build(),
            connectionResult.availablePlayerCommands,
        )
    }

    override fun onCreate() {
        super.onCreate()
        Timber.i("onCreate")
        // Cancels the scope created at field initialisation and starts a fresh one, so no
        // coroutine from an earlier scope keeps running beside the new progress loop.
        if (coroutineScope.isActive) {
            coroutineScope.cancel()
        }
        coroutineScope = CoroutineScope(getKoinScope().get())

        // Listens for the destroy_player broadcast through destroyListener.
        LocalBroadcastManager.getInstance(this).registerReceiver(destroyListener, destroyEventIntent)

        exoPlayer.addListener(listener)
        exoPlayer.addAnalyticsListener(EventLogger(null))

        // The session plays through this wrapper, and the player observer switches back to it
        // whenever the current player is not a CastPlayer.
        val player = ForwardingPlayer(exoPlayer)

        mediaLibrarySession =
            MediaLibrarySession
                .Builder(this, player, this)
                .setId(packageName)
                .apply {
                    // When the package has a launch intent, tapping the session opens the app
                    // through an immutable PendingIntent. Otherwise no session activity is set.
                    packageManager?.getLaunchIntentForPackage(packageName)?.let {
                        setSessionActivity(PendingIntent.getActivity(this@PlayerService, 0, it, PendingIntent.FLAG_IMMUTABLE))
                    }
                }.build()
        mediaLibrarySession.setCustomLayout(customLayout)

        // If building the cast player throws, the error is only logged. Then no player observer or
        // cast availability listener is registered, playerObserver stays null, and the session
        // keeps the local wrapper.
        try {
            val castPlayer =
                CastPlayer(
                    castContext,
                    CastItemConverter(),
                    resources.getInteger(R.integer.rewind_increment),
                    resources.getInteger(R.integer.fast_forward_increment),
                )

            // On each emission, picks the cast player if the first element is a CastPlayer, and
            // the local wrapper otherwise. It then reloads the whole queue at index 0 with the
            // stored position and calls play(). Because observeForever delivers an existing value
            // right away, this can start playback during onCreate.
            playerObserver = Observer<Pair<Player, Player?>> {
                if (it.first is CastPlayer) {
                    mediaLibrarySession.setPlayer(it.first)
                } else {
                    mediaLibrarySession.setPlayer(player)
                }
                mediaLibrarySession.player.setMediaItems(
                    playlistQueue.getPlaylist().map {
                        Media3ItemConverter.episodeToMedia3Item(it, AndroidAutoMediaId.fromId(it.id.toString())) { uri ->
                            playerMediaAnalyticsTracker.logLastSetUri(uri)
                        }
                    },
                    0,
                    playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer(listeningCache),
                )
                mediaLibrarySession.player.play()
            }.also { currentPlayer.getPlayer().observeForever(it) }
            // Cast session changes are only forwarded to currentPlayer. Switching players happens
            // through the observer above, if currentPlayer emits a new pair.
            castPlayer.setSessionAvailabilityListener(
                object : SessionAvailabilityListener {
                    override fun onCastSessionAvailable() {
                        currentPlayer.sessionAvailable(castPlayer)
                    }

                    override fun onCastSessionUnavailable() {
                        currentPlayer.sessionUnavailable(castPlayer)
                    }
                },
            )
        } catch (e: Exception) {
            e.logThrowable("playerService")
        }

        // The returned LiveData is kept in a field so onDestroy can remove the same forever
        // observer.
        androidAutoStateLiveData = currentPlayerSource.observeAndroidAutoChanges(this)
        androidAutoStateLiveData.observeForever(androidAutoObserver)

        // Example: if the loop starts at 10:00:00, startTime is 10:00:20. Ticks up to and
        // including 10:00:20 pass updateBackend=false, because isAfter is strict. The first later
        // tick passes true and moves startTime 20 seconds ahead. While nothing is playing,
        // startTime stays put, so the first playing tick after a long pause sends a backend
        // update.
        coroutineScope.launch(Dispatchers.Main) {
            var startTime = LocalTime.now().plusSeconds(updateThresholdInSeconds)

            while (true) {
                // Reads the LiveData value directly. A missing pair or a player that is not
                // playing skips the whole tick.
                val activePlayer = currentPlayer.getPlayer().value?.first
                if (activePlayer?.isPlaying == true) {
                    // Used only in the log line below.
                    val diffInSeconds = Duration.between(LocalTime.now(), startTime)

                    val currentSource =
                        currentPlayerSource.getPlayerSource(
                            androidAutoStateFlow.value,
                        )
                    Timber.i("Player progress update time diff $diffInSeconds currentSource $currentSource")
                    // mediaId becomes null when there is no current item or its media id is not a
                    // number. syncPlayingProgress receives that null as is.
                    updatePlayingProgress(
                        LocalTime.now().isAfter(startTime),
                        currentPosition = activePlayer.currentPosition,
                        playerSource = currentSource,
                        mediaId = activePlayer.currentMediaItem?.mediaId?.toLongOrNull(),
                    )
                    if (LocalTime.now().isAfter(startTime)) {
                        startTime = LocalTime.now().plusSeconds(updateThresholdInSeconds)
                    }
                }
                // The loop has no exit condition and ends only when coroutineScope is cancelled.
                delay(1000)
            }
        }
    }

    /**
     * Each call starts its own coroutine in coroutineScope, so a slow sync does not hold up the
     * one-second loop. All pending syncs are cancelled together with the scope.
     */
    private fun updatePlayingProgress(
        updateBackend: Boolean,
        currentPosition: Long,
        playerSource: PlayerSource,
        mediaId: Long?,
    ) {
        coroutineScope.launch {
            syncPlayingProgress(mediaId, this@PlayerService, currentPosition, playerSource, updateBackend)
        }
    }

    /**
     * Stops only the local ExoPlayer when the app's task is removed. A cast player in use is not
     * stopped here.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        exoPlayer.stop()
    }

    /**
     * The forever observers, the player listener and the broadcast receiver have no lifecycle of
     * their own. Each must be removed here, or they would keep this service reachable after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaLibrarySession.release()
        playerObserver?.let { currentPlayer.getPlayer().removeObserver(it) }
        androidAutoStateLiveData.removeObserver(androidAutoObserver)
        exoPlayer.removeListener(listener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(destroyListener)
        coroutineScope.cancel()
        Timber.i("onDestroy")
    }

    /**
     * Called through OnDestroyListener. Like onTaskRemoved, it stops the local ExoPlayer but does
     * not release the session.
     */
    override fun destroy() {
        exoPlayer.stop()
    }

    /**
     * Builds a bare browse node that has only an id, the two flags and an optional title and
     * subtitle, which default to empty.
     */
    private fun getMediaItem(
        mediaId: String,
        isPlayable: Boolean,
        isBrowsable: Boolean,
        title: String = "",
        subTitle: String = "",
    ): MediaItem =
        MediaItem
            .Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(
                MediaMetadata
                    .Builder()
                    .setIsBrowsable(isBrowsable)
                    .setIsPlayable(isPlayable)
                    .setTitle(title)
                    .setSubtitle(subTitle)
                    .build(),
            ).build()

    /**
     * Points the browser to the "root" node when the user is signed in,
     * otherwise to the "unauth" node.
     */
    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> =
        Futures.immediateFuture(
            if (userSession.isAuthMode()) {
                // A signed-in user browses from "root", and anyone else from "unauth".
                // onGetChildren handles both ids.
                LibraryResult.ofItem(getMediaItem("root", false, true), params)
            } else {
                LibraryResult.ofItem(getMediaItem("unauth", false, true), params)
            },
        )

    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        // A signed-out browser sees a single item that is neither playable nor browsable and only
        // shows the sign-in prompt.
        if (parentId == "unauth") {
            return Futures.immediateFuture(
                LibraryResult.ofItemList(
                    listOf(
                        getMediaItem(
                            "signIn",
                            false,
                            false,
                            "You are not signed in!",
                            "Sign in on your phone to access Audiora",
                        ),
                    ),
                    params,
                ),
            )
        }
        // Returns three browsable category nodes whose ids are the listen-now, my-podcasts and
        // my-library roots, with artwork from drawable resources through getBitmapUri.
        if (parentId == "root") {
            val listenNow =
                MediaItem
                    .Builder()
                    .setMediaMetadata(
                        MediaMetadata
                            .Builder()
                            .setIsBrowsable(true)
                            .setTitle(getString(R.string.episodes))
                            .setArtworkUri(getBitmapUri(R.drawable.ic_play_now, this))
                            .setIsPlayable(false)
                            .setIsBrowsable(true)
                            .build(),
                    ).setMediaId(listenNowRoot)
                    .build()
            val myPodcasts =
                MediaItem
                    .Builder()
                    .setMediaMetadata(
                        MediaMetadata
                            .Builder()
                            .setIsBrowsable(true)
                            .setTitle(getString(R.string.my_podcasts))
                            .setArtworkUri(getBitmapUri(R.drawable.ic_home, this))
                            .setIsPlayable(false)
                            .setIsBrowsable(true)
                            .build(),
                    ).setMediaId(myPodcastsRoot)
                    .build()
            val library =
                MediaItem
                    .Builder()
                    .setMediaMetadata(
                        MediaMetadata
                            .Builder()
                            .setIsBrowsable(true)
                            .setTitle(getString(R.string.settings))
                            .setArtworkUri(getBitmapUri(R.drawable.ic_video_library, this))
                            .setIsPlayable(false)
                            .setIsBrowsable(true)
                            .build(),
                    ).setMediaId(myLibraryRoot)
                    .build()
            return Futures.immediateFuture(
                LibraryResult.ofItemList(
                    listOf(listenNow, myPodcasts, library),
                    params,
                ),
            )
        } else if (parentId == listenNowRoot) {
            // These loaders are wrapped in Dispatchers.IO. The my-library and podcast loaders
            // below run on the main context of the future.
            return future { withContext(Dispatchers.IO) { loadListenNowItems(this@PlayerService, params) } }
        } else if (parentId == myPodcastsRoot) {
            return future { withContext(Dispatchers.IO) { loadMyPodcastItems(this@PlayerService, params) } }
        } else if (parentId == myLibraryRoot) {
            return future { loadMyLibraryItems(params, this@PlayerService) }
        } else if (parentId.contains("podcast-")) {
            return future { loadPodcastItems(parentId, this@PlayerService, params) }
        } else if (parentId == downloadsRoot) {
            return future { withContext(Dispatchers.IO) { loadDownloadItems(this@PlayerService, params) } }
        }

        // Ids that match no branch fall through to the library service's default handling.
        return super.onGetChildren(session, browser, parentId, page, pageSize, params)
    }

    internal fun getBitmapUri(
        bitmapResource: Int,
        context: Context,
    ): Uri {
        val resources = context.resources
        val imageName = resources.getResourceEntryName(bitmapResource)

        return Uri.parse("android.resource://" + context.packageName + "/drawable/" + imageName)
    }

    /**
     * Returns an empty list when the repository has no data and when any exception is thrown, so
     * browse callers never see the failure.
     */
    internal suspend fun getMyPodcasts(): List<MediaItem> {
        try {
            val myPodcastsPair = podcastRepository.getMyPodcasts()
            val myPodcasts = myPodcastsPair.data ?: return emptyList()

            // Keeps every non-premium podcast and a premium one only when it has a subscription.
            // For example, premium without a subscription is dropped, and premium with a
            // subscription is kept.
            return myPodcasts
                .filter {
                    (it.hasSubscription && it.isPremium) || !it.isPremium
                }.map {
                    MediaItem
                        .Builder()
                        .setMediaId("podcast-${it.id}")
                        .setMediaMetadata(
                            MediaMetadata
                                .Builder()
                                .setTitle(it.title)
                                .setSubtitle(it.authorName)
                                .setIsPlayable(false)
                                .setIsBrowsable(true)
                                .apply {
                                    // Artwork is set only when an image URL exists. Otherwise the
                                    // item has no artwork URI.
                                    if (it.imageUrl != null) {
                                        setArtworkUri(Uri.parse(it.imageUrl))
                                    }
                                }.build(),
                        ).build()
                }
        } catch (e: Exception) {
            return emptyList()
        }
    }

    companion object {
        /**
         * Built from destroyEventName. Since that is a compile-time constant, it already holds its
         * value when this filter is created.
         */
        val destroyEventIntent = IntentFilter(destroyEventName)
        const val destroyEventName = "destroy_player"
        const val NETWORK_FAILURE = "com.example.android.uamp.media.session.NETWORK_FAILURE"
        /**
         * Length of the window between backend progress updates in the onCreate loop.
         */
        const val updateThresholdInSeconds = 20L
    }
}
