package com.oblera.pulse.tracker.environment

import com.oblera.pulse.tracker.internal.utils.TextUtils

/**
 * Holds the properties of the provider.
 *
 * @property id The ID of the provider.
 * @property product The product of the provider.
 * @property productType The product type of the provider.
 * @property productTag The product tag of the provider.
 */
class ProviderProperties internal constructor(applicationProperties: ApplicationProperties,
                                              deviceProperties: DeviceProperties,
                                              sdrnClientId: String,
                                              product: String?,
                                              productType: String?,
                                              productTag: String?) {

    val product: String
    val productType: String
    val id: String = sdrnClientId
    val productTag: String?

    init {
        val tablet = deviceProperties.isTablet
        // A null or empty product falls back to the application signature, in the form
        // "id:versionCode:label".
        this.product = if (!TextUtils.isEmpty(product)) {
            product!!
        } else {
            applicationProperties.signature
        }
        // A null or empty product type is derived from the tablet flag on the device.
        this.productType = if (!TextUtils.isEmpty(productType)) {
            productType!!
        } else {
            if (tablet) ProductType.ANDROID_TABLET_APP.type else ProductType.ANDROID_APP.type
        }
        // Kept exactly as given, so it may be null or empty.
        this.productTag = productTag
    }
}
