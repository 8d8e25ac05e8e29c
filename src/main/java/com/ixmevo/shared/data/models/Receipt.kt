/*
 * Purchase receipt whose fields Gson serializes under capitalized JSON keys.
 */
package com.ixmevo.shared.data.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Receipt(
    @SerializedName("DeveloperPayload")
    val developerPayload: String?,
    @SerializedName("PurchaseToken")
    val purchaseToken: String,
    @SerializedName("Id")
    val id: String,
    @SerializedName("BundleId")
    val bundleId: String,
    @SerializedName("TransactionId")
    val transactionId: String?
) {
    /**
     * Returns this receipt as JSON under the keys above; a default Gson leaves out the null
     * payload or transaction id.
     */
    override fun toString(): String
        {
            val gson = Gson()
            val json = gson.toJson(this)
            return json
        }
}
