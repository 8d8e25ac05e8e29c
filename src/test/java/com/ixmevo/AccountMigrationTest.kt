/*
 * Robolectric tests that start MainActivity against the test backend and follow the migration
 * flows. They cover the banner that opens the migration page, the return link that signs out, the
 * message for an account that was already moved, and the forced dialog. Each test looks up its
 * collaborators in the Koin global context. The last test calls shouldShowMigrationPrompt directly
 * against local storage.
 */
package com.ixmevo

import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.deeplink.MigrationDeeplinkStrategy
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.ui.authentication.LoginActivity
import com.ixmevo.shared.feature.user.DeviceFeatureFlagsSession
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Account migration and the migration rules of the start-up sequence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IxmevoAccountHost::class)
class AccountMigrationTest : BackendTest() {
    /**
     * This is a getter, so the service is resolved from Koin only when a test uses it, after the
     * application has started the context.
     */
    private val service get() = GlobalContext.get().get<IxmevoServiceSwitcher>().getIxmevoService()

    @Test
    fun theBannerOpensTheMigrationPageAndTheReturnLinkSignsOut() {
        // The backend's device flags are in first: MainActivity fetches them at start beside the migration config,
        // whose banner stays off while the transition-period flag is not known.
        runBlocking { GlobalContext.get().get<DeviceFeatureFlagsSession>().synchronize() }
        // setup() takes the activity through create, start and resume, and that starts the
        // start-up sequence which fetches the migration config.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val title = main.getString(R.string.force_migration_banner_title)
        assertTrue(Screen.waitUntil { title in Screen.texts(main) })
        // After switching to the library tab, the test checks that the banner is still shown
        // there, not only on home.
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        assertTrue(Screen.waitUntil { main.getString(R.string.my_episodes) in Screen.texts(main) && title in Screen.texts(main) })

        Screen.click(main, main.getString(R.string.force_migration_banner_continue))
        // Continue opens the migration page as an ACTION_VIEW intent. The sessionId query
        // parameter in that intent must equal the id the app stored locally.
        val page = Screen.nextStarted(main) { it.action == Intent.ACTION_VIEW }!!
        val session = page.data!!.getQueryParameter("sessionId")!!
        assertEquals(session, GlobalContext.get().get<LocalStorage>().getValue("obleraMigrationSessionId", ""))
        // Before the account is moved, the backend's history record for this session still reads
        // unfinished.
        assertFalse(runBlocking { service.getMigrationHistoryRecord(session) }.finished)

        // The migration page moves the account, then opens the app's return link.
        runBlocking { service.migrateAccount(session) }
        val strategy = GlobalContext.get().get<MigrationDeeplinkStrategy>()
        // The return link goes straight to the deep-link strategy, as if the browser had opened
        // it, and its migrationSessionId carries the same session.
        runBlocking { strategy.execute(Uri.parse("https://podcasts.example/migration-success?migrationSessionId=$session")) }
        assertTrue(Screen.nextStarted(main) { it.component?.className == LoginActivity::class.java.name } != null)
        // The strategy must both start LoginActivity and leave the auth session out of auth mode.
        assertFalse(GlobalContext.get().get<UserAuthSession>().isAuthMode)
    }

    @Test
    fun aMovedAccountIsOnlyOfferedToSignOut() {
        // The account was moved on another device.
        val session = runBlocking { service.createMigrationDialogId() }
        // The account is moved on the backend before MainActivity starts, so the start-up sequence
        // finds it already migrated.
        runBlocking { service.migrateAccount(session) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val moved = main.getString(R.string.migration_account_migrated_message)
        assertTrue(Screen.waitUntil { moved in Screen.texts(main) })
        // Only the first dialog the state calls for shows: not the battery dialog after it.
        assertFalse(main.getString(R.string.enable_background_listening) in Screen.texts(main))

        // Log out is the way out of this dialog, and it leads to LoginActivity.
        Screen.click(main, main.getString(R.string.log_out))
        assertTrue(Screen.nextStarted(main) { it.component?.className == LoginActivity::class.java.name } != null)
    }

    @Test
    fun aHardMigrationShowsTheForcedDialogWhoseSignOutSignsOut() {
        // The hard flag is stored before the activity starts, so the start-up sequence shows the
        // forced dialog.
        GlobalContext.get().get<LocalStorage>().storeValue(AccountMigrationConfig.MIGRATION_IS_HARD, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val signOut = main.getString(R.string.force_migration_banner_sign_out)
        assertTrue(Screen.waitUntil { signOut in Screen.texts(main) })

        Screen.click(main, signOut)
        assertTrue(Screen.nextStarted(main) { it.component?.className == LoginActivity::class.java.name } != null)
    }

    @Test
    fun theMigrationIsForcedOnceItsStartDateHasPassedWhileTheBannerShows() {
        val storage = GlobalContext.get().get<LocalStorage>()
        // Builds configs that differ only in the banner flag and the start time; the other
        // positional arguments stay fixed.
        fun config(banner: Boolean, start: String) = AccountMigrationConfig(true, false, 0, false, banner, start)
        // A shown banner whose start time has passed calls for the prompt. A future start time
        // does not, and neither does a banner that is off.
        assertTrue(config(true, "2020-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
        assertFalse(config(true, "2099-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
        assertFalse(config(false, "2020-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
        // The developer option forces it whatever the date.
        storage.storeValue(AccountMigrationConfig.MIGRATION_IS_HARD, true)
        // With the hard flag stored, the prompt shows even when the banner is off and the start
        // time is in the future.
        assertTrue(config(false, "2099-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
    }
}
