package com.ixmevo.shared.feature.purchase

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Google Play Billing for the subscription packages: looks up a package's details by its Play id.
 * Without a Play Store the lookup fails, and no details are made up.
 */
class PurchasesClient(
    context: Context,
    private val purchaseEvents: PurchaseEvents,
) {
    private val billingClient = BillingClient.newBuilder(context)
        .setListener { _, _ -> }
        .enablePendingPurchases()
        .build()

    suspend fun getSkuDetails(sku: String): SkuDetails {
        connect()
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(sku))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        return suspendCancellableCoroutine { continuation ->
            billingClient.querySkuDetailsAsync(params) { result, details ->
                val found = details?.firstOrNull { it.sku == sku }
                if (result.responseCode == BillingClient.BillingResponseCode.OK && found != null) {
                    continuation.resume(found)
                } else {
                    continuation.resumeWithException(IllegalStateException("No details for $sku: ${result.debugMessage}"))
                }
            }
        }
    }

    private suspend fun connect() {
        if (billingClient.isReady) return
        suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (!continuation.isActive) return
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        continuation.resume(Unit)
                    } else {
                        continuation.resumeWithException(IllegalStateException("Billing unavailable: ${result.debugMessage}"))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) {
                        continuation.resumeWithException(IllegalStateException("Billing service disconnected"))
                    }
                }
            })
        }
    }
}
