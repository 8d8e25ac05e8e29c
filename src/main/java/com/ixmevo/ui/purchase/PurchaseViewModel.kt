/*
 * Loads the purchasable package with its store product details, and sends a completed purchase to
 * the server for validation, reporting results through LiveData. getPackageDetails fetches the
 * package and its SKU details on the IO dispatcher, stores the details in productDetailsMap by
 * googleId, then publishes the package. validatePackagePurchaseToken clears the cache, sends a
 * subscription request built from the purchase and the session email, and logs analytics. It then
 * emits either a success event or an error. LiveData values are set outside the IO blocks, in the
 * launched coroutine's context.
 */
package com.ixmevo.ui.purchase

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.ixmevo.R
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.IxmevoPackage
import com.ixmevo.shared.data.models.SubscriptionRequest
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.PackageRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.purchase.PurchasesClient
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response

import kotlin.coroutines.CoroutineContext

@Deprecated("Deprecated since making Ixmevo consumption-only app (disabling purchases from Google Play). This screen should only be available from Developer Options on debug version.")
class PurchaseViewModel(
        private val context: Context,
        private val podcastRepository: PodcastRepository,
        private val packageRepository: PackageRepository,
        private val purchasesClient: PurchasesClient,
        private val cacheManager: CacheManager,
        private val analytics: Analytics,
        private val coroutineContext: CoroutineContext,
        private val dispatchersProvider: DispatchersProvider,
        private val userInfoSession: UserInfoSession) : ViewModel() {

    /**
     * LiveData keeps the latest error, so a new observer receives the last one posted.
     */
    private val _errors = MutableLiveData<Errors>()
    val errors: LiveData<Errors> = _errors

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Exposed as packagePurchased and set only after a successful validation response.
     */
    private val _navigateHome = MutableLiveData<Event<Boolean>>()
    val packagePurchased: LiveData<Event<Boolean>> = _navigateHome

    private val _packageDetails = MutableLiveData<IxmevoPackage>()
    val packageDetails: LiveData<IxmevoPackage> = _packageDetails

    /**
     * Keyed by googleId and written from the IO dispatcher by getAndStoreProductDetails.
     */
    val productDetailsMap: MutableMap<String, SkuDetails> = mutableMapOf()

    fun getPackageDetails() {
        _isLoading.value = true

        viewModelScope.launch(coroutineContext) {
            try {
                // Any exception here or in the SKU lookup is caught below, and the package is then
                // not published.
                val pp = withContext(dispatchersProvider.io) {
                    packageRepository.getIxmevoPackage()
                }
                // Details are stored before the package is published, so an observer of
                // packageDetails can find its googleId in productDetailsMap.
                getAndStoreProductDetails(pp.googleId)
                _packageDetails.value = pp
            } catch (e: Exception) {
                _errors.value = LoadingPackageDetailsError(context.getString(R.string.error_loading_content))
            }

            // Runs after success and failure alike, because the catch swallows the exception.
            _isLoading.value = false
        }
    }

    private suspend fun getAndStoreProductDetails(googleId: String?) {
        withContext(dispatchersProvider.io) {
            // A null googleId skips the lookup and leaves the map unchanged.
            googleId ?: return@withContext
            val productDetails = purchasesClient.getSkuDetails(googleId)
            productDetailsMap[googleId] = productDetails
        }
    }

    fun validatePackagePurchaseToken(purchase: Purchase) {
        cacheManager.clear()
        _isLoading.value = true

        viewModelScope.launch(coroutineContext) {
            // Stays null if the request throws or no user email is set, and both cases end as a
            // validation error.
            var response: Response<ResponseBody>? = null
            try {
                response = withContext(dispatchersProvider.io) {
                    // Without a session email the block returns null and no request is sent.
                    val userEmail = userInfoSession.userEmail ?: return@withContext null
                    // Takes the first SKU and the first product; first() throws on an empty list,
                    // which the catch turns into a failure.
                    val purchaseRequest = SubscriptionRequest.build(
                            purchase.developerPayload,
                            purchase.purchaseToken,
                            purchase.skus.first(),
                            purchase.orderId,
                            userEmail,
                            purchase.products.first(),
                            "ixmevo.pme"
                    )
                    podcastRepository.startSubscription(purchaseRequest)
                }
            } catch (e: Exception) {
                // A failed request is reported as a validation error below
            }

            // Records code 0 when no response was received.
            analytics.packagePurchase(
                    purchase.products.first(),
                    response?.isSuccessful == true,
                    response?.code() ?: 0
            )

            // A null response and an unsuccessful one both fall to the error branch.
            when (response?.isSuccessful) {
                true -> _navigateHome.value = Event(true)
                else -> _errors.value = PackagePurchaseValidationError(context.getString(R.string.purchase_validation_error_message))
            }
        }
    }
}
