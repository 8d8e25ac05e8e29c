/*
 * Hosts the login screen: on creation it clears the stored user session, checks the incoming
 * intent to decide whether to start the auth client at once, inflates the layout and starts two
 * collectors. One collector turns dialog events from the "login"-qualified sender into navigation,
 * added fragments or Material alert dialogs; the other opens the no-internet screen when
 * connectivity is reported lost. The same auth check runs in onNewIntent, because the companion's
 * intents reorder an existing instance to the front instead of creating a new one. The companion
 * builders set the launchAuth extra that the check reads.
 */
package com.ixmevo.ui.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.NavOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.R
import com.ixmevo.databinding.ActivityLoginBinding
import com.ixmevo.deeplink.WebDeeplink
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.navigation.navigationDestinationOf
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.dialog.DialogPayload
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialog
import com.ixmevo.shared.utils.ConnectivityChangesListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

@NoTest
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    private val connectivityChangesListener: ConnectivityChangesListener by inject()
    /**
     * Only dialog events emitted to the sender bound under the "login" qualifier are shown by this
     * activity.
     */
    private val dialogSender: DialogSender by inject(named("login"))
    private val navigator: Navigator by inject()
    private val crashlyticsLogger: FirebaseCrashlyticsLogger by inject()
    private val userInfoSession: UserInfoSession by inject()
    private val currentAuthFlow: CurrentAuthFlow by inject()

    /**
     * Matched with contains, not equality, so a path such as "/a/login-app/b" also triggers auth.
     */
    private val loginPath = "login-app"

    /**
     * Reached when an intent from getIntent reorders an already running instance to the front, so
     * the auth check must be repeated here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (shouldLaunchAuth(intent)) {
            currentAuthFlow.obleraClient.launchAuth(this, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs as a coroutine, so the rest of onCreate, including the auth launch, does not wait
        // for the session to be cleared.
        lifecycleScope.launch {
            userInfoSession.clear()
        }

        if (shouldLaunchAuth(intent)) {
            currentAuthFlow.obleraClient.launchAuth(this, null)
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ties disposal of the Compose content to destruction of the view tree's lifecycle.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setupDialogSender()

        // launchWhenResumed suspends collection while the activity is not resumed, so the
        // navigation below only runs in the resumed state.
        lifecycleScope.launchWhenResumed {
            connectivityChangesListener.connectedState.collect { isConnected ->
                // Show the offline screen once the connection is reported as lost
                if (isConnected.getContentIfNotHandled() == false) {
                    val navOptionsBuilder = NavOptions.Builder()
                        .setEnterAnim(R.anim.slide_in)
                        .setExitAnim(R.anim.slide_out)
                        .setPopEnterAnim(R.anim.fade_in)
                        .setPopExitAnim(R.anim.fade_out)

                    // Comparing with false means a null result is skipped as well as true.
                    findNavController(R.id.nav_host_fragment).navigate(
                        R.id.noInternetFragment,
                        null,
                        navOptionsBuilder.build(),
                    )
                }
            }
        }
    }

    // Auth is launched for a login deeplink path or when the intent explicitly requests it
    private fun shouldLaunchAuth(intent: Intent?): Boolean {
        val pathToCheck = intent?.data?.path

        // Example: path "/x/login-app" returns true; path "/home" falls to the extra, which gives
        // true only if launchAuth was set true; with no data and no extra the result is false.
        return if (intent == null || pathToCheck == null || !pathToCheck.contains(loginPath)) {
            // Bundle.getBoolean returns false when the key is absent.
            intent?.extras?.getBoolean(launchAuthKey) ?: false
        } else {
            true
        }
    }

    private fun setupDialogSender() {
        lifecycleScope.launch {
            // Unlike the connectivity collector, this one uses plain launch, so events are handled
            // whenever the scope is active, not only while resumed.
            dialogSender.events.collect { ixmevoDialog ->
                if (isFinishing) return@collect

                when (ixmevoDialog) {
                    is IxmevoDialog.FragmentDialog -> {
                        when (ixmevoDialog) {
                            is IxmevoDialog.FragmentDialog.Destination -> {
                                navigator.navigateTo(
                                    navigationDestinationOf(ixmevoDialog),
                                    Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
                                    ixmevoDialog.arguments,
                                )
                            }

                            is IxmevoDialog.FragmentDialog.Instance -> {
                                try {
                                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                                    // If the instance is not a Fragment, the cast throws and the
                                    // catch below logs it instead of crashing.
                                    fragmentTransaction.add(ixmevoDialog.instance as Fragment, ixmevoDialog.tag)
                                    // Allows committing after the state has been saved, at the
                                    // cost of the added fragment possibly being lost on restore.
                                    fragmentTransaction.commitAllowingStateLoss()
                                } catch (e: Exception) {
                                    // Any failure here is only reported as non-fatal, and no
                                    // dialog is shown for that event.
                                    crashlyticsLogger.recordNonFatalException(e)
                                }
                            }
                        }
                    }

                    is IxmevoDialog.MaterialDialog -> {
                        val payload = ixmevoDialog.payload
                        val builder = MaterialAlertDialogBuilder(this@LoginActivity)
                        builder.setTitle(payload.titleResId)
                        builder.setMessage(payload.messageResId)
                        builder.setCancelable(payload.isCancelable)

                        // Each payload variant adds one, two or three buttons, and each button
                        // forwards its click to the payload's own onClick.
                        when (payload) {
                            is DialogPayload.SingleButton -> {
                                builder.setPositiveButton(payload.positiveButtonPayload.titleResId) { _, _ -> payload.positiveButtonPayload.onClick() }
                            }

                            is DialogPayload.DoubleButton -> {
                                builder.setPositiveButton(payload.positiveButtonPayload.titleResId) { _, _ -> payload.positiveButtonPayload.onClick() }
                                builder.setNegativeButton(payload.negativeButtonPayload.titleResId) { _, _ -> payload.negativeButtonPayload.onClick() }
                            }

                            is DialogPayload.TripleButton -> {
                                builder.setPositiveButton(payload.positiveButtonPayload.titleResId) { _, _ -> payload.positiveButtonPayload.onClick() }
                                builder.setNegativeButton(payload.negativeButtonPayload.titleResId) { _, _ -> payload.negativeButtonPayload.onClick() }
                                builder.setNeutralButton(payload.neutralButtonPayload.titleResId) { _, _ -> payload.neutralButtonPayload.onClick() }
                            }
                        }

                        builder.show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val launchAuthKey = "launchAuth"

        fun getIntent(context: Context, webIntent: Intent?) =
            Intent(context, LoginActivity::class.java).apply {
                // A null webIntent, or one without data or path, yields false; a path containing
                // the migration-complete path yields true.
                val launchAuth = webIntent?.data?.path?.contains(WebDeeplink.MigrationComplete.path) ?: false
                putExtra(launchAuthKey, launchAuth)
                // Brings an existing LoginActivity to the front, where onNewIntent receives this
                // intent instead of onCreate.
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }

        /**
         * Sets the launch flag directly rather than deriving it from a web intent's path.
         */
        fun getIntent(context: Context, launchAuth: Boolean) =
            Intent(context, LoginActivity::class.java).apply {
                putExtra(launchAuthKey, launchAuth)
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
    }
}
