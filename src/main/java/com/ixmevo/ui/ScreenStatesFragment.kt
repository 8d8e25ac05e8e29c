/*
 * Shows exactly one of a loading indicator, a no-internet panel, an error panel, an empty panel or
 * the screen's own content view, chosen from a ResourceStates value observed through LiveData. The
 * abstract fragment nests a subclass's content layout inside the states layout and asks the
 * subclass for the LiveData, the content view and the refresh action. Two listenToStates
 * extensions give the same switching to fragments that inflate StatesBinding themselves. Every
 * variant wires the retry buttons to the refresh callback and the downloads buttons to the
 * downloaded-episodes screen. All observers use viewLifecycleOwner, so setup must run after the
 * fragment's view exists.
 */
package com.ixmevo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.ixmevo.R
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment

@NoTest
abstract class ScreenStatesFragment : Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: StatesBinding? = null
    private val binding get() = _binding!!

    /**
     * Looked up again in every onViewCreated, so each new view hierarchy gets fresh references.
     */
    private lateinit var noContentTitle: TextView
    private lateinit var noContentGotoSubtitle: TextView

    private lateinit var stateLoading: ProgressBar
    private lateinit var stateNoInternet: ConstraintLayout
    private lateinit var stateError: ConstraintLayout
    private lateinit var stateNoContent: ConstraintLayout

    private lateinit var noContentGotoCategories: MaterialButton
    private lateinit var errorTryAgain: MaterialButton
    private lateinit var noInternetTryAgain: MaterialButton
    private lateinit var errorGotoDownloads: MaterialButton
    private lateinit var noInternetGotoDownloads: MaterialButton

    constructor() : super()
    /**
     * The layout id goes to Fragment, whose own onCreateView inflates it; with the no-arg
     * constructor that call returns null and nothing is nested.
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The states layout is inflated here, and the view it returns becomes the root that
        // onViewCreated searches. A content layout given to the constructor goes in beneath it.
        _binding = StatesBinding.inflate(inflater, container, false)
        // Index 0 puts the content first among the root's children, so the state panels come later
        // in drawing order.
        super.onCreateView(inflater, binding.root, savedInstanceState)?.let { binding.root.addView(it, 0) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup ends in !!, so a states layout missing any of these ids fails here rather
        // than later in the observer.
        noContentTitle = view.findViewById<TextView>(R.id.no_content_title)!!
        noContentGotoSubtitle = view.findViewById<TextView>(R.id.no_content_goto_subtitle)!!
        stateLoading = view.findViewById<ProgressBar>(R.id.state_loading)!!
        stateNoInternet = view.findViewById<ConstraintLayout>(R.id.state_no_internet)!!
        stateError = view.findViewById<ConstraintLayout>(R.id.state_error)!!
        stateNoContent = view.findViewById<ConstraintLayout>(R.id.state_no_content)!!
        noContentGotoCategories = view.findViewById<MaterialButton>(R.id.no_content_goto_categories)!!
        errorTryAgain = view.findViewById<MaterialButton>(R.id.error_try_again)!!
        noInternetTryAgain = view.findViewById<MaterialButton>(R.id.no_internet_try_again)!!
        errorGotoDownloads = view.findViewById<MaterialButton>(R.id.error_goto_downloads)!!
        noInternetGotoDownloads = view.findViewById<MaterialButton>(R.id.no_internet_goto_downloads)!!

        // Fetched once per view creation; a subclass returning a new LiveData each time gets a
        // fresh observer for each view.
        val statesLiveData = getStatesLiveData()

        // Titles are re-read on every emission, so overrides may return text that changes with the
        // data.
        statesLiveData.observe(viewLifecycleOwner) { state ->
            noContentTitle.text = getNoContentTitle()
            noContentGotoSubtitle.text = getNoContentSubTitle()
            // For each of the five states only the matching view becomes VISIBLE; for ERROR,
            // stateError shows while loading, no-internet, content and empty are all GONE.
            stateLoading.visibility = if (state == ResourceStates.LOADING) View.VISIBLE else View.GONE
            stateNoInternet.visibility = if (state == ResourceStates.NO_INTERNET) View.VISIBLE else View.GONE
            getContentView().visibility = if (state == ResourceStates.CONTENT) View.VISIBLE else View.GONE
            stateError.visibility = if (state == ResourceStates.ERROR) View.VISIBLE else View.GONE
            stateNoContent.visibility = if (state == ResourceStates.EMPTY) View.VISIBLE else View.GONE
            // Posted to the button's queue, so it runs after this observer returns, using the
            // state captured from this emission; the button shows only when the hook returns true
            // and the state is EMPTY.
            noContentGotoCategories.post {
                noContentGotoCategories.visibility =
                    if (showNavigateToContentButton() && state == ResourceStates.EMPTY)
                        View.VISIBLE else View.GONE
            }
        }

        // Both retry buttons call the same subclass refresh.
        errorTryAgain.setOnClickListener {
            refreshData()
        }

        noInternetTryAgain.setOnClickListener {
            refreshData()
        }

        // Both downloads buttons open the library episodes screen filtered to DOWNLOADED episodes.
        errorGotoDownloads.setOnClickListener {
            findNavController().navigate(
                R.id.libraryEpisodesFragment,
                LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED)
            )
        }

        noInternetGotoDownloads.setOnClickListener {
            findNavController().navigate(
                R.id.libraryEpisodesFragment,
                LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED)
            )
        }

        // Unlike the titles, the button text and listener are set once per view, not on each state
        // change.
        noContentGotoCategories.text = getNavigateToContentButtonTittle()

        noContentGotoCategories.setOnClickListener(getNavigateToContentButtonListener())
    }

    /**
     * Called from onViewCreated, so implementations must not rely on anything set up later.
     */
    abstract fun getStatesLiveData(): LiveData<ResourceStates>
    /**
     * Defaults describe an empty podcast subscription list; subclasses override them for other
     * empty screens.
     */
    open fun getNoContentTitle(): String = getString(R.string.no_podcasts_title)
    open fun getNoContentSubTitle(): String? = getString(R.string.no_subscribed_podcasts_message)
    open fun showNavigateToContentButton(): Boolean = true
    open fun getNavigateToContentButtonTittle(): String = getString(R.string.show_categories)
    /**
     * By default the empty-state button goes to the categories destination.
     */
    open fun getNavigateToContentButtonListener(): View.OnClickListener {
        return View.OnClickListener {
            findNavController().navigate(R.id.bottom_navigation_categories)
        }
    }
    abstract fun getContentView(): View
    abstract fun refreshData()
}

/**
 * Uses a caller-supplied view as the loading indicator instead of binding.stateLoading, and fixes
 * the title and subtitle when called. The categories button's visibility depends only on the flag,
 * not on the state. This overload never sets the button's text or click listener.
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

    // Inside apply, names such as stateNoInternet resolve to the binding's views.
    binding.apply {
        states.observe(viewLifecycleOwner) {
            noContentTitle.setText(title)
            noContentGotoSubtitle.setText(subTitle)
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
            // Shown or hidden the same way on every emission, so a true flag keeps the button
            // visible even when its empty panel is hidden.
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

    // Same downloads navigation as the abstract fragment.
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
 * Takes lambdas for the button visibility and the titles, calls them on each emission and uses the
 * binding's own loading indicator. It also sets the categories button's text and navigation
 * itself. The two overloads differ by the Boolean versus lambda parameter and the extra indicator
 * view.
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

    // Tied to viewLifecycleOwner, so calling this before the view is created throws.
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
        // Decided only by the lambda's current result, whatever the state.
        binding.noContentGotoCategories.visibility =
            if (navigateToCategoriesVisible()) View.VISIBLE else View.GONE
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

    // Set once at call time, with fixed text and destination that callers cannot override.
    binding.noContentGotoCategories.text = getString(R.string.show_categories)
    binding.noContentGotoCategories.setOnClickListener {
        findNavController().navigate(R.id.bottom_navigation_categories)
    }
}
