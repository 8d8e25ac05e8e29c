// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library.
// Building a configuration (config { ... }) and the consent library for an activity.
package com.sourcepoint.cmplibrary.creation

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.SpCampaign
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

/**
 * The config function applies its block to a new builder, where unary plus adds campaigns, and
 * builds the SpConfig that makeConsentLib takes.
 */
class SpConfigBuilder internal constructor() {
    var accountId: Int = 0
    var propertyId: Int = 0
    var propertyName: String = ""
    var messLanguage: MessageLanguage? = null
    private val campaigns = mutableListOf<SpCampaign>()

    operator fun SpCampaign.unaryPlus() {
        campaigns += this
    }

    operator fun CampaignType.unaryPlus() {
        campaigns += SpCampaign(this)
    }

    internal fun build() = SpConfig(accountId, propertyId, propertyName, messLanguage, campaigns.toList())
}

fun config(block: SpConfigBuilder.() -> Unit): SpConfig = SpConfigBuilder().apply(block).build()

fun makeConsentLib(spConfig: SpConfig, activity: Activity, spClient: SpClient): SpConsentLib =
    SpConsentLib(spConfig, activity, spClient)
