package com.ixmevo

import android.os.Looper
import android.util.Base64
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.SocialLoginFlow
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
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
import java.time.Duration

/** A user who signed in with a social account through B2C (job 4, login flow version 1) in an earlier run. */
class SocialAccountHost : HostApplication() {
    override fun onCreate() {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        getSharedPreferences("com.ixmevo", MODE_PRIVATE).edit()
            .putBoolean(UserAuthSession.authModeKey, true)
            .putInt(UserAuthSession.loginFlowVersionKey, 1)
            .putString("access_token", part("""{"alg":"none"}""") + "." + part("""{"oid":"social-${System.nanoTime()}","exp":4102444800}""") + ".x")
            .putLong("show_rate_dialog_at", Long.MAX_VALUE / 2)
            .commit()
        getSharedPreferences("sp_consent_choices", MODE_PRIVATE).edit().putBoolean("1047:podmese", true).commit()
        super.onCreate()
    }
}

/**
 * The older version's jobs where the current program has a place for them: the categories tab (job 12), which the
 * library's episode lists open when nothing is followed; social sign-in (job 4), whose login flow `CurrentAuthFlow`
 * selects for users stored with login version 1 (e-mail sign-in's version 2: AccountMigrationTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class)
class OlderJobsTest {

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

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun anEmptyEpisodeListOpensTheCategoriesTabWithTheBackendsCategories() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_tabs)!!.selectedItemId = R.id.bottom_nav_library
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Screen.click(main, "My episodes")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val label = main.getString(R.string.show_categories)
        assertTrue(Screen.texts(main).toString(), Screen.waitUntil { label in Screen.texts(main) })

        Screen.click(main, label)
        val names = runBlocking {
            GlobalContext.get().get<ObleraRetrofitClient>().getIxmevoServiceAuthorized().getCategories()
        }.map { it.name }
        assertTrue(names.isNotEmpty())
        assertTrue(Screen.texts(main).toString(), Screen.waitUntil { Screen.texts(main).containsAll(names.take(4)) })
    }

    /** The social account's token reaches the backend through SocialLoginFlow: home shows the account's migration banner. */
    @Test
    @Config(application = SocialAccountHost::class)
    fun aSocialAccountFromAnEarlierRunStartsSignedInThroughItsLoginFlow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(GlobalContext.get().get<CurrentAuthFlow>().currentFlow is SocialLoginFlow)
        val title = main.getString(R.string.force_migration_banner_title)
        assertTrue(Screen.texts(main).toString(), Screen.waitUntil { title in Screen.texts(main) })
    }
}
