package com.ixmevo.ui.whatsNew

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the What's new page over the app. The extra "whats_new_feature" holds a
 * [WhatsNewScreenHandler.Feature] id; an unknown or missing id closes the activity.
 */
class WhatsNewOverlayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val featureId = intent.getStringExtra(EXTRA_FEATURE)
        val feature = WhatsNewScreenHandler.Feature.entries.firstOrNull { it.id == featureId }
        if (feature == null) {
            finish()
            return
        }
        setContent {
            WhatsNewLayout(dismiss = ::finish, feature = feature)
        }
    }

    companion object {
        const val EXTRA_FEATURE = "whats_new_feature"
    }
}
