/*
 * Success screen that waits two seconds, then opens MainActivity and finishes its hosting
 * activity.
 */
package com.ixmevo.ui.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixmevo.R
import com.ixmevo.ui.main.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SuccessFragment : Fragment(R.layout.fragment_success) {

    private lateinit var scope: CoroutineScope

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new scope on the main dispatcher is created for each view, so the code after the delay
        // runs on the main thread.
        scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            delay(TimeUnit.SECONDS.toMillis(2))
            Intent(context, MainActivity::class.java).apply {
                startActivity(this)
            }
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the pending launch if the view is destroyed before the two seconds
        // pass.
        scope.cancel()
    }
}
