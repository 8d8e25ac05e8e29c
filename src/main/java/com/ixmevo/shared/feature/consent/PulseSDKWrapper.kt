/*
 * Builds one Pulse environment and root tracker during construction, with all four consent
 * purposes set to unknown. It keeps the environment id that the SDK publishes so that id can be
 * appended to URLs. Debug builds log full HTTP bodies, target the DEV stage and dispatch once a
 * second. The id is caught by an observer on the LiveData, so it stays null until the SDK first
 * emits a value.
 */
package com.ixmevo.shared.feature.consent

import android.content.Context
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.models.Region
import com.ixmevo.shared.feature.authentication.LoginFlow
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserAuthSession
import com.oblera.pulse.tracker.PulseTracker
import com.oblera.pulse.tracker.PulseTrackerFactory
import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors
import com.oblera.pulse.tracker.consents.ConsentPurpose
import com.oblera.pulse.tracker.consents.ConsentPurposes
import com.oblera.pulse.tracker.consents.ConsentStatus
import com.oblera.pulse.tracker.consents.Consents
import com.oblera.pulse.tracker.environment.DeployStage
import com.oblera.pulse.tracker.environment.PulseEnvironment
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class PulseSDKWrapper(
    applicationContext: Context,
    private val userAuthSession: UserAuthSession,
    private val appRegionConfig: AppRegionConfig,
    applicationFields: ApplicationFields,
) {
    private var environmentId: String? = null
    private val env: PulseEnvironment
    private val rootTracker: PulseTracker

    init {
        val envBuilder = PulseEnvironment.Builder(appContext = applicationContext, sourceId = "ixmevo-no")
            .advertisingVendors(listOf(AdvertisingVendors.XANDR))
        if (applicationFields.isDebugBuild) {
            envBuilder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            envBuilder.deployStage(DeployStage.DEV)
            envBuilder.deployTag("default")
            envBuilder.setConfigurationOption("interval_between_dispatches", TimeUnit.SECONDS.toMillis(1))
        }

        env = envBuilder.build()
        rootTracker = PulseTrackerFactory.create(env)

        // Starts with UNKNOWN for all four purposes and no IAB string, and nothing in this class
        // updates these consents later.
        rootTracker.global().setConsents(
            Consents(
                purposes = ConsentPurposes(
                    ConsentPurpose(ConsentStatus.UNKNOWN),
                    ConsentPurpose(ConsentStatus.UNKNOWN),
                    ConsentPurpose(ConsentStatus.UNKNOWN),
                    ConsentPurpose(ConsentStatus.UNKNOWN),
                ),
                iabString = null,
            ),
        )

        // The observer is not removed anywhere in this class, so environmentId keeps following the
        // LiveData for as long as that LiveData emits.
        rootTracker.pulseEnvironment.environmentIdLiveData.observeForever { this.environmentId = it }
    }

    /**
     * Adds the id only for Norway when the login flow is not V3, and only once an id is known;
     * otherwise the URL is returned unchanged. For example, with id E, /page?b=1 becomes
     * /page?b=1&environmentId=E and /page becomes /page?environmentId=E.
     */
    fun addEnvironmentIdToUrl(url: String) =
        if(userAuthSession.loginFlowVersion != LoginFlow.Versions.V3 && appRegionConfig.currentAppRegion == Region.Norway) {
            environmentId?.let { envID ->
                if (url.contains("?")) {
                    "$url&environmentId=$envID"
                } else {
                    "$url?environmentId=$envID"
                }
            } ?: url
        } else {
            url
        }

    fun environmentId() = environmentId
}
