package com.ixmevo.shared.feature.purchase

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Google Play Billing for the subscription packages: looks up a package's details by its Play id, starts a purchase
 * and lists what the store says the user owns. Without a Play Store each call fails, and nothing is made up.
 */
open class PurchasesClient(
    context: Context,
    private val purchaseEvents: PurchaseEvents,
) {
    private val billingClient = BillingClient.newBuilder(context)
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases()
        .build()

    private val _purchaseUpdates = MutableSharedFlow<List<Purchase>>(extraBufferCapacity = 1)

    /** The store's answer to each purchase flow: the purchases it completed, empty when nothing was bought. */
    val purchaseUpdates: SharedFlow<List<Purchase>> = _purchaseUpdates.asSharedFlow()

    open suspend fun getSkuDetails(sku: String): SkuDetails {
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

    /** Opens the store's purchase flow for [details]; its answer comes through [purchaseUpdates]. */
    open suspend fun purchase(activity: Activity, details: SkuDetails) {
        connect()
        val result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            throw IllegalStateException("Purchase not started: ${result.debugMessage}")
        }
    }

    /** The subscriptions the store says the user bought, by product id. */
    open suspend fun getPurchases(): Map<String, Purchase> {
        connect()
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        .flatMap { purchase -> purchase.products.map { it to purchase } }.toMap())
                } else {
                    continuation.resumeWithException(IllegalStateException("No purchases: ${result.debugMessage}"))
                }
            }
        }
    }

    /** Only purchases the store answers as done and paid count; a cancelled or failed flow gives none. */
    protected fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val bought = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        } else {
            emptyList()
        }
        _purchaseUpdates.tryEmit(bought)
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
