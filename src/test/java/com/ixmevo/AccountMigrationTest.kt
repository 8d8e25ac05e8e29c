package com.ixmevo

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.deeplink.MigrationDeeplinkStrategy
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.ui.authentication.LoginActivity
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A user who signed in with an own Ixmevo account (e-mail login) in an earlier run: the account is yet to be moved to
 * Oblera. The backend serves the migration banner to such accounts.
 */
class IxmevoAccountHost : HostApplication() {
    override fun onCreate() {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val token = part("""{"alg":"none"}""") + "." + part("""{"oid":"ixmevo-${System.nanoTime()}","exp":4102444800}""") + ".x"
        getSharedPreferences("com.ixmevo", MODE_PRIVATE).edit()
            .putBoolean(UserAuthSession.authModeKey, true)
            .putInt(UserAuthSession.loginFlowVersionKey, 2)
            .putString("access_token", token)
            .putString("refresh_token", "r")
            // The person has answered the consent message and put the rating off before.
            .putLong("show_rate_dialog_at", Long.MAX_VALUE / 2)
            .commit()
        getSharedPreferences("sp_consent_choices", MODE_PRIVATE).edit().putBoolean("1047:podmese", true).commit()
        super.onCreate()
    }
}

/** Account migration (job 8) and the migration rules of the start-up sequence (job 2). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IxmevoAccountHost::class)
class AccountMigrationTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = TestBackend.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = TestBackend.stop()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The first intent [activity] starts that [matches] (the notification permission request may come before). */
    private fun started(activity: MainActivity, matches: (Intent) -> Boolean): Intent? {
        var found: Intent? = null
        Screen.waitUntil { found = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(matches); found != null }
        return found
    }

    private val service get() = GlobalContext.get().get<IxmevoServiceSwitcher>().getIxmevoService()

    @Test
    fun theBannerOpensTheMigrationPageAndTheReturnLinkSignsOut() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val title = main.getString(R.string.force_migration_banner_title)
        assertTrue(Screen.waitUntil { title in Screen.texts(main) })
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        assertTrue(Screen.waitUntil { main.getString(R.string.my_episodes) in Screen.texts(main) && title in Screen.texts(main) })

        Screen.click(main, main.getString(R.string.force_migration_banner_continue))
        val page = started(main) { it.action == Intent.ACTION_VIEW }!!
        val session = page.data!!.getQueryParameter("sessionId")!!
        assertEquals(session, GlobalContext.get().get<LocalStorage>().getValue("obleraMigrationSessionId", ""))
        assertFalse(runBlocking { service.getMigrationHistoryRecord(session) }.finished)

        // The migration page moves the account, then opens the app's return link.
        runBlocking { service.migrateAccount(session) }
        val strategy = GlobalContext.get().get<MigrationDeeplinkStrategy>()
        runBlocking { strategy.execute(Uri.parse("https://podcasts.example/migration-success?migrationSessionId=$session")) }
        assertTrue(started(main) { it.component?.className == LoginActivity::class.java.name } != null)
        assertFalse(GlobalContext.get().get<UserAuthSession>().isAuthMode)
    }

    @Test
    fun aMovedAccountIsOnlyOfferedToSignOut() {
        // The account was moved on another device.
        val session = runBlocking { service.createMigrationDialogId() }
        runBlocking { service.migrateAccount(session) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val moved = main.getString(R.string.migration_account_migrated_message)
        assertTrue(Screen.waitUntil { moved in Screen.texts(main) })
        // Only the first dialog the state calls for shows: not the battery dialog after it.
        assertFalse(main.getString(R.string.enable_background_listening) in Screen.texts(main))

        Screen.click(main, main.getString(R.string.log_out))
        assertTrue(started(main) { it.component?.className == LoginActivity::class.java.name } != null)
    }

    @Test
    fun aHardMigrationShowsTheForcedDialogWhoseSignOutSignsOut() {
        GlobalContext.get().get<LocalStorage>().storeValue(AccountMigrationConfig.MIGRATION_IS_HARD, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val signOut = main.getString(R.string.force_migration_banner_sign_out)
        assertTrue(Screen.waitUntil { signOut in Screen.texts(main) })

        Screen.click(main, signOut)
        assertTrue(started(main) { it.component?.className == LoginActivity::class.java.name } != null)
    }

    @Test
    fun theMigrationIsForcedOnceItsStartDateHasPassedWhileTheBannerShows() {
        val storage = GlobalContext.get().get<LocalStorage>()
        fun config(banner: Boolean, start: String) = AccountMigrationConfig(true, false, 0, false, banner, start)
        assertTrue(config(true, "2020-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
        assertFalse(config(true, "2099-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
        assertFalse(config(false, "2020-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
        // The developer option forces it whatever the date.
        storage.storeValue(AccountMigrationConfig.MIGRATION_IS_HARD, true)
        assertTrue(config(false, "2099-01-01T00:00:00Z").shouldShowMigrationPrompt(storage))
    }
}
