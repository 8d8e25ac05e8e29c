/*
 * Looks up the Android SDK configuration base URL for a company and deploy stage in a nested map.
 */
package com.oblera.pulse.tracker.environment

internal object ConfigurationEndpoints {
    val MEDIA_PRO = "https://sdkconfig.tracker.example/android/"
    val MEDIA_PRE = "https://sdkconfig-internal-pre.tracker.example/android/"
    val MEDIA_DEV = "https://sdkconfig-internal-dev.tracker.example/android/"

    val config = mapOf(
            Pair(CompanyBelonging.MEDIA, mapOf(
                    Pair(DeployStage.DEV, MEDIA_DEV),
                    Pair(DeployStage.PRE, MEDIA_PRE),
                    Pair(DeployStage.PRO, MEDIA_PRO)
            )))

    fun getConfigurationUrl(companyBelonging: CompanyBelonging, deployStage: DeployStage): String {
        // Throws NullPointerException for any company or stage missing from the map; only MEDIA is
        // listed.
        return config[companyBelonging]!![deployStage]!!
    }
}
