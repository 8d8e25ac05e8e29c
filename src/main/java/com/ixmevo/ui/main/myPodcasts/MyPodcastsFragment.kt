/*
 * Shows podcasts from the view model in a three-column grid with pull-to-refresh, and opens a
 * podcast's details on tap. onCreateView inflates the binding and starts a performance trace that
 * onViewCreated stops once setup is done. onViewCreated connects state, loading and list observers
 * to the view model, shares the fragment's items list with the adapter, and starts the first load.
 */
package com.ixmevo.ui.main.myPodcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.ixmevo.R
import com.ixmevo.databinding.MyPodcastsBinding
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.performance.FirebasePerformanceTracker
import com.ixmevo.ui.listenToStates
import com.ixmevo.ui.main.PodcastDetailsModel
import com.ixmevo.utils.styleIt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyPodcastsFragment : Fragment(R.layout.my_podcasts) {
    private var _binding: MyPodcastsBinding? = null

    private val myPodcastsViewModel: MyPodcastsViewModel by viewModel()

    /**
     * This list is handed to the adapter, outlives view recreation, and is refilled by the
     * myPodcasts observer.
     */
    private val items: MutableList<PodcastDetailsModel> = mutableListOf()

    /**
     * The binding is valid only between onCreateView and onDestroyView, and reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    private val firebasePerformanceTracker by inject<FirebasePerformanceTracker>()

    companion object {
        private const val PERFORMANCE_TRACE_NAME = "MyPodcastsFragment - onCreateView()"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The trace covers inflation and all setup in onViewCreated, ending at its last line.
        firebasePerformanceTracker.startTrace(PERFORMANCE_TRACE_NAME)

        _binding = MyPodcastsBinding.inflate(inflater, container, false)
        val root = binding.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the binding from outliving the view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(binding.myPodcastsToolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        listenToStates(
            myPodcastsViewModel.state,
            retryAction = { myPodcastsViewModel.refreshData() },
            swipeRefreshLayout = binding.fragmentMyPodcastsSwipeRefresh,
            statesBinding = StatesBinding.bind(binding.myPodcastsStates.root)
        )

        val adapter = MyPodcastsAdapter(items, { selectedItemView ->
            val bundle = bundleOf("podcast_id" to selectedItemView.tag as Long)
            view.findNavController().navigate(R.id.podcastDetailsFragment, bundle)
        })

        // Keeps the spinner in step with loading, including loads not started by a swipe.
        myPodcastsViewModel.isLoading.observe(viewLifecycleOwner) {
            binding.fragmentMyPodcastsSwipeRefresh.isRefreshing = it
        }

        myPodcastsViewModel.myPodcasts.observe(viewLifecycleOwner) { podcasts ->
            items.clear()
            items.addAll(podcasts)
            adapter.notifyDataSetChanged()
        }

        binding.fragmentMyPodcastsSwipeRefresh.styleIt(context)
        binding.fragmentMyPodcastsSwipeRefresh.setOnRefreshListener {
            myPodcastsViewModel.refreshData(true)
        }

        binding.fragmentMyPodcastsRecyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.fragmentMyPodcastsRecyclerView.adapter = adapter

        // This runs once each time the view is created, while a swipe calls refreshData(true)
        // instead.
        myPodcastsViewModel.refreshData()

        firebasePerformanceTracker.stopTrace(PERFORMANCE_TRACE_NAME)
    }
}
