/*
 * Loads the consent library's message with an external user id chosen by the current auth flow.
 * Under MSAL in Norway no message loads; instead the SDK consent toggles are set from the
 * synchronized session's Norway privacy settings. In other MSAL regions the session user id is
 * passed. The Oblera flow resumes the last user, fetches its profile through nested callbacks and
 * maps its pair id to an external id.
 */
package com.ixmevo.shared.feature.authentication

import com.ixmevo.shared.data.models.Region
import com.ixmevo.shared.feature.consent.SDKConsentToggle
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession
import com.sourcepoint.cmplibrary.SpConsentLib
import kotlinx.coroutines.supervisorScope

class ExternalAuthId(
    private val currentAuthFlow: CurrentAuthFlow,
    private val appRegionConfig: AppRegionConfig,
    private val sdkConsentToggle: SDKConsentToggle,
    private val userInfoSession: UserInfoSession
) {
    suspend fun loadSourcePoint(spConsentLib: SpConsentLib?) {
        when (currentAuthFlow.currentFlow) {
            is MsalAuthFlow -> supervisorScope {
                if (appRegionConfig.currentAppRegion == Region.Norway) {
                    userInfoSession.synchronize()
                    val privacySettings = userInfoSession.userSessionAsState.value?.privacySettingsNorway
                    // Consent is granted only when the settings exist and the opt-out is
                    // explicitly false, so null settings give false for both.
                    val analyticsConsent = privacySettings?.optedOutFromAnalytics == false
                    val marketingConsent = privacySettings?.optedOutFromMarketing == false
                    sdkConsentToggle(analyticsConsent, marketingConsent)
                } else {
                    spConsentLib?.loadMessage(
                        try {
                            // The cached id is used first, and the session is synchronized only
                            // when that id is null.
                            userInfoSession.userId ?: run {
                                userInfoSession.synchronize()
                                userInfoSession.userId
                            }
                        } catch (e: Exception) {
                            null
                        }
                    )
                }
            }
            is ObleraAuthFlow -> {
                val client = currentAuthFlow.obleraClient
                // A failed resume or profile fetch loads the message with no id, while a null user
                // or a null pair id loads no message.
                client.resumeLastLoggedInUser { result ->
                    result.onFailure { spConsentLib?.loadMessage() }
                    result.onSuccess { currentUser ->
                        currentUser?.fetchProfileData { userProfileResponse ->
                            userProfileResponse.onFailure { spConsentLib?.loadMessage() }
                            userProfileResponse.onSuccess { profileData ->
                                profileData.pairId?.let {
                                    val externalId = client.getExternalId(it, "sourcepoint")
                                    spConsentLib?.loadMessage(externalId)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
