package com.ixmevo

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmevo.shared.data.service.ObleraRetrofitClient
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

/**
 * The older version's jobs where the current program has a place for them: the categories tab (job 12), which the
 * library's episode lists open when nothing is followed.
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
}
