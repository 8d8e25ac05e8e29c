// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library.
// A property's configuration and its campaigns.
package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage

data class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val messageLanguage: MessageLanguage?,
    val campaigns: List<SpCampaign>,
)

data class SpCampaign(
    val campaignType: CampaignType,
    val pmId: String? = null,
    val targetingParams: List<TargetingParam> = emptyList(),
) {
    constructor(type: CampaignType, targetingParams: List<TargetingParam>, groupPmId: String?) :
        this(type, groupPmId, targetingParams)
}

data class TargetingParam(val key: String, val value: String)
