/*
 * Restores billing purchases by matching the purchase map against the user's podcasts and the
 * package, then sending each selected purchase to the subscription endpoint. Progress and outcome
 * reach the UI through LiveData: isLoading brackets the work, resultMessage carries "empty",
 * "success" or "error", and hasRestoredSomething is posted only when at least one request
 * succeeds. The two lookups run on the io dispatcher, while every LiveData write happens in
 * viewModelScope on the main thread.
 */
package com.ixmevo.ui.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.ixmevo.shared.data.models.SubscriptionRequest
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.PackageRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.subscription.VerifySubscriptionState
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.feature.user.UserRepository
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestorePurchaseViewModel(
    val podcastRepository: PodcastRepository,
    val packageRepository: PackageRepository,
    private val userRepository: UserRepository,
    private val cacheManager: CacheManager,
    private val dispatchersProvider: DispatchersProvider,
    private val verifySubscriptionState: VerifySubscriptionState,
    private val userInfoSession: UserInfoSession,
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _navigateBack = MutableLiveData<Event<Boolean>>()

    private val _resultMessage = MutableLiveData<String>()
    val resultMessage: LiveData<String> = _resultMessage

    /**
     * Set only on the success branch, never to false.
     */
    private val _hasRestoredSomething = MutableLiveData<Event<Boolean>>()
    val hasRestoredSomething: LiveData<Event<Boolean>> = _hasRestoredSomething

    /**
     * @param purchases Map of SKU to Purchase objects
     */
    fun restorePurchases(purchases: Map<String, Purchase>) {
        // Set synchronously before launching, so observers see loading before any network work
        // starts.
        _isLoading.value = true
        viewModelScope.launch {
            try {
                // Fetch data to compare
                val myPodcasts = withContext(dispatchersProvider.io) {
                    podcastRepository.getMyPodcasts().data
                }
                val pmePackage = withContext(dispatchersProvider.io) {
                    packageRepository.getIxmevoPackage()
                }

                val podcastsToRestore = mutableListOf<Purchase>()
                val packagesToRestore = mutableListOf<Purchase>()

                // Each SKU is judged on its own. For example, if the podcast list is null, every
                // SKU goes to podcastsToRestore. Only a SKU equal to the package's googleId is
                // also queued in packagesToRestore.
                purchases.keys.forEach { googId ->
                    val alreadyPurchasedPodcast = myPodcasts?.firstOrNull { it.googleId == googId }
                    
                    // A SKU is skipped only when a matching podcast already has a subscription; an
                    // unknown SKU or an unsubscribed match is queued.
                    if (alreadyPurchasedPodcast == null || !alreadyPurchasedPodcast.hasSubscription) {
                        purchases[googId]?.let { podcastsToRestore.add(it) }
                    }

                    if (pmePackage.googleId == googId) {
                        purchases[googId]?.let { packagesToRestore.add(it) }
                    }
                }

                var restoredCount = 0

                // Process Podcast Restoration
                podcastsToRestore.forEach { purchase ->
                    try {
                        // An empty skus list makes first() throw, and the inner catch then treats
                        // that purchase as not restored.
                        val request = SubscriptionRequest.build(
                            developerPayload = purchase.developerPayload,
                            purchaseToken = purchase.purchaseToken,
                            id = purchase.skus.first(),
                            transactionId = purchase.orderId,
                            email = userInfoSession.getUserEmail().orEmpty(),
                            productSku = purchase.skus.first(),
                            bundleId = "ixmevo.pme"
                        )
                        // A null response or an unsuccessful one leaves the count unchanged, so a
                        // single failure does not stop the remaining purchases.
                        val response = podcastRepository.startSubscription(request)
                        if (response?.isSuccessful == true) {
                            restoredCount++
                        }
                    } catch (e: Exception) {
                        // A failed request is not counted as restored
                    }
                }

                // Process Package Restoration
                packagesToRestore.forEach { purchase ->
                    try {
                        val request = SubscriptionRequest.build(
                            developerPayload = purchase.developerPayload,
                            purchaseToken = purchase.purchaseToken,
                            id = purchase.skus.first(),
                            transactionId = purchase.orderId,
                            email = userInfoSession.getUserEmail().orEmpty(),
                            productSku = purchase.skus.first(),
                            bundleId = "ixmevo.pme"
                        )
                        val response = podcastRepository.startSubscription(request)
                        if (response?.isSuccessful == true) {
                            restoredCount++
                        }
                    } catch (e: Exception) {
                        // A failed request is not counted as restored
                    }
                }


                // restoredCount == 0 already covers the empty-lists case. For example, two queued
                // purchases that both fail give "empty", not "error".
                if ((podcastsToRestore.isEmpty() && packagesToRestore.isEmpty()) || restoredCount == 0) {
                    _resultMessage.value = "empty"
                } else {
                    // The cache is cleared before subscription state is re-verified, so later
                    // reads are not served from cached data.
                    cacheManager.clear()
                    _resultMessage.value = "success"
                    _hasRestoredSomething.value = Event(true)
                    
                    verifySubscriptionState.execute()
                }

            } catch (e: Exception) {
                // Only failures outside the per-purchase try blocks end up here, such as the two
                // lookups.
                _resultMessage.value = "error"
            }
            // Runs after either the success path or the caught failure, so the loading indicator
            // is turned off in both cases.
            _isLoading.value = false
        }
    }
}
