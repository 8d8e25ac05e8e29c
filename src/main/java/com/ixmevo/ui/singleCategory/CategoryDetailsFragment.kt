/*
 * Shows one category's podcasts in a paged, pull-to-refresh list, with an optional
 * account-migration banner above it. The fragment reads the category id and name from its
 * arguments, requests the first page from CategoryDetailsViewModel, and renders each emitted
 * podcast list through a RendererRecyclerViewAdapter. Scrolling to the last visible row asks for
 * the next page, unless a load is running or the view model reports done. The nested binder fills
 * each row and tags it with its podcast id, which the click listener reads to open podcast
 * details. Category-name updates from the view model replace the stored name, which later refresh
 * and paging calls send.
 */
package com.ixmevo.ui.singleCategory

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.binder.LoadMoreViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.databinding.CategoryDetailsFragmentBinding
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.isLastItemVisible
import com.ixmevo.shared.utils.loadInto
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.shared.utils.styleIt
import com.ixmevo.ui.listenToStates
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner
import com.ixmevo.utils.ContentDescription
import com.ixmevo.utils.Locators
import com.ixmevo.utils.build
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@NoTest
class CategoryDetailsFragment : Fragment(R.layout.category_details_fragment) {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws on the !! assertion.
     */
    private var _binding: CategoryDetailsFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this instance is shared with anything else in that activity
     * that asks for it.
     */
    private val accountMigrationViewModel by activityViewModel<AccountMigrationViewModel>()

    private val categoryDetailsViewModel: CategoryDetailsViewModel by viewModel()

    private val appRegion: AppRegionConfig by inject()

    /**
     * Stays at 0 and the empty string below until onViewCreated reads the arguments; every refresh
     * and paging call sends these current values.
     */
    private var categoryId: Long = 0

    private var name = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CategoryDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the fragment does not hold a destroyed view hierarchy while the
        // fragment itself lives on.
        _binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            categoryToolbar.setNavigationIcon(R.drawable.ic_chevron_left)
            (activity as AppCompatActivity).setSupportActionBar(categoryToolbar)
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar?.setDisplayShowTitleEnabled(false)

            // The banner is drawn only when config is non-null and its showBanner is true;
            // otherwise the compose view renders nothing.
            composeView.setContent {
                val config by accountMigrationViewModel.accountMigrationConfig.collectAsStateWithLifecycle()
                val loadingContent by accountMigrationViewModel.loadingContent.collectAsStateWithLifecycle()
                config?.let { configuration ->
                    if (configuration.showBanner) {
                        AccountMigrationBanner(
                            date = configuration.migrationStartDateString,
                            onClick = { accountMigrationViewModel.migrateBannerClicked(requireContext()) },
                            moreInfoClicked = {
                                context?.also {
                                    // The FAQ address comes from appRegion, given the faq_url
                                    // string resource as input.
                                    it.openUrl(appRegion.getFAQLink(it.getString(R.string.faq_url)))
                                }
                            },
                            isLoading = loadingContent
                        )
                    }
                }
            }

            // The refresh lambda reads categoryId and name when it runs, not now, so it sees the
            // argument values set below and any later name update.
            listenToStates(
                categoryDetailsViewModel.state,
                refreshData = { categoryDetailsViewModel.refresh(categoryId, name) },
                contentView = fragmentCategoryDetailsSwipeRefresh,
                binding = categoryDetailsStates.run { StatesBinding.bind(root) }
            )

            // Keys match the companion constants; with no arguments the id falls back to 0 and the
            // name to an empty string.
            categoryId = arguments?.getLong("category_id") ?: 0
            name = arguments?.getString("category_name") ?: ""

            val adapter = RendererRecyclerViewAdapter()
            // The second lambda gives each row its position from the view model, used only for the
            // row's automation locator.
            adapter.registerRenderer(
                CategoryPodcastBinder(
                    View.OnClickListener { v ->
                        val podcastId = v.tag as Long
                        // The tag is the podcastId that CategoryPodcastBinder stores on the row
                        // root before attaching this listener.
                        val bundle = bundleOf("podcast_id" to podcastId)
                        view.findNavController()
                            .navigate(R.id.podcastDetailsFragment, bundle)
                    },
                    { categoryDetailsViewModel.getIndexForItem(it) }
                )
            )
            // This row appears when showLoadMore is called, while the next page is being fetched.
            adapter.registerRenderer(LoadMoreViewBinder(R.layout.load_more_row))

            categoryTitle.text = name
            // Each emission replaces the whole list and rebinds every row, which is why the
            // NotifyDataSetChanged lint check is suppressed above.
            categoryDetailsViewModel.podcasts.observe(viewLifecycleOwner) {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
            // Updating name here makes later refresh and loadNextPage calls send the view model's
            // name instead of the argument value.
            categoryDetailsViewModel.categoryName.observe(viewLifecycleOwner) {
                binding.categoryTitle.text = it
                name = it
            }

            fragmentCategoryDetailsSwipeRefresh.styleIt(context)

            fragmentCategoryDetailsSwipeRefresh.setOnRefreshListener {
                // The swipe spinner is hidden at once rather than when the refresh completes.
                binding.fragmentCategoryDetailsSwipeRefresh.isRefreshing = false
                categoryDetailsViewModel.refresh(categoryId, name)
            }

            fragmentCategoryDetailsRecyclerView.adapter = adapter

            val manager = LinearLayoutManager(context)
            fragmentCategoryDetailsRecyclerView.layoutManager = (manager)

            fragmentCategoryDetailsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (manager.isLastItemVisible(dy)) {
                        // A null isLoading counts as not loading; together with done, this stops
                        // repeated scroll events from requesting duplicate pages or requesting
                        // pages after the last one.
                        if (categoryDetailsViewModel.isLoading.value != true && categoryDetailsViewModel.done.not()) {
                            adapter.showLoadMore()
                            categoryDetailsViewModel.loadNextPage(categoryId, name)
                        }
                    }
                }
            })
            // Runs after the observers and scroll listener are attached, so the first page's
            // results reach the adapter.
            categoryDetailsViewModel.loadFirstPage(categoryId, name)
        }
    }

    /**
     * Argument keys for this fragment; onViewCreated reads the same literals.
     */
    companion object {
        const val categoryIdKey = "category_id"
        const val categoryNameKey = "category_name"
    }

    /**
     * Binds a CategoryPodcastUIModel into the discover episode cell layout. It hides the play
     * icon, sizes the image, shows the premium or RSS tag, loads the artwork and sets the title
     * and author. It also stores the podcast id and click listener on the root view for
     * navigation.
     */
    @NoTest
    class CategoryPodcastBinder(
        onClickListener: View.OnClickListener,
        getIndexForItem: (CategoryPodcastUIModel) -> Int?
    ) : ViewBinder<CategoryPodcastUIModel>(
        R.layout.fragment_discover_episode_cell,
        CategoryPodcastUIModel::class.java,
        { model, finder, payloads ->
            finder.setVisibility(R.id.discover_episode_item_play_icon, View.GONE)

            val imageView = finder.find<View>(R.id.discover_episode_item_image) as ImageView
            val dpiFactor = imageView.context.resources.displayMetrics.density
            /**
             * Converts 56 dp to pixels, truncating; density 2.0 gives 112 px and density 2.625
             * gives 147 px.
             */
            val imageSize = (56 * dpiFactor).toInt()
            imageView.layoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize)

            val premiumTag = finder.find<View>(R.id.discover_episode_podcast_premium_tag) as ImageView
            val rssTag = finder.find<View>(R.id.discover_episode_podcast_rss_tag) as ImageView

            /**
             * Both tags are set in each branch because recycled rows keep the previous podcast's
             * visibility; exactly one of the two ends up visible.
             */
            if (model.categoryPodcastModel.podcast.isPremium) {
                premiumTag.visibility = View.VISIBLE
                rssTag.visibility = View.GONE
            } else {
                premiumTag.visibility = View.GONE
                rssTag.visibility = View.VISIBLE
            }

            model.categoryPodcastModel.podcast.imageUrl.loadInto(imageView)

            finder.setText(R.id.discover_episode_item_name, model.categoryPodcastModel.podcast.podcastTitle)
            finder.setText(R.id.discover_episode_item_description, model.categoryPodcastModel.podcast.authorFullName)

            (finder.find<View>(R.id.podcast_cell_root) as LinearLayout).tag = model.categoryPodcastModel.podcast.podcastId
            (finder.find<View>(R.id.podcast_cell_root) as LinearLayout).setOnClickListener(onClickListener)
            /**
             * The locator index falls back to 0 when the view model cannot find the model.
             */
            val cellRoot = finder.find<View>(R.id.podcast_cell_root) as LinearLayout
            cellRoot.contentDescription = ContentDescription(automationTestsLocator = Locators.episodeCell(getIndexForItem(model) ?: 0)).build(cellRoot.context)
        }
    )
}
