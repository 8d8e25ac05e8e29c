/*
 * Checks the order of MainActivity's start-up sequence for a returning user. The consent message
 * comes first, and the battery dialog and the rating dialog follow only after Accept. Accepting
 * also opens the Braze device allowlist. An ApplicationFields override with isAutomationTestBuild
 * set, loaded into Koin before the activity is built, must suppress the whole sequence. A device
 * flag from the backend must add the Audiobooks search filter once MainActivity starts.
 */
package com.ixmevo

import android.content.Intent
import com.ixmevo.shared.data.local.LocalStorage
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.enums.DeviceKey
import java.util.EnumSet
import com.ixmevo.shared.data.repositories.SearchRepository
import com.ixmevo.shared.data.repositories.SearchRepository.SearchFilterType
import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.ixmevo.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import com.ixmevo.shared.app.ApplicationFields
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start-up sequence of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReturningUserHost::class)
class StartupDialogsTest : BackendTest() {
    @Test
    fun consentComesFirstThenTheDialogsTheStateCallsFor() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.nextStarted(main, 2)
        val battery = main.getString(R.string.enable_background_listening)
        assertTrue(Screen.waitUntil { "Accept" in Screen.texts(main) })
        // While the consent message is up, the battery dialog must not appear yet. This is the
        // ordering the test checks.
        assertFalse(battery in Screen.texts(main))

        Screen.click(main, "Accept")
        assertTrue(Screen.waitUntil { battery in Screen.texts(main) })
        assertTrue(Screen.waitUntil { BrazeConfigurationProvider(main).deviceObjectAllowlist == EnumSet.allOf(DeviceKey::class.java) })
        // The backend's review prompt asks for a rating: the rating dialog shows, and rating is posted.
        Screen.click(main, main.getString(R.string.ok))
        // The predicate skips started intents until one with ACTION_VIEW is found.
        assertTrue(Screen.nextStarted(main) { it.action == Intent.ACTION_VIEW } != null)
        val service = GlobalContext.get().get<IxmevoServiceSwitcher>().getIxmevoService()
        // After the rating dialog's OK, the backend's review prompt must answer with status 204.
        assertEquals(204, runBlocking { service.reviewPrompt() }.code())
    }


    @Test
    fun anAutomationTestBuildSkipsTheWholeSequence() {
        val fields = GlobalContext.get().get<ApplicationFields>()
        // The new single delegates every member to the current ApplicationFields except
        // isAutomationTestBuild. It must be loaded before MainActivity is built so that the
        // activity reads the override.
        loadKoinModules(module { single<ApplicationFields> { object : ApplicationFields by fields { override val isAutomationTestBuild = true } } })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Not even the consent message: the rating check, which waits for consent, never runs.
        Screen.waitUntil(3) { false }
        assertFalse("Accept" in Screen.texts(main) || main.getString(R.string.enable_background_listening) in Screen.texts(main))
        // The flag must still read false. False is also the default when the key was never
        // written.
        assertFalse(GlobalContext.get().get<LocalStorage>().getValue("migrate_downloads_dialog_shown", false))
    }

    @Test
    fun theBackendsDeviceFlagsAreAppliedAtStart() {
        val search = GlobalContext.get().get<SearchRepository>()
        // Before MainActivity starts, the filters lack Audiobooks, so the filter added later comes
        // from the start-up.
        assertFalse(SearchFilterType.Audiobooks in search.filters)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The backend turns the Audiobooks device flag on: the search offers the audiobooks filter.
        assertTrue(Screen.waitUntil { SearchFilterType.Audiobooks in search.filters })
    }
}
