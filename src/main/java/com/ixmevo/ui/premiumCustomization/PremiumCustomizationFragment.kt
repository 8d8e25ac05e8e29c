/*
 * Lists the podcasts of a premium package under a header row with a follow-all switch and a save
 * button, inside a pull-to-refresh layout. PremiumCustomizationViewModel holds the podcasts and
 * each toggle: every row click or switch calls it by podcast id, and new rows arriving through
 * podcasts replace the adapter's whole list. Save goes through the view model, and its
 * navigateBack event pops the screen. The view binding is kept only between onCreateView and
 * onDestroyView.
 */
package com.ixmevo.ui.premiumCustomization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ixmevo.databinding.FragmentPremiumCustomizationBinding
import com.ixmevo.databinding.FragmentPremiumCustomizationHeaderBinding
import com.ixmevo.databinding.FragmentPremiumCustomizationRowBinding
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.feature.common.PodcastCustomizationUIRow
import com.ixmevo.shared.utils.showShortToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Premium customization (premiumCustomizationFragment): the package's podcasts, each to follow and get notifications
 * for, a switch for all, and save, which sends the choice to the backend and goes back.
 */
@Suppress("DEPRECATION")
class PremiumCustomizationFragment : Fragment() {

    private var _binding: FragmentPremiumCustomizationBinding? = null
    /**
     * Reading binding outside onCreateView..onDestroyView throws, because _binding is null then.
     */
    private val binding get() = _binding!!

    private val viewModel: PremiumCustomizationViewModel by viewModel()
    /**
     * The adapter belongs to the fragment, not the view, so it outlives view recreation and keeps
     * its last rows until podcasts emits again.
     */
    private val adapter = RowsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPremiumCustomizationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.customizePremiumToolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.fragmentPremiumCustomizationRv.adapter = adapter
        // A pull to refresh requests the podcasts again.
        binding.fragmentPremiumCustomizationRoot.setOnRefreshListener { viewModel.getPodcasts() }
        viewModel.podcasts.observe(viewLifecycleOwner) { adapter.rows = it }
        viewModel.state.observe(viewLifecycleOwner) {
            // Both state and isLoading drive the spinner, so whichever emits last decides whether
            // it shows.
            binding.fragmentPremiumCustomizationRoot.isRefreshing = it == ResourceStates.LOADING
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.fragmentPremiumCustomizationRoot.isRefreshing = it }
        viewModel.errors.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { requireContext().showShortToast(it) }
        }
        viewModel.navigateBack.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { findNavController().popBackStack() }
        }
        // Podcasts are requested on every view creation, including a return from the back stack.
        viewModel.getPodcasts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** The header (follow all, save) and a row a podcast. */
    private inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each new list redraws every row, header included.
         */
        var rows: List<PodcastCustomizationUIRow> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * The header appears only with at least one podcast: 3 rows give 4 items, and 0 rows give
         * 0 items, not a header alone.
         */
        override fun getItemCount() = if (rows.isEmpty()) 0 else rows.size + 1

        override fun getItemViewType(position: Int) = if (position == 0) HEADER else ROW

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = if (viewType == HEADER) {
                FragmentPremiumCustomizationHeaderBinding.inflate(inflater, parent, false).root
            } else {
                FragmentPremiumCustomizationRowBinding.inflate(inflater, parent, false).root
            }
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header's follow-all switch and save button live in the same position-0 cell;
            // save has no separate row.
            if (position == 0) {
                FragmentPremiumCustomizationHeaderBinding.bind(holder.itemView).apply {
                    // The listener is removed before isChecked is set, so setting the value on a
                    // recycled view does not call toggleAllBookmark; the new listener is added
                    // afterwards.
                    premiumPodcastCustomizationHeaderBookmark.setOnCheckedChangeListener(null)
                    premiumPodcastCustomizationHeaderBookmark.isChecked = viewModel.allBookmark
                    premiumPodcastCustomizationHeaderBookmark.setOnCheckedChangeListener { _, _ -> viewModel.toggleAllBookmark() }
                    premiumPodcastCustomizationSave.setOnClickListener { viewModel.save() }
                }
                return
            }
            // Position 0 is the header, so row n shows the podcast at index n-1.
            val podcast = rows[position - 1].podcast
            FragmentPremiumCustomizationRowBinding.bind(holder.itemView).apply {
                premiumPodcastCustomizationRowTitle.text = podcast.title
                premiumPodcastCustomizationRowImage.load(podcast.imageUrl)
                premiumPodcastCustomizationRowNotifications.isSelected = podcast.preferNotification
                // Notification preference is shown by the selected state and 40% opacity when off,
                // the same dimming used on the podcast page.
                premiumPodcastCustomizationRowNotifications.alpha = if (podcast.preferNotification) 1f else 0.4f
                premiumPodcastCustomizationRowNotifications.setOnClickListener { viewModel.toggleNotification(podcast.id) }
                // As with the header, the listener is cleared first so binding a recycled row does
                // not toggle another podcast's follow state.
                premiumPodcastCustomizationRowBookmark.setOnCheckedChangeListener(null)
                premiumPodcastCustomizationRowBookmark.isChecked = podcast.isBookmarked
                // The switch reports only a toggle for this podcast id; the checked value is left
                // to the view model.
                premiumPodcastCustomizationRowBookmark.setOnCheckedChangeListener { _, _ -> viewModel.toggleBookmark(podcast.id) }
            }
        }
    }

    private companion object {
        const val HEADER = 0
        const val ROW = 1
    }
}
