// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library and
// no consent service. The consent message is a plain view built in code; the person accepts or
// rejects, the choice is stored in SharedPreferences (per account and property) and reported as
// all of the property's categories accepted, or none.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import com.sourcepoint.cmplibrary.util.SpUtils

class SpConsentLib internal constructor(
    private val config: SpConfig,
    private val activity: Activity,
    private val client: SpClient,
) {
    private val prefs = activity.getSharedPreferences(SpUtils.PREFS_NAME, Context.MODE_PRIVATE)
    private val choiceKey = "${config.accountId}:${config.propertyName}"

    /** Reports the stored choice without UI, or hands the consent message to onUIReady. */
    fun loadMessage(@Suppress("UNUSED_PARAMETER") authId: String? = null) {
        activity.runOnUiThread {
            if (prefs.contains(choiceKey)) {
                report(prefs.getBoolean(choiceKey, false))
            } else {
                client.onUIReady(messageView("Your privacy"))
            }
        }
    }

    /** Shows the consent message again, whatever was chosen before. */
    fun loadPrivacyManager(
        @Suppress("UNUSED_PARAMETER") pmId: String,
        @Suppress("UNUSED_PARAMETER") campaignType: CampaignType,
    ) {
        activity.runOnUiThread { client.onUIReady(messageView("Privacy settings")) }
    }

    fun showView(view: View) {
        if (view.parent == null) {
            activity.addContentView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            view.requestApplyInsets()
        }
    }

    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun report(accepted: Boolean) {
        val categories = if (accepted) CATEGORIES[config.propertyName].orEmpty() else emptyList()
        val consents = SPConsents(gdpr = SPGDPRConsent(GDPRConsent(acceptedCategories = categories)))
        client.onConsentReady(consents)
        client.onSpFinished(consents)
    }

    private fun messageView(title: String): View {
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val root = FrameLayout(activity)
        root.setBackgroundColor(0x99000000.toInt())
        root.isClickable = true // modal: touches do not reach the screen below
        root.fitsSystemWindows = true

        var answered = false
        fun answer(accepted: Boolean) {
            if (answered) return
            answered = true
            prefs.edit().putBoolean(choiceKey, accepted).apply()
            client.onAction(root, ConsentAction(if (accepted) ActionType.ACCEPT_ALL else ActionType.REJECT_ALL))
            client.onUIFinished(root)
            report(accepted)
        }

        val heading = TextView(activity)
        heading.text = title
        heading.textSize = 20f
        heading.setTextColor(Color.BLACK)
        val body = TextView(activity)
        body.text = "We and our partners use cookies and similar technologies for analytics and " +
            "marketing. Do you accept this? You can change your choice later in the settings."
        body.setTextColor(Color.DKGRAY)
        body.setPadding(0, padding, 0, padding)
        val reject = Button(activity)
        reject.text = "Reject"
        reject.setOnClickListener { answer(false) }
        val accept = Button(activity)
        accept.text = "Accept"
        accept.setOnClickListener { answer(true) }
        val buttons = LinearLayout(activity)
        buttons.gravity = Gravity.END
        buttons.addView(reject)
        buttons.addView(accept)

        val card = LinearLayout(activity)
        card.orientation = LinearLayout.VERTICAL
        card.setBackgroundColor(Color.WHITE)
        card.setPadding(padding, padding, padding, padding)
        card.addView(heading)
        card.addView(body)
        card.addView(buttons)
        root.addView(
            card,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM,
            ),
        )
        return root
    }

    private companion object {
        /**
         * The consent categories each property offers, as the consent service would serve them
         * (the app's properties and category ids). "Accept" accepts all of them.
         */
        val CATEGORIES = mapOf(
            "podmese" to listOf("62e28c6919b8be04cfab2ebc", "62e28c6919b8be04cfab2eb2"),
            "podmefi" to listOf("6329d91cacec5906a32b839d", "6329d91cacec5906a32b8393"),
            "podmeno" to listOf("62bd7cb4193e3c06dad2d72d", "62bd7cb4193e3c06dad2d723"),
            "IxmevoAndroid" to listOf("634685e7a276ea06c153ef4c", "634685e7a276ea06c153ef3e"),
            "IxmevoAndroid.no" to listOf("63490a2e06f9c5065479e309", "63490a2e06f9c5065479e2ff"),
        )
    }
}
