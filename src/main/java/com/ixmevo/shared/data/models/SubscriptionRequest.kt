/*
 * Request body for a subscription purchase; build fills it from purchase details with a fixed
 * platform code and price.
 */
package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    val paymentPlatform: Int,
    val price: Int,
    @SerializedName(value = "UserEmail")
    val userEmail: String,
    @SerializedName(value = "Receipt")
    val receipt: String,
    val productId: String
) {
    companion object {
        /**
         * Platform 2 equals SubscriptionPlatform.Google's code; the receipt is the string form of
         * a Receipt built from the payload, token, id, bundle id and transaction id.
         */
        fun build(
            developerPayload: String,
            purchaseToken: String,
            id: String,
            transactionId: String?,
            email: String,
            productSku: String,
            bundleId: String
        ) = SubscriptionRequest(
            paymentPlatform = 2,
            price = 1,
            userEmail = email,
            receipt = Receipt(
                developerPayload,
                purchaseToken,
                id,
                bundleId,
                transactionId
            ).toString(),
            productId = productSku
        )
    }
}
