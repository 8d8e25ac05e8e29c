// Stand-in for the maker's tracker SDK (com.oblera.pulse.tracker): not the real SDK. It sends
// nothing anywhere; the environment only keeps what the app configured, the application's
// properties and a per-install environment id.
package com.oblera.pulse.tracker.environment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors
import okhttp3.Interceptor
import java.util.UUID

class PulseEnvironment private constructor(
    context: Context,
    val appClientId: String,
    val deployStage: DeployStage,
    val deployTag: String?,
    val advertisingVendors: List<AdvertisingVendors>,
    val interceptors: List<Interceptor>,
    val configurationOptions: Map<String, Long>,
) {
    val applicationProperties = ApplicationProperties(context, ORGANIZATION, null, null, null)

    /** The id generated for this install (kept in SharedPreferences). */
    val environmentIdLiveData: LiveData<String?> = MutableLiveData<String?>(environmentId(context))

    class Builder(private val appContext: Context, private val sourceId: String) {
        private var deployStage = DeployStage.PRO
        private var deployTag: String? = null
        private var advertisingVendors: List<AdvertisingVendors> = emptyList()
        private val interceptors = mutableListOf<Interceptor>()
        private val configurationOptions = mutableMapOf<String, Long>()

        fun advertisingVendors(vendors: List<AdvertisingVendors>): Builder = apply { advertisingVendors = vendors }
        fun addInterceptor(interceptor: Interceptor): Builder = apply { interceptors += interceptor }
        fun deployStage(stage: DeployStage): Builder = apply { deployStage = stage }
        fun deployTag(tag: String): Builder = apply { deployTag = tag }
        fun setConfigurationOption(key: String, value: Long): Builder = apply { configurationOptions[key] = value }

        fun build(): PulseEnvironment = PulseEnvironment(
            appContext, sourceId, deployStage, deployTag, advertisingVendors,
            interceptors.toList(), configurationOptions.toMap(),
        )
    }

    private companion object {
        const val ORGANIZATION = "oblera"

        fun environmentId(context: Context): String {
            val prefs = context.getSharedPreferences("pulse_tracker", Context.MODE_PRIVATE)
            return prefs.getString("environment_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("environment_id", it).apply() }
        }
    }
}
