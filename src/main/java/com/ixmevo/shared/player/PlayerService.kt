/*
 * Runs a media library service that owns one media session over an injected ExoPlayer, hands the
 * session to a cast player when a cast session appears, and answers browse requests from media
 * browsers such as Android Auto. onCreate builds the session, its notification buttons, the cast
 * hookup, the Android Auto observer and a one-second progress loop, and onDestroy releases the
 * session and removes these again. The playlist queue and the progress cache feed both playback
 * resumption and every player switch, each of which reloads the whole queue into the active
 * player. Browse requests are routed by parent id, with category children loaded in
 * coroutine-backed futures. Custom notification commands and the next and previous media keys are
 * turned into seeks.
 */
package com.ixmevo.shared.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.IntentCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.android.gms.cast.framework.CastContext
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.ixmevo.shared.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.analytics.facade.PlayerMediaAnalyticsTrackerFacade
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId
import com.ixmevo.shared.feature.queue.PlayerQueueFromId
import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.feature.user.UserAuthSession
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.guava.future
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import timber.log.Timber

/**
 * Acts as its own session callback and coroutine scope. The CoroutineScope part uses the Main
 * dispatcher and backs the future blocks. The separate coroutineScope property runs only the
 * progress loop.
 */
class PlayerService : MediaLibraryService(), OnDestroyListener, CoroutineScope,
    MediaLibrarySession.Callback {
    /**
     * Assigned only in onCreate, so every callback and onDestroy assumes onCreate has already run.
     */
    private lateinit var mediaLibrarySession: MediaLibrarySession
    private val exoPlayer: ExoPlayer by inject()
    internal val episodesRepository by inject<EpisodesRepository>()
    internal val episodesStorage by inject<EpisodesStorage>()
    private val podcastRepository by inject<PodcastRepository>()

    private val currentPlayer by inject<CurrentPlayer>()

    private val firebaseCrashlyticsLogger by inject<FirebaseCrashlyticsLogger>()
    private val analytics by inject<Analytics>()
    internal val playerMediaAnalyticsTracker by inject<PlayerMediaAnalyticsTrackerFacade>()

    /**
     * Taken from the Koin scope under a named qualifier, and passed to getStartPlayAtForExoplayer
     * whenever a start position is computed.
     */
    private val listeningCache: Cache<Long, Long> = getKoinScope().get(named("player-progress-cache"))

    /**
     * Attached only to exoPlayer in onCreate and removed in onDestroy, so it hears nothing while
     * the session is driven by the cast player.
     */
    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            // Media info for analytics is refreshed on each transition into STATE_READY, which
            // happens again after every buffering pause or seek, not just once per item.
            if (state == Player.STATE_READY) {
                playerMediaAnalyticsTracker.setCurrentPlaybackMediaInfo()
            }
        }

        // A playback error is sent to three sinks: the analytics event, a non-fatal crash report,
        // and the tracker's error state.
        override fun onPlayerError(error: PlaybackException) {
            analytics.exoPlayerError(error)
            firebaseCrashlyticsLogger.recordNonFatalException(error)
            playerMediaAnalyticsTracker.setOnErrorPlaybackMediaInfo()
        }
    }

    /**
     * Gets this service as its OnDestroyListener and is registered for destroyEventIntent through
     * LocalBroadcastManager, so only broadcasts from inside this app reach it.
     */
    private val destroyListener = OnDestroyReceiver(this)

    // The forever observers added in onCreate, kept so that onDestroy removes them again.
    private var playerObserver: Observer<Pair<Player, Player?>>? = null
    private lateinit var androidAutoChanges: LiveData<Boolean>
    /**
     * Forwards each Android Auto flag emitted by the LiveData to currentPlayer unchanged.
     */
    private val androidAutoObserver = Observer<Boolean> { currentPlayer.setIsAndroidAuto(it) }
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private val castContext by inject<CastContext>()

    /**
     * A var, so that onCreate can cancel the scope made by this initializer and install a fresh
     * one from the same Koin-provided context.
     */
    var coroutineScope = CoroutineScope(getKoinScope().get())
    private val currentPlayerSource by inject<CurrentPlayerSource>()
    private val userAuthSession by inject<UserAuthSession>()

    internal val playerSessionInvalidator by inject<PlayerSessionInvalidator>()
    private val playlistQueue: PlaylistQueue by inject<PlaylistQueue>()
    val playerQueueFromId: PlayerQueueFromId by inject()
    val switchToNextEpisode: SwitchToNextEpisode by inject()
    val playFromVoiceSearch: PlayFromVoiceSearch by inject()
    private val playerUpdateSender: PlayerUpdateEventSender by inject()
    private val customMediaNotificationProvider: CustomMediaNotificationProvider by inject()

    /**
     * One command button per enum constant. The same list feeds the builder's layout, onConnect's
     * allowed commands and onPostConnect.
     */
    private val notificationPlayerCustomCommandButtons =
        NotificationPlayerCustomCommandButton.values().map { it.commandButton }

    private val contentStyleSupported = "android.media.browse.CONTENT_STYLE_SUPPORTED"
    private val contentStylePlayableHint = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
    private val contentStyleListItemHintValue = 1
    /**
     * Browse ids that onGetChildren compares against parentId. Changing a value changes which
     * branch a browser's request reaches.
     */
    val downloadsRoot = "downloads"
    val queueRoot = "queue"
    private val listenNowRoot = "listen-now"
    private val myPodcastsRoot = "my-podcasts"
    private val myLibraryRoot = "my-library"
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession {
        return mediaLibrarySession
    }

    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> {
        // The two checks are independent. An action that matches neither is still answered with
        // RESULT_SUCCESS and changes nothing.
        if (customCommand.customAction == NotificationPlayerCustomCommandButton.REWIND.customAction) {
            session.player.seekBack()
        }
        if (customCommand.customAction == NotificationPlayerCustomCommandButton.FORWARD.customAction) {
            session.player.seekForward()
        }
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    /**
     * Rebuilds the queue each time a controller asks to resume. Each item's media id comes from
     * AndroidAutoMediaId.fromId applied to the episode id, and its last set URI goes to the
     * analytics tracker.
     */
    override fun onPlaybackResumption(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        var saveCurrentPlaylist = playlistQueue.getPlaylist().map {
            Media3ItemConverter.episodeToMedia3Item(
                it,
                from = AndroidAutoMediaId.fromId(it.id.toString()),
            ) {
                playerMediaAnalyticsTracker.logLastSetUri(it)
            }
        }
        // The start position comes from the currently playing episode and the progress cache. With
        // start index 0 below, that position applies to the first item of the list.
        val startPlayAtForExoplayer =
            playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer(listeningCache)
        return Futures.immediateFuture(
            MediaSession.MediaItemsWithStartPosition(
                saveCurrentPlaylist,
                0,
                startPlayAtForExoplayer,
            ),
        )
    }

    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
    ): MediaSession.ConnectionResult {
        // Starts from the default accepted commands and adds to them. Media3 rejects a custom
        // SessionCommand that a controller sends unless it is in this set, so removing the loop
        // would make the rewind and forward buttons do nothing.
        val connectionResult = super.onConnect(session, controller)
        val availableSessionCommands =
            connectionResult.availableSessionCommands.buildUpon()
        // Buttons whose sessionCommand is null are skipped. Player commands pass through
        // unchanged.
        for (commandButton in notificationPlayerCustomCommandButtons) {
            commandButton.sessionCommand?.let { availableSessionCommands.add(it) }
        }
        return MediaSession.ConnectionResult.accept(
            availableSessionCommands.build(),
            connectionResult.availablePlayerCommands,
        )
    }

    override fun onPostConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
    ) {
        super.onPostConnect(session, controller)
        // Pushes the button layout again after each connection. The list is empty only if the enum
        // has no constants.
        if (!notificationPlayerCustomCommandButtons.isEmpty()) {
            mediaLibrarySession.setCustomLayout(notificationPlayerCustomCommandButtons)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A fresh service instance still holds the scope from the property initializer. It is
        // cancelled before being replaced, so the progress loop below lives in the scope that
        // onDestroy cancels.
        if (coroutineScope.isActive) {
            coroutineScope.cancel()
        }
        coroutineScope = CoroutineScope(getKoinScope().get())
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(destroyListener, destroyEventIntent)

        exoPlayer.addListener(listener)
        // EventLogger with a null track selector still logs player events through the analytics
        // listener. It is never removed, unlike listener.
        exoPlayer.addAnalyticsListener(EventLogger(null as MappingTrackSelector?))

        // The session is built over this wrapper rather than exoPlayer itself. The observer below
        // switches back to this same wrapper whenever the active player is not a CastPlayer.
        val player = CommandFilteringPlayer(exoPlayer)
        val mediaLibrarySessionBuilder = MediaLibrarySession.Builder(this, player, this)
            .setId(packageName)

        // getLaunchIntentForPackage may return null, in which case the session gets no activity to
        // open.
        packageManager?.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
            var flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_IMMUTABLE is required for PendingIntents by apps targeting Android 12 or later.
            // Request code 0 is used for the single session activity.
            flags = flags or PendingIntent.FLAG_IMMUTABLE
            mediaLibrarySessionBuilder.setSessionActivity(
                PendingIntent.getActivity(
                    this,
                    0,
                    sessionIntent,
                    flags,
                ),
            )
        }
        mediaLibrarySessionBuilder.setCustomLayout(notificationPlayerCustomCommandButtons)

        // The session must exist before the observer below runs, because observeForever can call
        // it at once.
        mediaLibrarySession = mediaLibrarySessionBuilder.build()
        setMediaNotificationProvider(customMediaNotificationProvider)

        // castContext is a lazy Koin injection, so resolving it happens inside this try. If it or
        // CastPlayer throws, the error is logged, playerObserver stays null and no cast listener
        // is set, while the Android Auto observer and the progress loop are still installed.
        try {
            val castPlayer =
                CastPlayer(
                    castContext,
                    CastMediaItemConverter(),
                    resources.getInteger(R.integer.rewind_increment).toLong(),
                    resources.getInteger(R.integer.fast_forward_increment).toLong(),
                )
            // Runs on every emission of currentPlayer.player, including at once if the LiveData
            // already holds a value. Only the pair's first player is checked.
            playerObserver = Observer<Pair<Player, Player?>> {
                if (it.first is CastPlayer) {
                    mediaLibrarySession.setPlayer(it.first)
                } else {
                    mediaLibrarySession.setPlayer(player)
                }

                // Each switch replaces the session player's items with the full playlist queue,
                // starting at index 0 with the position from the current episode. A cast switch
                // therefore restarts the queue on the new player rather than moving its old items
                // over.
                mediaLibrarySession.player.setMediaItems(
                    playlistQueue.getPlaylist().map {
                        Media3ItemConverter.episodeToMedia3Item(
                            it,
                            from = AndroidAutoMediaId.fromId(it.id.toString()),
                            OnCreateLastSetUriLogger(this@PlayerService),
                        )
                    },
                    0,
                    playlistQueue.getCurrentPlaying().getStartPlayAtForExoplayer(listeningCache),
                )
                // Playback starts on every switch, whatever the previous player was doing.
                mediaLibrarySession.player.play()
            }.also { currentPlayer.player.observeForever(it) }

            // Cast session changes are reported to currentPlayer, which presumably emits a new
            // player pair and so drives the observer above.
            castPlayer.setSessionAvailabilityListener(
                object : SessionAvailabilityListener {
                    override fun onCastSessionAvailable() {
                        currentPlayer.sessionAvailable(castPlayer)
                    }

                    // Unlike the available case, losing the cast session also passes the currently
                    // playing queue entry.
                    override fun onCastSessionUnavailable() {
                        currentPlayer.sessionUnavailable(
                            castPlayer,
                            playlistQueue.getCurrentPlaying(),
                        )
                    }
                },
            )
        } catch (e: Exception) {
            e.logThrowable("playerService")
        }
        // Assigned here and read in onDestroy, which therefore needs onCreate to have run.
        androidAutoChanges = currentPlayerSource.observeAndroidAutoChanges(this)
        androidAutoChanges.observeForever(androidAutoObserver)

        // Reports playback progress every second; an update is forced once the threshold has passed.
        coroutineScope.launch(Dispatchers.Main) {
            // The first backend update is due 20 seconds (updateThresholdInSeconds) after
            // onCreate, not after playback starts.
            var lastUpdateTime = LocalTime.now().plusSeconds(updateThresholdInSeconds)
            while (true) {
                currentPlayer.player.value?.first?.let { player ->
                    if (player.isPlaying) {
                        // diff is only logged. The choice to update the backend is made by the
                        // isAfter checks below.
                        val diff = Duration.between(LocalTime.now(), lastUpdateTime)

                        // Items whose media id is not a number, such as browse entries, produce no
                        // update.
                        player.currentMediaItem?.mediaId?.toLongOrNull()?.let { episodeId ->
                            Timber.i("Player progress update time diff $diff")

                            // Sent every second while playing. updateBackend is true only once the
                            // deadline has passed. For example, with a deadline at 10:00:20, ticks
                            // at 10:00:01 to 10:00:20 send false, the tick at 10:00:21 sends true
                            // and moves the deadline to 10:00:41.
                            playerUpdateSender.sendUpdateAsync(
                                episodeId = episodeId,
                                updateBackend = LocalTime.now().isAfter(lastUpdateTime),
                            ) {
                                OnCreateSessionLauncher(this@PlayerService).invoke()
                            }

                            // The deadline keeps running while playback is paused, so after a
                            // pause longer than 20 seconds the first tick of playback updates the
                            // backend.
                            if (LocalTime.now().isAfter(lastUpdateTime)) {
                                lastUpdateTime = LocalTime.now().plusSeconds(updateThresholdInSeconds)
                            }
                        }
                    }
                }

                // The one-second delay sets how often updates are sent. The loop ends only when
                // coroutineScope is cancelled.
                delay(1000L)
            }
        }
    }

    override fun onMediaButtonEvent(
        session: MediaSession,
        controllerInfo: MediaSession.ControllerInfo,
        intent: Intent,
    ): Boolean {
        // Only ACTION_DOWN events for next and previous are consumed. Their ACTION_UP events and
        // all other keys fall through to the default handling.
        IntentCompat.getParcelableExtra(
            intent,
            Intent.EXTRA_KEY_EVENT,
            KeyEvent::class.java,
        )?.let { keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                // Next and previous seek forward and back within the current item instead of
                // moving to another queue entry.
                when (keyEvent.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        session.player.seekForward()
                        return true
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        session.player.seekBack()
                        return true
                    }
                }
            }
        }

        return super.onMediaButtonEvent(session, controllerInfo, intent)
    }

    /**
     * Stops only the local ExoPlayer when the app's task is removed. The session may be driving
     * the cast player at that time.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        exoPlayer.stop()
    }

    /**
     * Cancelling coroutineScope stops the progress loop. The observers and the receiver are
     * removed so that nothing drives the released session or calls destroy() after teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaLibrarySession.release()
        playerObserver?.let { currentPlayer.player.removeObserver(it) }
        androidAutoChanges.removeObserver(androidAutoObserver)
        exoPlayer.removeListener(listener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(destroyListener)
        coroutineScope.cancel()
        Timber.i("onDestroy")
    }

    /**
     * Called through the OnDestroyListener interface. It stops the ExoPlayer but leaves the
     * session and the service alive.
     */
    override fun destroy() {
        exoPlayer.stop()
    }

    /**
     * future runs in this service's own Main-dispatcher scope, not in coroutineScope, so
     * cancelling coroutineScope in onDestroy does not cancel it.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<List<MediaItem>> = future {
        OnAddMediaItemsHandler(mediaItems, this@PlayerService).invoke()
    }

    /**
     * The root id depends on whether the user is signed in: "root" leads to the categories,
     * "unauth" to a sign-in prompt. Both roots are browsable, not playable and have empty titles.
     */
    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> {
        return Futures.immediateFuture(
            if (userAuthSession.isAuthMode) {
                LibraryResult.ofItem(getMediaItem("root", false, true), params)
            } else {
                LibraryResult.ofItem(getMediaItem("unauth", false, true), params)
            },
        )
    }

    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        // The branch order matters: exact ids are checked first, and the podcast-id check comes
        // before downloadsRoot. page and pageSize reach only the default handling in the final
        // branch.
        return if (parentId == "unauth") {
            Futures.immediateFuture(
                LibraryResult.ofItemList(
                    listOf(
                        getMediaItem(
                            "signIn",
                            isPlayable = false,
                            isBrowsable = false,
                            title = "You are not signed in!",
                            subTitle = "Sign in on your phone to access Ixmevo",
                        ),
                    ),
                    params,
                ),
            )
        } else if (parentId == "root") {
            // The three categories are built inline with artwork from drawable URIs. Their ids
            // must match listenNowRoot, myPodcastsRoot and myLibraryRoot for the branches below to
            // serve their children.
            Futures.immediateFuture(
                LibraryResult.ofItemList(
                    listOf(
                        MediaItem.Builder()
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setIsBrowsable(true)
                                    .setTitle(getString(R.string.episodes))
                                    .setArtworkUri(getBitmapUri(R.drawable.ic_play_now, this))
                                    .setIsPlayable(false)
                                    .setIsBrowsable(true)
                                    .build(),
                            )
                            .setMediaId(listenNowRoot)
                            .build(),
                        MediaItem.Builder()
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setIsBrowsable(true)
                                    .setTitle(getString(R.string.my_podcasts))
                                    .setArtworkUri(getBitmapUri(R.drawable.ic_home, this))
                                    .setIsPlayable(false)
                                    .setIsBrowsable(true)
                                    .build(),
                            )
                            .setMediaId(myPodcastsRoot)
                            .build(),
                        MediaItem.Builder()
                            .setMediaMetadata(
                                MediaMetadata.Builder()
                                    .setIsBrowsable(true)
                                    .setTitle(getString(R.string.settings))
                                    .setArtworkUri(getBitmapUri(R.drawable.ic_video_library, this))
                                    .setIsPlayable(false)
                                    .setIsBrowsable(true)
                                    .build(),
                            )
                            .setMediaId(myLibraryRoot)
                            .build(),
                    ),
                    params,
                ),
            )
        } else if (parentId == listenNowRoot) {
            // The listen-now list is loaded on the IO dispatcher. The future itself is still tied
            // to the service's Main scope.
            return future {
                withContext(Dispatchers.IO) { OnGetChildrenLoader(this@PlayerService, params).invoke() }
            }
        } else if (parentId == myPodcastsRoot) {
            return future {
                withContext(Dispatchers.IO) { getPodcastChildren(params) }
            }
        } else if (parentId == myLibraryRoot) {
            // Unlike the neighbouring branches, this runs without a switch to IO, so
            // getMyLibraryChildren runs on the Main dispatcher unless it switches itself.
            return future {
                getMyLibraryChildren(params)
            }
        } else if (parentId.contains("podcast-")) {
            // Matches any id containing "podcast-", as made by getMyPodcasts: "podcast-42" is
            // routed here, while "my-podcasts" has matched earlier and does not contain that text
            // anyway.
            return future {
                getPodcastEpisodesChildren(parentId, params)
            }
        } else if (parentId == downloadsRoot) {
            return future {
                withContext(Dispatchers.IO) { getDownloadsChildren(params) }
            }
        }else {
            // Any other parentId, including queueRoot, falls back to the callback's default
            // handling.
            super.onGetChildren(session, browser, parentId, page, pageSize, params)
        }
    }

    /**
     * Used for the two roots and the sign-in entry. The empty default title and subtitle set empty
     * rather than absent metadata.
     */
    private fun getMediaItem(
        mediaId: String,
        isPlayable: Boolean,
        isBrowsable: Boolean,
        title: String = "",
        subTitle: String = "",
    ): MediaItem {
        return MediaItem.Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setIsBrowsable(isBrowsable)
                    .setIsPlayable(isPlayable)
                    .setTitle(title)
                    .setSubtitle(subTitle)
                    .build(),
            )
            .build()
    }

    fun getBitmapUri(drawableId: Int, context: Context): Uri {
        val resourceEntryName = context.resources.getResourceEntryName(drawableId)
        return Uri.parse("android.resource://" + context.packageName + "/drawable/" + resourceEntryName)
    }

    internal suspend fun getMyPodcasts(): List<MediaItem> {
        return try {
            // The filter keeps every non-premium podcast and premium ones only with a
            // subscription. A premium podcast without a subscription is dropped.
            podcastRepository.getMyPodcasts().data?.filter {
                (it.hasSubscription && it.isPremium) || !it.isPremium
            }?.map { podcast ->
                MediaItem.Builder()
                    .setMediaId("podcast-${podcast.id}")
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(podcast.title)
                            .setSubtitle(podcast.authorFullName)
                            .apply {
                                // Artwork is set only when there is an image URL. Podcasts without
                                // one get no artwork URI.
                                if (podcast.imageUrl != null) {
                                    setArtworkUri(
                                        Uri.parse(
                                            podcast.imageUrl,
                                        ),
                                    )
                                }
                            }
                            .setIsPlayable(false)
                            .setIsBrowsable(true)
                            .build(),
                    )
                    .build()
            } ?: emptyList()
        } catch (e: Exception) {
            // A failing repository call gives an empty list, as null data does, so a browser sees
            // an empty category rather than an error.
            emptyList()
        }
    }

    companion object {
        const val NETWORK_FAILURE = "com.example.android.uamp.media.session.NETWORK_FAILURE"
        const val destroyEventName = "destroy_player"
        /**
         * Seconds between backend progress updates in the onCreate loop.
         */
        const val updateThresholdInSeconds: Long = 20
        /**
         * Filter for the local broadcast that destroyListener is registered for in onCreate.
         */
        val destroyEventIntent = IntentFilter(destroyEventName)
    }
}
