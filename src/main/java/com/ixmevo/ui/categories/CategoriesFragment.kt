/*
 * Shows categories from CategoriesViewModel as a two-column grid, with an account-migration banner
 * drawn in Compose above it when the activity-scoped migration view model asks for one.
 * onCreateView creates the view binding and onDestroyView clears it. onViewCreated sets up the
 * toolbar, banner, loading states, adapter and pull-to-refresh, registers the LiveData observer
 * and then starts the first load. Each cell is drawn by CategoriesCellBinder, whose click callback
 * opens the category details screen with the id and name.
 */
package com.ixmevo.ui.categories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.databinding.CategoriesFragmentBinding
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.listenToStates
import com.ixmevo.ui.main.HomeFeedCategoryClickListener
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Cells whose model id equals this value get cyan text; every other cell gets soft white.
 */
private const val PREMIUM_CATEGORY_ID = 222L

@NoTest
class CategoriesFragment : Fragment(R.layout.categories_fragment) {

    private var _binding: CategoriesFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: RendererRecyclerViewAdapter
    private val categoriesViewModel: CategoriesViewModel by viewModel()

    /**
     * Scoped to the host activity, so every fragment in that activity that uses activityViewModel
     * gets the same instance and banner state.
     */
    private val accountMigrationViewModel: AccountMigrationViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CategoriesFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment
        // instance itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be an AppCompatActivity, or the casts below throw ClassCastException.
        binding.categoriesToolbar.setNavigationIcon(R.drawable.ic_chevron_left)
        (activity as AppCompatActivity).setSupportActionBar(binding.categoriesToolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.composeView.setContent {
            val config by accountMigrationViewModel.accountMigrationConfig.collectAsStateWithLifecycle()
            val isLoading by accountMigrationViewModel.loadingContent.collectAsStateWithLifecycle()
            // The banner is shown only when config is non-null and showBanner is true, and the
            // config!! below depends on this check.
            if (config?.showBanner == true) {
                AccountMigrationBanner(
                    isLoading = isLoading,
                    accountMigrationConfig = config!!,
                    onClick = { accountMigrationViewModel.migrateBannerClicked(requireContext()) },
                )
            }
        }

        // listenToStates gets the view model's states, this states layout, the swipe-refresh
        // content view and a callback that runs getCategories() again.
        val categoriesStateBinding = StatesBinding.bind(binding.categoriesStates.root)

        listenToStates(
            states = categoriesViewModel.states,
            refreshData = { categoriesViewModel.getCategories() },
            contentView = binding.fragmentCategoriesSwipeRefresh,
            binding = categoriesStateBinding
        )

        adapter = RendererRecyclerViewAdapter()

        adapter.registerRenderer(
            CategoriesCellBinder(
                requireContext(),
                object : HomeFeedCategoryClickListener {
                    override fun showCategoryDetails(id: Long, name: String) {
                        // The bundle keys must match the argument names that
                        // categoryDetailsFragment reads.
                        view.findNavController()
                            .navigate(
                                R.id.categoryDetailsFragment, bundleOf(
                                    "category_id" to id,
                                    "category_name" to name
                                )
                            )
                    }
                }
            )
        )

        binding.fragmentCategoriesSwipeRefresh.setOnRefreshListener {
            // The spinner is hidden at once, and the reload passes true, unlike the first load at
            // the end of this method.
            binding.fragmentCategoriesSwipeRefresh.isRefreshing = false
            categoriesViewModel.getCategories(true)
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each emission
        // replaces the whole list and redraws every cell.
        categoriesViewModel.categories.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }

        binding.fragmentCategoriesRecyclerView.adapter = adapter
        // The span count of 2 gives two cells per row.
        binding.fragmentCategoriesRecyclerView.layoutManager = GridLayoutManager(context, 2)

        categoriesViewModel.getCategories()
    }

    /**
     * Binds one CategoriesUIModel to a cell by setting the name, picking the text colour from the
     * id, and adding a click handler.
     */
    @NoTest
    class CategoriesCellBinder(
        context: Context,
        onClickListener: HomeFeedCategoryClickListener
    ) :
        ViewBinder<CategoriesUIModel>(
            R.layout.fragment_categories_cell,
            CategoriesUIModel::class.java,
            { model, viewFinder, _ ->
                val textColor =
                    if (model.id == PREMIUM_CATEGORY_ID) R.color.ixmevo_cyan else R.color.ixmevo_soft_white
                viewFinder.setText(R.id.fragment_category_cell_name, model.name)
                viewFinder.setTextColor(
                    R.id.fragment_category_cell_name,
                    ContextCompat.getColor(context, textColor)
                )
                /**
                 * Only the image is clickable, and its tag holds the category id.
                 */
                with(viewFinder.find<ImageView>(R.id.fragment_category_cell_image)) {
                    tag = model.id
                    setOnClickListener {
                        onClickListener.showCategoryDetails(model.id, model.name)
                    }
                }
            },
        )
}
