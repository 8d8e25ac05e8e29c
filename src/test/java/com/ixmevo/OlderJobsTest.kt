package com.ixmevo

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.SocialLoginFlow
import com.ixmevo.shared.feature.user.DeviceFeatureFlagsSession
import com.ixmevo.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The older version's jobs where the current program has a place for them: the categories tab, which the
 * library's episode lists open when nothing is followed; social sign-in, whose login flow `CurrentAuthFlow`
 * selects for users stored with login version 1 (e-mail sign-in's version 2: AccountMigrationTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class)
class OlderJobsTest : BackendTest() {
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
        // The backend's device flags are in first: MainActivity fetches them at start beside the migration config,
        // whose banner stays off while the transition-period flag is not known.
        runBlocking { GlobalContext.get().get<DeviceFeatureFlagsSession>().synchronize() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(GlobalContext.get().get<CurrentAuthFlow>().currentFlow is SocialLoginFlow)
        val title = main.getString(R.string.force_migration_banner_title)
        assertTrue(Screen.texts(main).toString(), Screen.waitUntil { title in Screen.texts(main) })
    }
}
