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

    private var _binding: StatesBinding? = null
    /**
     * Throws if read before onCreateView has assigned the binding.
     */
    private val binding get() = _binding!!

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
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The states layout is inflated here, and the view it returns becomes the root that
        // onViewCreated searches.
        _binding = StatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noContentTitle = view.findViewById(R.id.no_content_title)
        noContentGotoSubtitle = view.findViewById(R.id.no_content_goto_subtitle)
        stateLoading = view.findViewById(R.id.state_loading)
        stateNoInternet = view.findViewById(R.id.state_no_internet)
        stateError = view.findViewById(R.id.state_error)
        stateNoContent = view.findViewById(R.id.state_no_content)
        noContentGotoCategories = view.findViewById(R.id.no_content_goto_categories)
        errorTryAgain = view.findViewById(R.id.error_try_again)
        noInternetTryAgain = view.findViewById(R.id.no_internet_try_again)
        errorGotoDownloads = view.findViewById(R.id.error_goto_downloads)
        noInternetGotoDownloads = view.findViewById(R.id.no_internet_goto_downloads)

        val statesLiveData = getStatesLiveData()

        // Tied to the view lifecycle, so the observer stops when the view is destroyed and
        // restarts with a recreated view.
        statesLiveData.observe(viewLifecycleOwner) { state ->
            noContentTitle.text = getNoContentTitle()
            noContentGotoSubtitle.text = getNoContentSubTitle()
            // Exactly one pane is visible per known state. A value outside these five hides them
            // all.
            stateLoading.visibility = if (state == ResourceStates.LOADING) View.VISIBLE else View.GONE
            stateNoInternet.visibility = if (state == ResourceStates.NO_INTERNET) View.VISIBLE else View.GONE
            // Called on every state change, so it must return a view that is already attached.
            getContentView().visibility = if (state == ResourceStates.CONTENT) View.VISIBLE else View.GONE
            stateError.visibility = if (state == ResourceStates.ERROR) View.VISIBLE else View.GONE
            stateNoContent.visibility = if (state == ResourceStates.EMPTY) View.VISIBLE else View.GONE
            // Deferred until the button's queued work runs. Each post captures its own state, so
            // posts apply in order and the newest wins.
            noContentGotoCategories.post {
                noContentGotoCategories.visibility =
                    if (showNavigateToContentButton() && state == ResourceStates.EMPTY)
                        View.VISIBLE else View.GONE
            }
        }

        errorTryAgain.setOnClickListener {
            refreshData()
        }

        noInternetTryAgain.setOnClickListener {
            refreshData()
        }

        // Goes to the same downloaded-episodes screen as the no-internet button below.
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

        // Set once per view creation, not per state, so it cannot follow later data changes.
        noContentGotoCategories.text = getNavigateToContentButtonTittle()

        noContentGotoCategories.setOnClickListener(getNavigateToContentButtonListener())
    }

    abstract fun getStatesLiveData(): LiveData<ResourceStates>
    open fun getNoContentTitle(): String = getString(R.string.no_podcasts_title)
    open fun getNoContentSubTitle(): String? = getString(R.string.no_subscribed_podcasts_message)
    open fun showNavigateToContentButton(): Boolean = true
    open fun getNavigateToContentButtonTittle(): String = getString(R.string.show_categories)
    open fun getNavigateToContentButtonListener(): View.OnClickListener {
        return View.OnClickListener {
            findNavController().navigate(R.id.bottom_navigation_categories)
        }
    }
    abstract fun getContentView(): View
    abstract fun refreshData()
}
