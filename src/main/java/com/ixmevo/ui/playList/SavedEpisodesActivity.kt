/*
 * Hosts a navigation fragment container and, on first creation, opens the library episodes screen
 * filtered to saved episodes. After that it carries out the navigation commands that the injected
 * navigator emits. For each command it looks up the nav controller and either navigates to the
 * command's destination with its arguments or pops the back stack.
 */
package com.ixmevo.ui.playList

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.ixmevo.R
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.navigation.NavigationCommand
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SavedEpisodesActivity : AppCompatActivity() {

    /**
     * Koin injects this lazily, so the navigator is resolved on first access, when onCreate starts
     * collecting.
     */
    private val navigator by inject<Navigator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_holder)

        // Opens the library episodes screen, filtered to saved episodes, on the first onCreate.
        if (savedInstanceState == null) {
            findNavController(R.id.nav_host_fragment).navigate(
                IxmevoDestinations.libraryEpisodes.id,
                LibraryEpisodesFragment.getBundle(
                    type = EpisodeType.SAVED
                ))
        }

        // Collection runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed and started again on each recreation.
        lifecycleScope.launch {
            navigator.commands.collect { command ->
                when (command) {
                    is NavigationCommand.NavigateTo -> {
                        val navController = this@SavedEpisodesActivity.findNavController(R.id.nav_host_fragment)
                        navController.navigate(
                            command.navigationDestination.id,
                            command.args
                        )
                    }
                    is NavigationCommand.PopBackStack -> {
                        val navController =
                            this@SavedEpisodesActivity.findNavController(R.id.nav_host_fragment)
                        navController.popBackStack()
                    }
                    is NavigationCommand.OpenActivity -> {

                    }
                }
            }
        }
    }
}
