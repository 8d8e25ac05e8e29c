/*
 * Loads a category's podcasts page by page and exposes the list, category name, loading flag and
 * load state as LiveData. loadFirstPage runs first: it resolves the name, fetches page 0, marks
 * the first podcast big and sets page to 1. loadNextPage then requests the current page and
 * replaces the list with the result. The page counter is shared by both loaders.
 */
package com.ixmevo.ui.singleCategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.data.models.CategoryPodcastModel
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.CategoriesRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.data.repositories.Resource
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class CategoryDetailsViewModel(
    private val podcastRepository: PodcastRepository,
    private val categoriesRepository: CategoriesRepository,
    private val coroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider
) : ViewModel() {

    /**
     * Becomes true once a next-page request comes back EMPTY.
     */
    var done = false

    private val _podcasts = MutableLiveData<List<CategoryPodcastUIModel>>()
    val podcasts: LiveData<List<CategoryPodcastUIModel>> = _podcasts

    private val _categoryName = MutableLiveData<String>()
    val categoryName: LiveData<String> = _categoryName

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Index of the next page to request; it rises by one only on a CONTENT next-page result.
     */
    private var page = 0

    private val _state = MutableLiveData<ResourceStates>()
    val state: LiveData<ResourceStates> = _state

    fun loadFirstPage(id: Long, name: String, forceRefresh: Boolean = false) {
        _state.value = ResourceStates.LOADING
        viewModelScope.launch(coroutineContext) {
            try {
                // A blank name is resolved from the category list
                val categoryName = if (name.isNotBlank()) {
                    name
                } else {
                    val resource = categoriesRepository.getCategories()
                    // An id missing from the list, or no data, leaves the name empty.
                    resource.data?.find { it.id == id }?.name.orEmpty()
                }
                _categoryName.value = categoryName
                val podcastsResource = withContext(dispatchersProvider.io) {
                    // The premium filter is on when the name equals premium in any case, such as
                    // Premium or PREMIUM.
                    podcastRepository.getCategoryPodcasts(
                        id, 0, premiumOnly = categoryName.equals("premium", true), forceRefresh = forceRefresh
                    )
                }

                // Without data, list and page stay as they were, but the state is still set below.
                podcastsResource.data?.let { podcastModels ->
                    // The first podcast is shown in big form.
                    podcastModels.getOrNull(0)?.isBig = true
                    _podcasts.value = podcastModels.map {
                        CategoryPodcastUIModel(it)
                    }
                    page = 1
                }
                // The state follows the repository's status, so EMPTY or ERROR results pass
                // through.
                _state.value = podcastsResource.status
            } catch (ex: HttpException) {
                _state.value = ResourceStates.ERROR
            }

        }
    }

    fun refresh(id: Long, name: String) {
        // Passes forceRefresh as true to the repository.
        loadFirstPage(id, name, true)
    }

    fun loadNextPage(id: Long, name: String) {
        // Set before the launch and cleared after the result is applied, even when the request
        // failed.
        _isLoading.value = true
        viewModelScope.launch(coroutineContext) {
            val podcastsResource = withContext(dispatchersProvider.io) {
                try {
                    val displayedPodcasts = _podcasts.value ?: listOf()
                    // The shown podcasts go in as previous, and the returned data replaces the
                    // whole list rather than being appended.
                    podcastRepository.getCategoryPodcasts(
                        id,
                        page,
                        premiumOnly = name.equals("premium", true),
                        forceRefresh = true,
                        previous = displayedPodcasts.map { it.categoryPodcastModel })
                } catch (ex: Exception) {
                    // Cancellation is rethrown so the coroutine still stops; any other exception
                    // becomes null.
                    if (ex is CancellationException) throw ex
                    // A failure gives no resource, so paging is not marked done and the same
                    // page is requested next time.
                    null
                }
            }

            // A null resource leaves done, page and list unchanged.
            if (podcastsResource?.status == ResourceStates.EMPTY) {
                done = true
            }

            // For example, after the first page page is 1; a CONTENT result for page 1 moves it to
            // 2.
            if (podcastsResource?.status == ResourceStates.CONTENT) {
                page++
            }
            podcastsResource?.data?.let { podcastModels ->
                _podcasts.value = podcastModels.map { CategoryPodcastUIModel(it) }
            }
            _isLoading.value = false
        }
    }

    /**
     * Null before any list is loaded, and -1 when the model is not in the list.
     */
    fun getIndexForItem(model: CategoryPodcastUIModel): Int? = podcasts.value?.indexOf(model)
}
