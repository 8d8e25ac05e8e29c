/*
 * Shows one backend package with its store details: a header with title, description and image,
 * then a list of benefit rows, a buy row and a policy row. PurchaseViewModel loads the package and
 * holds productDetailsMap, the store's SkuDetails keyed by the package's googleId. A buy tap
 * starts the store flow through PurchasesClient, and every purchase it then reports on
 * purchaseUpdates goes to validatePackagePurchaseToken. The packagePurchased event pops back to
 * the home destination.
 */
package com.ixmevo.ui.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.android.billingclient.api.SkuDetails
import com.ixmevo.R
import com.ixmevo.databinding.FragmentPurchaseBenefitRowBinding
import com.ixmevo.databinding.FragmentPurchaseBuyButtonRowBinding
import com.ixmevo.databinding.FragmentPurchasePolicyRowBinding
import com.ixmevo.databinding.FragmentPurchaseScreenBinding
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.models.IxmevoPackage
import com.ixmevo.shared.feature.purchase.PurchasesClient
import com.ixmevo.shared.utils.showShortToast
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The package purchase screen (purchaseScreenFragment): the backend's package with the store's price, its benefits
 * and a buy button. A purchase the store answers as done is sent to the backend; anything else changes nothing.
 */
@Suppress("DEPRECATION")
class PurchaseFragment : Fragment() {

    private var _binding: FragmentPurchaseScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val binding get() = _binding!!

    private val viewModel: PurchaseViewModel by viewModel()
    private val purchasesClient: PurchasesClient by inject()
    private val analytics: Analytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPurchaseScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pull to refresh reloads the package, and isLoading drives the spinner.
        binding.fragmentPurchaseSwipeRefreshLayout.setOnRefreshListener { viewModel.getPackageDetails() }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.fragmentPurchaseSwipeRefreshLayout.isRefreshing = it }
        viewModel.packageDetails.observe(viewLifecycleOwner) { showPackage(it) }
        // Only a failure to load the package swaps the content for the retry message; every error,
        // of any type, is also shown as a toast.
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            if (error is LoadingPackageDetailsError) {
                binding.fragmentPurchaseData.isVisible = false
                binding.fragmentPurchaseRetryMessage.isVisible = true
            }
            requireContext().showShortToast(error.error)
        }
        viewModel.packagePurchased.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { findNavController().popBackStack(R.id.bottom_navigation_home, false) }
        }
        // Purchase updates are collected only while the view exists, and each purchase in a batch
        // is validated separately.
        viewLifecycleOwner.lifecycleScope.launch {
            purchasesClient.purchaseUpdates.collect { purchases ->
                purchases.forEach { viewModel.validatePackagePurchaseToken(it) }
            }
        }
        viewModel.getPackageDetails()
    }

    private fun showPackage(pack: IxmevoPackage) {
        // details is null when the package has no googleId or the store gave no details for it;
        // the screen then has no description and no buy row.
        val details = pack.googleId?.let { viewModel.productDetailsMap[it] }
        // A successful load hides a retry message left by an earlier failure.
        binding.fragmentPurchaseRetryMessage.isVisible = false
        binding.fragmentPurchaseData.isVisible = true
        binding.fragmentPurchaseItemName.text = pack.title
        binding.fragmentPurchaseItemDescription.text = details?.description
        binding.fragmentPurchaseItemImage.load(pack.imageUrl)
        // A new adapter is made for each package, since its row count depends on the benefits and
        // on the presence of details.
        binding.fragmentPurchaseRecyclerView.adapter = RowsAdapter(pack, details)
    }

    private fun buy(pack: IxmevoPackage, details: SkuDetails) {
        // The click is logged before the store flow starts, so it is counted even if the flow then
        // fails.
        analytics.purchaseButtonClicked(pack.googleId)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Any exception from the store flow becomes a generic toast; what the user buys
                // arrives later through purchaseUpdates, not as a result here.
                purchasesClient.purchase(requireActivity(), details)
            } catch (e: Exception) {
                requireContext().showShortToast(R.string.something_went_wrong)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** The benefits, one a row, then the buy button (when the store has the package) and the policy row. */
    private inner class RowsAdapter(
        private val pack: IxmevoPackage,
        private val details: SkuDetails?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * 1 when the store knows the package, 0 otherwise, which removes the buy row from the
         * list.
         */
        private val buyRows = if (details != null) 1 else 0

        /**
         * E.g. 3 benefits with details give 5 items: positions 0–2 benefits, 3 buy, 4 policy;
         * without details there are 4 items and position 3 is the policy row.
         */
        override fun getItemCount() = pack.benefits.size + buyRows + 1

        override fun getItemViewType(position: Int) = when {
            position < pack.benefits.size -> BENEFIT
            position < pack.benefits.size + buyRows -> BUY
            else -> POLICY
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = when (viewType) {
                BENEFIT -> FragmentPurchaseBenefitRowBinding.inflate(inflater, parent, false).root
                BUY -> FragmentPurchaseBuyButtonRowBinding.inflate(inflater, parent, false).root
                else -> FragmentPurchasePolicyRowBinding.inflate(inflater, parent, false).root
            }
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The policy row falls through this when and gets no binding, so it shows its layout
            // as inflated.
            when (getItemViewType(position)) {
                BENEFIT -> FragmentPurchaseBenefitRowBinding.bind(holder.itemView).benefitsRowTitle.text = pack.benefits[position]
                BUY -> FragmentPurchaseBuyButtonRowBinding.bind(holder.itemView).apply {
                    // getItemViewType gives BUY only when details is non-null, so this return is a
                    // null guard for the compiler.
                    val skuDetails = details ?: return
                    fragmentPurchaseItemPrice.text = skuDetails.price
                    fragmentPurchasePriceText.text = getString(R.string.purchase_subscribe)
                    fragmentPurchasePriceSubText.text = skuDetails.title
                    // The button and the price text both start the same purchase.
                    fragmentPurchaseBuyButton.setOnClickListener { buy(pack, skuDetails) }
                    fragmentPurchasePriceText.setOnClickListener { buy(pack, skuDetails) }
                }
            }
        }
    }

    private companion object {
        const val BENEFIT = 0
        const val BUY = 1
        const val POLICY = 2
    }
}
