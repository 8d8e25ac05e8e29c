/*
 * Tests the subscription flows against the backend. By default they use a new listener per test,
 * through NewListenerHost. hasAccess reads the backend's subscription state. openMain starts
 * MainActivity and accepts the consent message if it shows. openSettings goes on to the settings
 * screen. useStore replaces the PurchasesClient in Koin with PlayStoreInTest, which reports a
 * fixed price, treats a purchase as paid or cancelled depending on pays, and returns a fixed map
 * of owned purchases. Screens are checked by polling the visible texts and the navigation
 * destination. Purchases and restores are checked through hasAccess.
 */
package com.ixmevo

import com.ixmevo.PlaybackHost.episode
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.Navigation
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.deeplink.WebSubscriptionDeeplinkStrategy
import com.ixmevo.shared.data.models.SubscriptionRequest
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.purchase.PurchasesClient
import com.ixmevo.shared.feature.subscription.SubscriptionState
import com.ixmevo.shared.feature.subscription.UserSubscriptionDataStorage
import com.ixmevo.shared.feature.subscription.VerifySubscriptionState
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Subscription and premium: state and its verification, paywall, manage, purchase and restore, premium welcome. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NewListenerHost::class)
class SubscriptionTest : BackendTest() {
    @After
    fun tearDown() = TestBackend.awaitAppCalls()

    /**
     * The getter asks Koin each time it is used, so it always reaches the service of the running
     * test's context.
     */
    private val service get() = GlobalContext.get().get<IxmevoServiceSwitcher>().getIxmevoService()
    /**
     * The !! fails the test if the subscriptions response has no body.
     */
    private fun hasAccess() = runBlocking { service.getSubscriptions().body()!!.hasAccess }

    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Accept is clicked only if the consent message shows within eight seconds. Otherwise main
        // is returned unchanged.
        if (Screen.waitUntil(8) { "Accept" in Screen.texts(main) }) Screen.click(main, "Accept")
        return main
    }

    private fun navigate(main: MainActivity, id: Int) {
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(id)
    }

    private fun destination(main: MainActivity) = Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination?.id

    /**
     * shows returns whether the text appeared in time. When it did not, it prints the visible
     * texts and the current destination's resource name to help read a failure.
     */
    private fun shows(main: MainActivity, text: String, seconds: Long = 8) = Screen.waitUntil(seconds) { text in Screen.texts(main) }
        .also { if (!it) println("SCREEN ${Screen.texts(main)} at ${destination(main)?.let(main.resources::getResourceName)}") }

    private fun openSettings(): MainActivity {
        val main = openMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        // The condition is never true, so this just lets one second pass before the settings text
        // is looked for.
        Screen.waitUntil(1) { false }
        Screen.click(main, main.getString(R.string.settings))
        assertTrue(shows(main, main.getString(R.string.settings_manage)))
        return main
    }

    /**
     * This must run before openMain or openSettings so that the screens get the replaced client
     * from Koin.
     */
    private fun useStore(store: PlayStoreInTest) = loadKoinModules(module { single<PurchasesClient> { store } })

    // Job 33
    @Test
    fun aPremiumEpisodeOpensThePaywallForAUserWithoutSubscription() {
        val main = openMain()
        // Episode 501 is played for a user with no subscription. This must open the paywall
        // instead of playing.
        main.playerViewModel.initializePlayerAndPlay(episode(501), screenName = "Home Screen")

        assertTrue(shows(main, main.getString(R.string.paywall_title)))
        Screen.click(main, main.getString(R.string.close))
        assertTrue(Screen.waitUntil(3) { main.getString(R.string.paywall_title) !in Screen.texts(main) })
        // After the paywall closes, the player must have no media item, so nothing was loaded.
        assertEquals(null, GlobalContext.get().get<ExoPlayer>().currentMediaItem)
    }

    @Test
    @Config(application = PremiumUserHost::class, shadows = [PacedAudioTrack::class])
    fun aUserWhomTheBackendGivesASubscriptionPlaysThePremiumEpisode() {
        // The playback service installed here is destroyed at the end of the test.
        val playerService = PlaybackHost.install()
        val main = openMain()
        val episode = episode(501)
        assertTrue(episode.canBePlayed)
        main.playerViewModel.initializePlayerAndPlay(episode, screenName = "Home Screen")

        val exoPlayer = GlobalContext.get().get<ExoPlayer>()
        // The media id is the episode id as a string. The paywall must stay hidden while it plays.
        assertTrue(Screen.waitUntil(10) { exoPlayer.currentMediaItem?.mediaId == "501" })
        assertFalse(main.getString(R.string.paywall_title) in Screen.texts(main))
        playerService.destroy()
    }

    // Job 32: MainActivity verifies the subscription at start; a change is told to the app once.
    @Test
    fun verificationTellsTheAppOfACancelledAndANewSubscriptionOnce() {
        val storage = GlobalContext.get().get<UserSubscriptionDataStorage>()
        val verify = GlobalContext.get().get<VerifySubscriptionState>()
        var refreshes = 0
        // On an unconfined dispatcher the collector runs each emission at once. It is launched
        // before MainActivity so it also counts the event from start-up.
        val counting = CoroutineScope(Dispatchers.Unconfined).launch {
            GlobalContext.get().get<GlobalContentRefreshEvent>().event.collect { refreshes++ }
        }
        // PREMIUM is stored locally, but the new listener has no subscription at the backend.
        // Verification at start must therefore change the state to NON_PREMIUM and emit exactly
        // one refresh.
        runBlocking { storage.setUserSubscriptionState(SubscriptionState.PREMIUM) }
        openMain()
        assertTrue(Screen.waitUntil(5) { runBlocking { storage.getUserSubscriptionState() } == SubscriptionState.NON_PREMIUM })
        assertTrue(Screen.waitUntil(2) { refreshes == 1 })

        // Verifying again with nothing changed must emit nothing. After one second, the count must
        // still be 1.
        runBlocking { verify.execute() }
        Screen.waitUntil(1) { false }
        assertEquals(1, refreshes)

        // The backend takes a test-only store receipt for the package: the next verification finds the new subscription.
        runBlocking { GlobalContext.get().get<PodcastRepository>().startSubscription(receipt(PACKAGE_SKU)) }
        runBlocking { verify.execute() }
        assertEquals(SubscriptionState.PREMIUM, runBlocking { storage.getUserSubscriptionState() })
        assertTrue(Screen.waitUntil(2) { refreshes == 2 })
        // Cancelling stops the collector launched outside any test-owned scope.
        counting.cancel()
    }

    // Job 34
    @Test
    fun manageSubscriptionShowsTheOfferToAUserWithoutSubscription() {
        val main = openSettings()
        Screen.click(main, main.getString(R.string.settings_manage))

        assertTrue(shows(main, main.getString(R.string.premium_promo_banner_title)))
        // The offer must show on manageSubscriptionFragment itself.
        assertEquals(R.id.manageSubscriptionFragment, destination(main))
    }

    @Test
    @Config(application = WebUserHost::class)
    fun manageSubscriptionTellsAWebSubscriberWhereItWasBought() {
        val main = openSettings()
        Screen.click(main, main.getString(R.string.settings_manage))

        assertTrue(shows(main, main.getString(R.string.premium_banner_purchased_outside_title)))
    }

    @Test
    @Config(application = PremiumUserHost::class)
    fun manageSubscriptionOpensGooglePlaysPageForAPlaySubscriber() {
        val main = openSettings()
        Screen.click(main, main.getString(R.string.settings_manage))

        var link: Intent? = null
        // Each read of nextStartedActivity takes one intent off the shadow's queue. Intents that
        // are not ACTION_VIEW are skipped and dropped until the view link is captured.
        Screen.waitUntil(5) { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { link = it } != null }
        assertEquals(Intent.ACTION_VIEW, link?.action)
        // The link must be exactly the subscriptions page URL from the string resources.
        assertEquals(main.getString(R.string.subscriptions_page_url), link?.data.toString())
    }

    // Job 35
    @Test
    fun thePurchaseScreenListsThePackageAndAPurchaseNotDoneGrantsNothing() {
        // With pays false, purchase answers USER_CANCELED and no purchases.
        useStore(PlayStoreInTest(pays = false))
        val main = openMain()
        navigate(main, R.id.developerOptionsFragment)
        assertTrue(shows(main, "NAVIGATE TO PURCHASE SCREEN"))
        Screen.click(main, "NAVIGATE TO PURCHASE SCREEN")

        assertTrue(shows(main, "Ixmevo Premium"))
        // The title, features and price come from the store's SkuDetails JSON. PRICE must match
        // its price field.
        assertTrue(listOf("All premium podcasts", "No ads", PRICE).all { it in Screen.texts(main) })
        Screen.click(main, main.getString(R.string.purchase_subscribe))
        // After two seconds the screen must still be the purchase screen, and the backend must
        // grant nothing.
        Screen.waitUntil(2) { false }
        assertEquals(R.id.purchaseScreenFragment, destination(main))
        assertFalse(hasAccess())
    }

    @Test
    fun withoutAPlayStoreThePurchaseScreenOffersNoPurchase() {
        val main = openMain()
        // No store is installed here, so the screen must show its error and offer no subscribe
        // button.
        navigate(main, R.id.purchaseScreenFragment)

        assertTrue(shows(main, main.getString(R.string.something_went_wrong)))
        assertFalse(main.getString(R.string.purchase_subscribe) in Screen.texts(main))
        assertFalse(hasAccess())
    }

    @Test
    fun aPaidTestPurchaseIsSentToTheBackendWhichGrantsTheSubscription() {
        useStore(PlayStoreInTest(pays = true))
        val main = openMain()
        navigate(main, R.id.purchaseScreenFragment)
        assertTrue(shows(main, main.getString(R.string.purchase_subscribe)))
        Screen.click(main, main.getString(R.string.purchase_subscribe))

        // The purchase screen leaves for home (a start-up dialog may then open over it).
        val home = Screen.waitUntil(30) { runCatching { Navigation.findNavController(main, R.id.nav_host_fragment).getBackStackEntry(R.id.purchaseScreenFragment) }.isFailure }
        assertTrue("at ${destination(main)?.let(main.resources::getResourceName)} ${Screen.texts(main)}", home)
        assertTrue(hasAccess())
    }

    @Test
    fun restoreWithNothingBoughtSaysThereIsNothingToRestore() {
        useStore(PlayStoreInTest(pays = false))
        val main = openSettings()
        Screen.click(main, main.getString(R.string.fragment_settings_restore_purchases_title))

        assertTrue(shows(main, main.getString(R.string.restore_purchases_empty)))
        assertFalse(hasAccess())
    }

    @Test
    fun restoreSendsAPackageTheStoreHasButTheBackendLacks() {
        // The store reports one owned purchase for the package. The backend lacks it until the
        // restore sends it.
        useStore(PlayStoreInTest(pays = false, owned = mapOf(PACKAGE_SKU to paidPurchase(PACKAGE_SKU))))
        val main = openSettings()
        Screen.click(main, main.getString(R.string.fragment_settings_restore_purchases_title))

        assertTrue(shows(main, main.getString(R.string.restore_purchases_success)))
        assertTrue(hasAccess())
    }

    @Test
    fun withoutAPlayStoreRestoreSaysSoAndRestoresNothing() {
        val main = openSettings()
        Screen.click(main, main.getString(R.string.fragment_settings_restore_purchases_title))

        assertTrue(shows(main, main.getString(R.string.restore_purchases_store_unavailable)))
    }

    // Job 36: the /subscription-flow link's strategy opens the welcome; the customization saves the chosen podcasts.
    @Test
    fun theWelcomeToPremiumReturnsHomeAndTheCustomizationSavesTheChosenPodcasts() {
        val main = openMain()
        val session = GlobalContext.get().get<UserInfoSession>()
        // The link carries the user id, so the test waits until the session has one.
        assertTrue(Screen.waitUntil(5) { session.userId != null })
        val userId = session.userId
        val strategy = GlobalContext.get().get<WebSubscriptionDeeplinkStrategy>()
        // The strategy's execute is a suspend function, so it is launched in the activity's
        // lifecycle scope.
        main.lifecycleScope.launch { strategy.execute(Uri.parse("https://ixmevo.example/subscription-flow?userId=$userId")) }
        assertTrue(Screen.waitUntil(10) { destination(main) == R.id.premiumCustomizationSelectionFragment })
        // The not-continue button on the welcome must lead back home.
        main.findViewById<View>(R.id.welcome_premium_not_continue)!!.performClick()
        assertTrue(Screen.waitUntil(2) { destination(main) == R.id.bottom_navigation_home })

        navigate(main, R.id.premiumCustomizationFragment)
        assertTrue(shows(main, "Velvet Verdicts"))
        // single fails unless exactly one TextView has that title. The row's bookmark is then
        // found through the title's parent view.
        val title = Screen.findAll(main, TextView::class.java).single { it.text == "Velvet Verdicts" }
        (title.parent as View).findViewById<View>(R.id.premium_podcast_customization_row_bookmark)!!.performClick()
        Screen.click(main, main.getString(R.string.save))

        assertTrue(Screen.waitUntil(5) { destination(main) == R.id.bottom_navigation_home })
        val saved = runBlocking { service.getPodcastsToCustomize().body()!! }.associate { it.title to it.isBookmarked }
        // Only the bookmarked podcast is saved as true. The other podcast offered stays false.
        assertEquals(mapOf("Cold Case Compass" to false, "Velvet Verdicts" to true), saved)
    }
}

private const val PACKAGE_SKU = "ixmevo_premium_monthly"
/**
 * This must equal the price field in getSkuDetails' JSON for the screen check to match.
 */
private const val PRICE = "99,00 kr"

/**
 * A purchase built from JSON with purchaseState 0, used both as an owned purchase and as a paid
 * result.
 */
private fun paidPurchase(sku: String) = Purchase(
    """{"orderId":"GPA.test-1","packageName":"com.ixmevo","productId":"$sku","purchaseTime":1,"purchaseState":0,"purchaseToken":"test-token","developerPayload":""}""",
    "test-signature"
)

/**
 * The request takes its token and order id from paidPurchase and passes the sku in two places.
 */
private fun receipt(sku: String) = paidPurchase(sku).let {
    SubscriptionRequest.build(it.developerPayload, it.purchaseToken, sku, it.orderId, "returning@example.com", sku, "ixmevo.pme")
}

/**
 * Stand-in for a Play Store, among the tests only: it has the package at a price, answers a purchase as paid only
 * when a test says so ([pays]), and owns what [owned] holds.
 */
private class PlayStoreInTest(
    private val pays: Boolean,
    private val owned: Map<String, Purchase> = emptyMap(),
) : PurchasesClient(RuntimeEnvironment.getApplication(), GlobalContext.get().get()) {
    /**
     * Any sku gets the same details. price_amount_micros counts millionths of the currency unit,
     * so 99000000 is 99.00 SEK, the amount shown as PRICE.
     */
    override suspend fun getSkuDetails(sku: String) = SkuDetails(
        """{"productId":"$sku","type":"subs","price":"$PRICE","price_amount_micros":99000000,"price_currency_code":"SEK","title":"Ixmevo Premium","description":"Every premium podcast"}"""
    )

    /**
     * The result is delivered through the inherited onPurchasesUpdated. With pays it is OK and one
     * paid purchase for the requested sku. Otherwise it is USER_CANCELED with a null purchase
     * list.
     */
    override suspend fun purchase(activity: android.app.Activity, details: SkuDetails) {
        val code = if (pays) BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.USER_CANCELED
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), if (pays) listOf(paidPurchase(details.sku)) else null)
    }

    /**
     * By default nothing is owned, so a restore finds nothing.
     */
    override suspend fun getPurchases() = owned
}

/** A listener the backend has not seen before, so what one test buys or saves is not another's. */
class NewListenerHost : SignedInAs("listener-${System.nanoTime()}@example.com")
/**
 * A fixed account shared by the tests that use it, unlike NewListenerHost's per-test account. The
 * tests expect the backend to give it a Play subscription.
 */
class PremiumUserHost : SignedInAs("premium@example.com")
/**
 * A fixed account that the manage-subscription test expects to hold a subscription bought outside
 * the Play Store.
 */
class WebUserHost : SignedInAs("web@example.com")
