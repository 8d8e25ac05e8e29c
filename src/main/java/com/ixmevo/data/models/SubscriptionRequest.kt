/*
 * Builds the body that reports a billing-library purchase, packing purchase fields into a Receipt
 * that is sent as a string.
 */
package com.ixmevo.data.models

import com.android.billingclient.api.Purchase
import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    val paymentPlatform: Int,
    val price: Int,
    @SerializedName("UserEmail") val userEmail: String,
    @SerializedName("Receipt") val receipt: String,
    val productId: String
) {
    companion object{
        /**
         * Sets paymentPlatform to 2 and price to 1, and takes the purchase's first SKU, so a
         * purchase with no SKUs throws NoSuchElementException.
         */
        fun build(purchase: Purchase, email: String, productSku: String): SubscriptionRequest =
            SubscriptionRequest(
                2,
                1,
                email,
                Receipt(
                    purchase.developerPayload,
                    purchase.purchaseToken,
                    purchase.skus.first(),
                    "ixmevo.pme",
                    purchase.orderId
                ).toString(),
                productSku
            )
    }
}
