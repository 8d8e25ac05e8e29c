/*
 * Holds a purchase receipt whose JSON keys Gson maps to capitalized names such as PurchaseToken.
 */
package com.ixmevo.data.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Receipt (
    @SerializedName("DeveloperPayload") val developerPayload: String?,
    @SerializedName("PurchaseToken") val purchaseToken: String,
    @SerializedName("Id") val id: String,
    @SerializedName("BundleId") val bundleId: String,
    @SerializedName("TransactionId") val transactionId: String?
) {

    /**
     * Serializes with those SerializedName keys, so the text uses the same key names Gson reads.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
