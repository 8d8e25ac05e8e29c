/*
 * Hosts navigation and the player. onCreate inflates the binding, wires the bottom tabs to the
 * NavController, sets up the collapsed and expanded player, and starts collectors that turn
 * view-model and sender events into dialogs, snackbars, toasts and navigation. Dependencies and
 * view models are lazy, so each is built on first use, and the view lookups need binding to be
 * assigned first. First-launch work (launch-intent routing, user and flag syncs, consent-gated
 * prompts) runs only when there is no saved state. onNewIntent repeats the routing for later
 * intents, and onResume and onPause pair in-app message registration while re-running the
 * subscription and migration checks.
 */
package com.ixmevo.ui.main

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.DefaultTimeBar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.R
import com.ixmevo.databinding.MainActivityBinding
import com.ixmevo.shared.feature.common.BottomTabs
import com.ixmevo.shared.navigation.NavigationCommandHandler
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.snackbar.IxmevoSnackbar
import com.ixmevo.shared.utils.Event
import com.ixmevo.ui.appRating.RatingDialog
import com.ixmevo.ui.authentication.LoginActivity
import com.ixmevo.ui.player.PlaybackRateSleepConfigurator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

/**
 * Host of the bottom tabs (nav_host_fragment with @xml/main_navigation) and of the collapsed and
 * expanded player (motion scene @xml/main_activity_scene).
 */
@NoTest
class MainActivity : AppCompatActivity() {

    internal lateinit var binding: MainActivityBinding
    private lateinit var navController: NavController

    /**
     * Each collaborator is resolved through its injector on first access, so none exists until
     * onCreate or a later callback first reads it.
     */
    internal val analytics by lazy { AnalyticsInjection(this, null, null) }
    internal val crashlyticsLogger by lazy(FirebaseCrashlyticsLoggerInjector(this, null, null))
    internal val navigator by lazy(NavigatorFactory(this, null, null))
    internal val brazeManager by lazy(BrazeManagerInjector(this, null, null))
    private val brazeLinkNavigation by lazy(BrazeLinkNavigationInjector(this, null, null))
    private val deeplinkHandler by lazy(DeeplinkHandlerInjector(this, null, null))
    private val initialNavigationHandler by lazy(InitialNavigationHandlerInjector(this, null, null))
    private val bottomTabReselectHandler by lazy(BottomTabReselectHandlerInjector(this, null, null))
    private val startupFlowHandler by lazy(StartupFlowHandlerInjector(this, null, null))
    private val dialogSender by lazy { DialogSenderInjection(this, named("main"), null) }
    private val snackbarSender by lazy(SnackbarSenderInjector(this, null, null))
    private val toastSender by lazy(ToastSenderInjector(this, null, null))
    private val connectivityChangesListener by lazy { ConnectivityChangesListenerInjection(this, null, null) }
    private val currentPlayer by lazy { CurrentPlayerInjection(this, null, null) }
    private val exoPlayer by lazy(ExoPlayerInjector(this, null, null))
    private val userSettingsDataStorage by lazy(UserSettingsDataStorageFactory(this, null, null))
    private val userAuthSession by lazy { UserAuthSessionInjection(this, null, null) }
    private val userInfoSession by lazy { UserInfoSessionInjection(this, null, null) }
    private val persistRecentUserId by lazy(PersistRecentUserIdInjector(this, null, null))
    private val tokenRefresh by lazy(TokenRefreshFactory(this, null, null))
    private val pushNotificationsClient by lazy { PushNotificationsClientInjection(this, null, null) }
    private val deviceFeatureFlagsSession by lazy(DeviceFeatureFlagsSessionInjector(this, null, null))
    private val verifySubscriptionState by lazy(VerifySubscriptionStateInjector(this, null, null))
    private val envoyRemainingGifts by lazy(EnvoyRemainingGiftsInjector(this, null, null))
    private val screenViewAnalytics by lazy(ScreenViewAnalyticsInjector(this, null, null))
    private val permissionsHandler by lazy(PermissionsHandlerFactory(this, null, null))
    private val localStorage by lazy(LocalStorageInjector(this, null, null))

    /**
     * NONE skips synchronization. The shown reads all happen in main-thread lifecycle callbacks; a
     * first read from two threads at once could build two instances.
     */
    internal val playerViewModel by lazy(LazyThreadSafetyMode.NONE) { PlayerViewModelProvider(this, null, null, null) }
    internal val playerStatesViewModel by lazy(LazyThreadSafetyMode.NONE) { PlayerStatesViewModelProvider(this, null, null, null) }
    private val globalSnackbarViewModel by lazy(LazyThreadSafetyMode.NONE) { GlobalSnackbarViewModelProvider(this, null, null, null) }
    private val accountMigrationViewModel by lazy(LazyThreadSafetyMode.NONE) { AccountMigrationViewModelProvider(this, null, null, null) }
    private val migrationDialogsViewModel by lazy(LazyThreadSafetyMode.NONE) { MigrationDialogsViewModelProvider(this, null, null, null) }
    private val downloadingViewModel by lazy(LazyThreadSafetyMode.NONE) { DownloadingViewModelProvider(this, null, null, null) }
    private val consentViewModel by lazy(LazyThreadSafetyMode.NONE, ConsentViewModelProvider(this, null, null, null))

    /** Built here, not by Koin: it needs this activity's player view model. */
    internal val playbackRateSleepConfigurator by lazy {
        // First read inside setUpPlayer, after binding has been assigned, where it is then
        // initialised with that binding.
        PlaybackRateSleepConfigurator(exoPlayer, currentPlayer, playerViewModel, userSettingsDataStorage, analytics)
    }

    /** Views of the expanded player's controller layout (exo_player_control_view). */
    internal val exoPlayerBuffering by lazy { ViewCompat.requireViewById<ProgressBar>(binding.mainActivityExpandedPlayer, R.id.exo_buffering) }
    /**
     * Both lookups need binding assigned and the expanded player's layout inflated.
     * requireViewById throws if the id is missing instead of returning null.
     */
    internal val exoPlayerProgress by lazy { ViewCompat.requireViewById<DefaultTimeBar>(binding.mainActivityExpandedPlayer, R.id.exo_progress) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before any lazy view lookup or setUp call below, since they all
        // read it.
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registers the permission launcher, which must happen before the activity is started.
        permissionsHandler.initialize()

        // The host fragment comes from the layout set as content just above, so this lookup has to
        // follow setContentView.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The queue (queue_fragment, in the full player) navigates from outside the nav host.
        Navigation.setViewNavController(binding.root, navController)
        // Tab, player and event wiring run on every creation, including recreation, because the
        // listeners and collectors belong to the old instance and end with it.
        setUpBottomTabs()
        setUpPlayer()
        collectEvents()

        // Navigation commands are collected for the activity's lifetime, through a handler that is
        // also given the bottom tab bar.
        lifecycleScope.launch {
            handleNavigationCommands(NavigationCommandHandler(navController, navigator, this@MainActivity, binding.bottomTabs))
        }
        // A recreated activity keeps its back stack and its state: the launch intent, the syncs and
        // the start-up dialogs are handled once.
        if (savedInstanceState == null) {
            // Both steps share one coroutine, so the launch intent's initial destination is
            // applied before any deep link on it is handled.
            lifecycleScope.launch {
                initialNavigationHandler.handle(intent, navController)
                handleDeeplink(intent)
            }
            lifecycleScope.launch {
                // These steps run in sequence, each starting only after the previous one returns,
                // so the later ones run after the user has been restored and synchronized.
                userInfoSession.restoreFromCache()
                userInfoSession.synchronize()
                persistRecentUserId.execute()
                brazeManager.synchronizeCurrentUser()
            }
            // Flags and gifts load in their own coroutines, independent of the user chain and of
            // each other.
            lifecycleScope.launch { deviceFeatureFlagsSession.synchronize() }
            lifecycleScope.launch { envoyRemainingGifts.fetch() }
            pushNotificationsClient.listenForTokenChanges()

            startupFlowHandler.initialize()
            lifecycleScope.launch {
                // Suspends until the consent flow emits true, so the notification permission
                // request and the migration dialogs only come after it.
                startupFlowHandler.consentDialogFinished.first { it }
                permissionsHandler.tryRequestNotificationsRuntimePermission()
                migrationDialogsViewModel.checkForDialogs()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return this one. Routing repeats here even when
        // state was restored, unlike in onCreate.
        setIntent(intent)
        lifecycleScope.launch {
            initialNavigationHandler.handle(intent, navController)
            handleDeeplink(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // These run on every resume, including a return from another app.
        consentViewModel.loadMessages()
        lifecycleScope.launch { registerInAppMessages() }
        lifecycleScope.launch { verifySubscriptionState.execute() }
        // Back from the browser after an account migration.
        lifecycleScope.launch {
            // Reads the stored migration session id, with a default when nothing is stored, and
            // lets the view model decide whether a result is pending.
            accountMigrationViewModel.checkForMigrationResult(localStorage.getValue("obleraMigrationSessionId", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerInAppMessages in onResume, so in-app messages are registered only
        // while the activity is resumed.
        brazeManager.unregisterInAppMessages()
    }

    /** Click-tracking links are kept until handled; a link stored earlier is handled when the intent has none. */
    private suspend fun handleDeeplink(intent: Intent?) {
        brazeLinkNavigation.storeLink(intent?.data)
        deeplinkHandler.handle(intent?.data ?: brazeLinkNavigation.getStoredLink())
    }

    /** Menu item ids differ from destination ids, so tabs are mapped through BottomTabs. */
    private fun setUpBottomTabs() {
        // An item with no BottomTabs entry returns false and is not selected. Returning true lets
        // the bar mark the item as selected.
        binding.bottomTabs.setOnItemSelectedListener { item ->
            val tab = BottomTabs.entries.firstOrNull { it.id == item.itemId } ?: return@setOnItemSelectedListener false
            bottomTabReselectHandler.onMenuItemClick(tab.destinationId)
            // Navigating only when the destination differs avoids stacking a second copy of the
            // tab's screen. popUpTo with saveState, together with restoreState, keeps one back
            // stack per tab: leaving tab A from a detail page saves that stack, and tapping A
            // later brings the detail page back instead of A's root.
            if (navController.currentDestination?.id != tab.destinationId) {
                navController.navigate(tab.destinationId, null, navOptions {
                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                })
            }
            true
        }
        // Tapping the tab already shown reaches this handler instead of the selection listener.
        binding.bottomTabs.setOnItemReselectedListener(bottomTabReselectHandler::onMenuItemReselected)
        // Keeps the bar in step when a tab is reached by back or by navigation.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            BottomTabs.entries.firstOrNull { it.destinationId == destination.id }?.let {
                // Destinations that match no BottomTabs entry leave the checked item unchanged.
                binding.bottomTabs.menu.findItem(it.id)?.isChecked = true
            }
        }
    }

    private fun setUpPlayer() {
        CastButtonFactory.setUpMediaRouteButton(applicationContext, binding.castButton)
        playbackRateSleepConfigurator.init(binding)
        // Every change of the current player goes through PlayerSwitchHandler, which is given a
        // state listener built for this activity.
        currentPlayer.player.observe(this, ObserverAdapter(PlayerSwitchHandler(PlayerStateListener(this), this)))
        playerViewModel.showPlayer.observe(this, ObserverAdapter(::showCollapsedPlayer))
        // Only a content of true cancels the pending pause job; false or null does nothing.
        playerViewModel.resetSleepTimer.observe(this, ObserverAdapter { event: Event<Boolean> ->
            if (event.getContentIfNotHandled() == true) playbackRateSleepConfigurator.cancelPausePlaybackJob(binding)
        })
        binding.mainActivityRoot.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
            // Only completion at the end set logs the big-player screen view; reaching any other
            // state logs nothing.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (currentId == R.id.end) screenViewAnalytics.bigPlayer()
            }
        })
    }

    /** The collapsed player is shown in the start set only while there is something to play. */
    private fun showCollapsedPlayer(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        // Only the start constraint set is edited, and updateState applies it right away. The drag
        // trigger is shown and hidden together with the collapsed player. A null set leaves the
        // layout as it is.
        binding.mainActivityRoot.getConstraintSet(R.id.start)?.let { set ->
            set.setVisibility(R.id.main_activity_collapsed_player, visibility)
            set.setVisibility(R.id.main_activity_drag_trigger, visibility)
            binding.mainActivityRoot.updateState(R.id.start, set)
        }
    }

    private fun collectEvents() {
        // Each collector runs in lifecycleScope until the activity is destroyed. A recreated
        // activity starts new ones through onCreate.
        lifecycleScope.launch { dialogSender.events.collect(IxmevoDialogCollector(this@MainActivity)) }
        lifecycleScope.launch { snackbarSender.snackbars.collect(IxmevoSnackbarCollector(this@MainActivity)) }
        lifecycleScope.launch { toastSender.toasts.collect(IxmevoToastCollector(this@MainActivity)) }
        lifecycleScope.launch { globalSnackbarViewModel.snackbarMessage.collect(SnackbarEventCollector(this@MainActivity)) }
        // LiveData sources are turned into flows so that the same collector types serve them and
        // the flow-based sources alike.
        lifecycleScope.launch { playerViewModel.errors.asFlow().collect(SnackbarEventCollector(this@MainActivity)) }
        lifecycleScope.launch { downloadingViewModel.errors.asFlow().collect(SnackbarEventCollector(this@MainActivity)) }
        lifecycleScope.launch {
            downloadingViewModel.downloadConfirmationEvent.asFlow().collect(SnackbarEventCollector(this@MainActivity))
        }
        lifecycleScope.launch { accountMigrationViewModel.errors.collect(DialogEventCollector(this@MainActivity)) }
        lifecycleScope.launch { playerViewModel.currentPlaying.collect(PlayerEpisodeCollector(this@MainActivity)) }
        lifecycleScope.launch { playerViewModel.expandPlayer.collect(TransitionStateCollector(this@MainActivity)) }

        // LiveData observers owned by this activity deliver only while it is at least started.
        downloadingViewModel.showConfirmationDialog.observe(this, ObserverAdapter { event ->
            event.getContentIfNotHandled()?.let { episode ->
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.remove_download)
                    .setMessage(episode.title)
                    .setPositiveButton(R.string.remove_download) { _, _ -> downloadingViewModel.removeDownloadConfirmed(episode) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        })
        // A content of true opens the rating dialog without a tag; anything else is ignored.
        migrationDialogsViewModel.showRatingDialog.observe(this, ObserverAdapter { event ->
            if (event.getContentIfNotHandled() == true) RatingDialog().show(supportFragmentManager, null)
        })
        // Confirming passes both episode lists from the event to downloadAll; cancel only closes
        // the dialog.
        migrationDialogsViewModel.showDownloadMigrationDialog.observe(this, ObserverAdapter { event ->
            event.getContentIfNotHandled()?.let { data ->
                MaterialAlertDialogBuilder(this)
                    .setMessage(data.message)
                    .setPositiveButton(R.string.ok) { _, _ -> downloadingViewModel.downloadAll(data.episodes, data.dbEpisodes) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        })

        // Session ends (expired Oblera session, failed token refresh) lead back to login.
        userAuthSession.obleraUserSessionExpired.observe(this, ObserverAdapter(::navigateToLogin))
        tokenRefresh.navigateToLogin.observe(this, ObserverAdapter(::navigateToLogin))

        lifecycleScope.launch {
            // Only a content of false, meaning disconnected, shows the snackbar. True or null
            // shows nothing.
            connectivityChangesListener.connectedState.collect { isConnected ->
                if (isConnected.getContentIfNotHandled() == false) {
                    snackbarSender.send(IxmevoSnackbar(R.string.no_internet_title, IxmevoSnackbar.Anchor.BottomBarrier))
                }
            }
        }
    }

    private fun navigateToLogin(event: Event<Boolean>) {
        // finish removes this activity, so back from login does not return to it. A null or false
        // content is ignored.
        if (event.getContentIfNotHandled() == true) {
            startActivity(LoginActivity.getIntent(this, false))
            finish()
        }
    }

    companion object {
        /**
         * Extra key under which the destination travels inside the intent.
         */
        private const val DESTINATION_KEY = "destination"

        /**
         * Opens MainActivity at a destination such as "downloads" or "episode:42" (read by
         * InitialNavigationHandler). The request code is per call, so earlier intents keep their
         * destination.
         */
        fun getDeepLinkPendingIntent(context: Context, destination: String): PendingIntent {
            val intent = Intent(context, MainActivity::class.java).apply {
                // SINGLE_TOP sends the intent to onNewIntent when this activity is already on top,
                // instead of creating another instance.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(DESTINATION_KEY, destination)
            }
            // The millisecond clock is cut to Int, keeping its low 32 bits. FLAG_UPDATE_CURRENT
            // replaces the extras of a matching pending intent that has the same code, and
            // FLAG_IMMUTABLE stops senders from altering the intent.
            return PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
