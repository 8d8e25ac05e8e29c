/*
 * Tests how links reach and drive the app. Manifest routing is checked by resolving view intents
 * through the package manager, then starting MainActivity, SplashScreen or LoginActivity with
 * them. Other tests cover the share sheet, gift sharing with its quota and analytics, and the
 * chooser callback. handled() feeds links straight to the resolved DeeplinkHandler and reads what
 * a FakeNavigator was asked. That fake, and a debug analytics logger, are put into the global Koin
 * context with loadKoinModules before the code that uses them is resolved or any activity is
 * built. Every MainActivity started through main() is ended in tearDown.
 */
package com.ixmevo

import android.app.PendingIntent
import android.content.ComponentName
import com.ixmevo.shared.feature.sharing.ShareBroadcastReceiver
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.ixmevo.ui.episode.EpisodeDetailsDialog
import com.ixmevo.PodcastPageTest.Companion.service
import com.ixmevo.PodcastPageTest.Companion.viewModel
import com.ixmevo.application.IxmevoApplicationFields
import com.ixmevo.deeplink.BrazeLinkNavigation
import com.ixmevo.deeplink.DeeplinkHandler
import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.DebugAnalyticsLogger
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.models.EnvoyLinkRequestBody
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.navigation.NavigationCommand
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.test.fake.FakeNavigator
import com.ixmevo.ui.authentication.LoginActivity
import com.ixmevo.ui.main.MainActivity
import com.oblera.account.webflows.client.StandInLoginActivity
import com.ixmevo.ui.main.SplashScreen
import com.ixmevo.ui.main.home.HomeViewModel
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** Link sharing (45), gift sharing (46), the share receiver (47) and deep links (48), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class, qualifiers = "w411dp-h1600dp")
class LinksTest : BackendTest() {
    /**
     * Filled by main() so tearDown can end every activity a test started.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /** MainActivity started with [intent], ended with the test. */
    private fun main(intent: Intent? = null) =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup()

    @After
    fun tearDown() {
        // The activities are ended first, then the test waits for the app's outstanding backend
        // calls, so none of them run into the next test.
        Screen.end(started)
        TestBackend.awaitAppCalls()
    }

    /**
     * A getter, so each use reads the current global context rather than one captured at
     * construction.
     */
    private val koin get() = GlobalContext.get()

    /** A link given to the app: the manifest must send it to MainActivity, which is started with it. */
    private fun linkIntent(link: String): Intent {
        // A browsable view intent, as a browser would send. queryIntentActivities resolves it
        // against the manifest's intent filters, and setClassName then makes it explicit for
        // buildActivity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = koin.get<android.content.Context>()
        val handlers = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
        assertTrue("$link goes to $handlers", MainActivity::class.java.name in handlers)
        return intent.setClassName(app, MainActivity::class.java.name)
    }

    /**
     * Returns whether the text appeared. On failure it prints every text shown, to help diagnose
     * the test.
     */
    private fun shows(activity: MainActivity, text: String) =
        Screen.waitUntil { text in Screen.texts(activity) }.also { if (!it) println("SHOWN ${Screen.texts(activity)}") }

    /**
     * The service's episode converted to the UI model that openEnvoySharingModal takes.
     */
    private fun episode(id: Long) = EpisodeUIModel.fromEpisode(runBlocking { service().getEpisode(id) })

    /** Gift-sharing analytics also kept in a debug build's in-memory list (as the developer options show them). */
    private fun debugAnalytics(): DebugAnalyticsLogger {
        // Delegates every application field to IxmevoApplicationFields except isDebugBuild, which
        // is forced to true.
        val logger = DebugAnalyticsLogger(object : com.ixmevo.shared.app.ApplicationFields by IxmevoApplicationFields() {
            override val isDebugBuild = true
        })
        // Replaces the facade with a composite of two loggers Koin resolves plus this one. Callers
        // do this before main(), so the app resolves the new facade.
        loadKoinModules(module { single { EnvoyAnalyticsLoggerFacade(CompositeAnalyticsLogger(get(), logger, get())) } })
        return logger
    }

    @Test
    fun anAppLinkOpensItsScreen() {
        // A custom-scheme link for podcast id 1. Both texts must appear on the page it opens.
        val activity = main(linkIntent("ixmevo://podcast?id=1")).get()
        assertTrue(shows(activity, "The Great Herring Bake-Off"))
        assertTrue(shows(activity, "Laughing Lighthouse"))
    }

    @Test
    fun webLinksToAnEpisodeAndAPodcastOpenTheirPages() {
        // A web link to episode 503, whose title is checked.
        val controller = main(linkIntent("https://www.ixmevo.com/se/avsnitt/503"))
        assertTrue(shows(controller.get(), "The Lake House, Part 3"))

        // A link given while the app is open comes as a new intent.
        controller.newIntent(linkIntent("https://www.ixmevo.com/no/podkast/laughing-lighthouse"))
        // The second link arrives through newIntent on the same controller, not as a fresh
        // activity.
        assertTrue(shows(controller.get(), "The Great Herring Bake-Off"))
    }

    @Test
    fun theLaunchLinksEpisodeIsOpenedAfterTheSplash() {
        // The link goes to SplashScreen. The intent it starts must target MainActivity, and
        // starting MainActivity with that very intent must still open episode 503, so the link
        // data is carried through.
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ixmevo.com/?episode=503"))
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        val next = Screen.nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val activity = main(next).get()
        assertTrue(shows(activity, "The Lake House, Part 3"))
    }

    @Test
    @Config(application = HostApplication::class)
    fun theWebLoginsRedirectOpensTheSignIn() {
        // Runs under HostApplication. The manifest must route this path to LoginActivity, and the
        // next activity LoginActivity starts must be the asserted web-flow login class.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/se/login-app"))
        val handlers = koin.get<android.content.Context>().packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
        assertTrue("$handlers", LoginActivity::class.java.name in handlers)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent.setClassName(koin.get<android.content.Context>(), LoginActivity::class.java.name)).setup().get()
        assertEquals(StandInLoginActivity::class.java.name, Screen.nextStarted(login)?.component?.className)
    }

    @Test
    fun sharingAnEpisodeOpensTheShareSheetWithItsLink() {
        val activity = main(linkIntent("ixmevo://episode?id=503")).get()
        assertTrue(shows(activity, "The Lake House, Part 3"))
        // The episode page is an EpisodeDetailsDialog inside the nav host's child fragments.
        // Clicking more_wrapper opens a popup menu, and its share item is fired by id.
        val page = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<EpisodeDetailsDialog>().single().requireView()
        page.findViewById<View>(R.id.more_wrapper)!!.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.episode_share_menu_item, 0)

        // The chooser wraps the send intent in EXTRA_INTENT. The deprecated untyped-key overload
        // is used, hence the suppression.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Share: www.ixmevo.com/se/avsnitt/503", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aGiftLinkIsSharedAndTheChosenAppIsLogged() {
        val analytics = debugAnalytics()
        val activity = main().get()
        // The sharing modal is opened through HomeViewModel directly instead of through the UI.
        activity.viewModel<HomeViewModel>().openEnvoySharingModal(episode(503))
        assertTrue(shows(activity, "You can gift 5 episodes this month."))

        Screen.click(activity, "Share gift")
        val chooser = Screen.nextStarted(activity)!!
        @Suppress("DEPRECATION")
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.contains("/pages/gift-503-"))
        // Sharing used one gift: the quota reads 5 in the modal and 4 afterwards.
        assertEquals(4, runBlocking { service().getGiftsQuotas(1) }.body()!!.giftsRemaining)

        // The system tells the app which app the person chose, through the callback the share sheet was given.
        val callback = PendingIntent.getBroadcast(activity, 100, Intent(activity, ShareBroadcastReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
        // The fill-in intent carries the chosen component, as the system adds it.
        callback.send(activity, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.messenger", "com.messenger.Share")))
        // The component is logged in short flattened form: package com.messenger with class
        // com.messenger.Share gives "com.messenger/.Share". One of the event's values must be the
        // shared link.
        assertTrue(Screen.waitUntil {
            analytics.getEventsDescending().asSequence().any {
                it.first == "click_choose_share_medium" && it.second["share_medium"] == "com.messenger/.Share" && it.second.values.contains(link)
            }
        })
    }

    @Test
    fun aDoubleTapOnShareGiftUsesOneGift() {
        val activity = main().get()
        activity.viewModel<HomeViewModel>().openEnvoySharingModal(episode(503))
        assertTrue(shows(activity, "Share gift"))
        val gifts = runBlocking { service().getGiftsQuotas(1) }.body()!!.giftsRemaining

        Screen.click(activity, "Share gift")
        Screen.click(activity, "Share gift")
        assertTrue(Screen.nextStarted(activity) != null)
        // Waits for the backend calls from both clicks before reading the quota, which must have
        // dropped by exactly one.
        TestBackend.awaitAppCalls()
        assertEquals(gifts - 1, runBlocking { service().getGiftsQuotas(1) }.body()!!.giftsRemaining)
    }

    @Test
    @Config(application = GiftGiverHost::class)
    fun aGiftRefusedForAUsedUpQuotaShowsAnError() {
        val analytics = debugAnalytics()
        // Spends gifts for this host's user until one remains, for example 5, 4, 3 and 2 down to
        // 1. If the count starts at 1 or below, the loop does not run.
        while (runBlocking { service().getGiftsQuotas(1) }.body()!!.giftsRemaining > 1) {
            runBlocking { service().getGiftLink(EnvoyLinkRequestBody(101)) }
        }
        val activity = main().get()
        activity.viewModel<HomeViewModel>().openEnvoySharingModal(episode(503))
        assertTrue(shows(activity, "Share gift"))
        // The last gift goes on another device before this one is shared: the backend answers 403.
        runBlocking { service().getGiftLink(EnvoyLinkRequestBody(101)) }

        Screen.click(activity, "Share gift")
        // The refused gift shows a toast, logs the quota event and starts no chooser.
        assertTrue(Screen.waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" })
        assertTrue(analytics.getEventsDescending().asSequence().any { it.first == "view_exceeded_quota_error" })
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun linksTheAppDoesNotKnowChangeNothing() {
        val activity = main(linkIntent("https://www.ixmevo.com/se/om-oss")).get()
        // The condition never holds, so this waits out the full time and gives any navigation the
        // chance to happen.
        Screen.waitUntil(2) { false }
        assertEquals(IxmevoDestinations.home.id, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        // App links of no screen and links of other sites are not the app's.
        listOf("ixmevo://nowhere?id=1", "https://www.example.org/se/avsnitt/503").forEach { link ->
            val handlers = koin.get<android.content.Context>().packageManager
                .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0).map { it.activityInfo.name }
            // These links must not resolve to MainActivity at all.
            assertFalse(link, MainActivity::class.java.name in handlers)
        }
    }

    /** A navigator that records what it is asked, put in the app's place before the deep-link code is made. */
    private val navigator by lazy { FakeNavigator().also { fake -> loadKoinModules(module { single<Navigator> { fake } }) } }

    /** Runs [link] through the app's deep-link handler and gives the navigation it asked for, if any. */
    private fun handled(link: String): NavigationCommand.NavigateTo? {
        // Clearing first makes lastCommand reflect only this link. The result is null when nothing
        // was asked or the last command is not a NavigateTo.
        navigator.clearCommandsList()
        runBlocking { koin.get<DeeplinkHandler>().handle(Uri.parse(link)) }
        return navigator.lastCommand as? NavigationCommand.NavigateTo
    }

    @Test
    fun appLinksNameTheirScreensByHostOrPath() {
        // The destination is chosen by host for the custom scheme and by path for web links, and
        // ids and slugs travel in the args bundle. An ftp link yields no navigation.
        assertEquals(IxmevoDestinations.home, handled("ixmevo://home")?.navigationDestination)
        handled("ixmevo://category?id=2")!!.run {
            assertEquals(IxmevoDestinations.categoryDetail, navigationDestination)
            assertEquals(2L, args?.getLong("category_id"))
        }
        handled("ixmevo://episode?id=503")!!.run {
            assertEquals(IxmevoDestinations.episodeDetails, navigationDestination)
            assertEquals(503L, args?.getLong("episode_id"))
        }
        handled("https://www.ixmevo.com/fi/podcast/pocket-improv")!!.run {
            assertEquals(IxmevoDestinations.podcastDetails, navigationDestination)
            assertEquals("pocket-improv", args?.getString("podcast_slug"))
        }
        assertNull(handled("ftp://www.ixmevo.com/se/avsnitt/503"))
    }

    @Test
    fun anAppLinkWhoseIdIsNoNumberOpensThePodcastByItsSlug() {
        // An id that is not a number falls back to the slug parameter.
        handled("ixmevo://podcast?id=pocket&slug=pocket-improv")!!.run {
            assertEquals(IxmevoDestinations.podcastDetails, navigationDestination)
            assertEquals("pocket-improv", args?.getString("podcast_slug"))
        }
    }

    @Test
    fun theSubscriptionLinkOfThisUserOpensTheWelcomeAndAnotherUsersLogsOut() {
        val userInfoSession = koin.get<UserInfoSession>()
        // Synchronizing first makes userId known. A link naming this user leads to the welcome
        // screen. Another user's id yields no navigation and ends auth mode asynchronously, hence
        // the wait.
        runBlocking { userInfoSession.synchronize() }
        val welcome = handled("https://podcasts.example/se/subscription-flow?userId=${userInfoSession.userId}")
        assertEquals("welcome_premium_fragment", welcome?.navigationDestination?.name)

        assertNull(handled("https://podcasts.example/se/subscription-flow?userId=someone-else"))
        assertTrue(Screen.waitUntil { !koin.get<UserAuthSession>().isAuthMode })
    }

    @Test
    fun theMigrationLinkOfAFinishedMigrationLogsOut() {
        // The person finished the account migration in the browser.
        val session = runBlocking { service().createMigrationDialogId() }
        // The migration is completed on the backend before its link arrives.
        runBlocking { service().migrateAccount(session) }
        handled("https://podcasts.example/se/migration-success?migrationSessionId=$session")
        assertTrue(Screen.waitUntil { !koin.get<UserAuthSession>().isAuthMode })
    }

    @Test
    fun aClickTrackingLinkIsFollowedAndItsDestinationOpened() {
        val origin = System.getProperty("ixmevo.serviceUrl")!!.substringBefore("/mobile")
        assertNull(handled("$origin/f/app/abc"))
        // The tracking host answers; a page of no podcast or episode leads home.
        assertTrue(Screen.waitUntil { navigator.lastNavigationCommandDestinationName == IxmevoDestinations.home.name })
        assertNull(runBlocking { koin.get<DataStoreLocalStorage>().getValueOrNull(stringPreferencesKey("braze_deep_link")) })
    }

    @Test
    fun brazeLinksOpenAKnownPodcastOrAnEpisodeAndNothingForAnUnknownSlug() {
        // Cleared before BrazeLinkNavigation is resolved, which also puts the fake navigator into
        // Koin first.
        navigator.clearCommandsList()
        val braze = koin.get<BrazeLinkNavigation>()
        runBlocking { braze.navigateBrazeLink("https://media.example/se/podcast/laughing-lighthouse") }
        // The slug resolves to podcast_id 1 and the episode path to episode_id 503. An unknown
        // slug asks for nothing.
        assertEquals(1L, (navigator.lastCommand as NavigationCommand.NavigateTo).args?.getLong("podcast_id"))
        runBlocking { braze.navigateBrazeLink("https://media.example/fi/jakso/503") }
        assertEquals(503L, (navigator.lastCommand as NavigationCommand.NavigateTo).args?.getLong("episode_id"))

        navigator.clearCommandsList()
        runBlocking { braze.navigateBrazeLink("https://media.example/se/podcast/no-such-show") }
        assertNull(navigator.lastCommand)
    }
}

/** A user who signed in with Oblera in an earlier run and shares gifts (the stand-in backend keeps a quota a user). */
class GiftGiverHost : SignedInAs("giver@example.com")
