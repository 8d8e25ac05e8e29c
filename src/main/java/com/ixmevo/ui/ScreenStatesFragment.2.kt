package com.ixmevo.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.ixmevo.R
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment

/**
 * Takes fixed texts and a fixed flag, read once at the call, and shows loading through the
 * caller's own view instead of the binding's.
 */
@NoTest
fun Fragment.listenToStates(
    states: LiveData<ResourceStates>,
    navigateToCategoriesVisible: Boolean,
    refreshData: () -> Unit,
    refreshIndicatorView: View,
    contentView: View,
    title: String = getString(R.string.no_podcasts_title),
    subTitle: String? = getString(R.string.no_subscribed_podcasts_message),
    binding: StatesBinding
) {

    binding.apply {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed; call
        // this only once the view exists.
        states.observe(viewLifecycleOwner) {
            noContentTitle.setText(title)
            noContentGotoSubtitle.setText(subTitle)
            // Each state shows exactly one panel and hides the rest; a state matched by none of
            // them hides every panel.
            refreshIndicatorView.visibility =
                if (it == ResourceStates.LOADING) View.VISIBLE else View.GONE
            stateNoInternet.visibility =
                if (it == ResourceStates.NO_INTERNET) View.VISIBLE else View.GONE
            contentView.visibility =
                if (it == ResourceStates.CONTENT) View.VISIBLE else View.GONE
            stateError.visibility =
                if (it == ResourceStates.ERROR) View.VISIBLE else View.GONE
            stateNoContent.visibility =
                if (it == ResourceStates.EMPTY) View.VISIBLE else View.GONE
            noContentGotoCategories.visibility =
                if (navigateToCategoriesVisible) View.VISIBLE else View.GONE
        }
    }

    binding.errorTryAgain.setOnClickListener {
        refreshData()
    }

    binding.noInternetTryAgain.setOnClickListener {
        refreshData()
    }

    binding.errorGotoDownloads.setOnClickListener {
        findNavController().navigate(
            R.id.libraryEpisodesFragment,
            LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED)
        )
    }

    binding.noInternetGotoDownloads.setOnClickListener {
        findNavController().navigate(
            R.id.libraryEpisodesFragment,
            LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED)
        )
    }
}

/**
 * Texts and the categories flag are lambdas, read again on every emission, so they can change
 * between states.
 */
@NoTest
fun Fragment.listenToStates(
    states: LiveData<ResourceStates>,
    navigateToCategoriesVisible: () -> Boolean = { true },
    refreshData: () -> Unit,
    contentView: View,
    binding: StatesBinding,
    noContentTitle: () -> String = { getString(R.string.no_podcasts_title) },
    noContentSubTitle: () -> String = { getString(R.string.no_subscribed_podcasts_message) }
) {

    // Titles are reset on every emission, not just when EMPTY arrives.
    states.observe(viewLifecycleOwner) {
        binding.noContentTitle.setText(noContentTitle())
        binding.noContentGotoSubtitle.setText(noContentSubTitle())
        binding.stateLoading.visibility =
            if (it == ResourceStates.LOADING) View.VISIBLE else View.GONE
        binding.stateNoInternet.visibility =
            if (it == ResourceStates.NO_INTERNET) View.VISIBLE else View.GONE
        contentView.visibility =
            if (it == ResourceStates.CONTENT) View.VISIBLE else View.GONE
        binding.stateError.visibility =
            if (it == ResourceStates.ERROR) View.VISIBLE else View.GONE
        binding.stateNoContent.visibility =
            if (it == ResourceStates.EMPTY) View.VISIBLE else View.GONE
        binding.noContentGotoCategories.visibility =
            if (navigateToCategoriesVisible()) View.VISIBLE else View.GONE
    }

    binding.errorTryAgain.setOnClickListener {
        refreshData()
    }

    binding.noInternetTryAgain.setOnClickListener {
        refreshData()
    }

    // Both failure panels offer downloaded episodes, which can be played without loading anything.
    binding.errorGotoDownloads.setOnClickListener {
        findNavController().navigate(
            R.id.libraryEpisodesFragment,
            LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED)
        )
    }

    binding.noInternetGotoDownloads.setOnClickListener {
        findNavController().navigate(
            R.id.libraryEpisodesFragment,
            LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED)
        )
    }

    // Only this variant sets the categories button's text and click target.
    binding.noContentGotoCategories.text = getString(R.string.show_categories)
    binding.noContentGotoCategories.setOnClickListener {
        findNavController().navigate(R.id.bottom_navigation_categories)
    }
}
