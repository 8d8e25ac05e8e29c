/*
 * Loads categories from the repository on the IO dispatcher and publishes the outcome through
 * three LiveData streams: a status, mapped UI rows and an error message. Callers invoke
 * getCategories and observe these streams; each call first posts LOADING, then either the
 * repository's own status or ERROR.
 */
package com.ixmevo.ui.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.CategoriesRepository
import com.ixmevo.shared.utils.DispatchersProvider

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class CategoriesViewModel constructor(
    internal val categoriesRepository: CategoriesRepository,
    private val coroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider
) : ViewModel() {

    private val _states = MutableLiveData<ResourceStates>()
    val states: LiveData<ResourceStates> = _states

    private val _errors = MutableLiveData<String>()
    val errors: LiveData<String> = _errors

    private val _categories = MutableLiveData<List<CategoriesUIModel>>()
    val categories: LiveData<List<CategoriesUIModel>> = _categories

    fun getCategories(forceRefresh: Boolean = false) {
        // Set before the coroutine starts so observers see LOADING at once; setValue must run on
        // the main thread.
        _states.value = ResourceStates.LOADING

        viewModelScope.launch(coroutineContext) {
            try {
                val response = withContext(dispatchersProvider.io) {
                    categoriesRepository.getCategories(forceRefresh)
                }
                // Null data keeps the previously published list, while the status below is still
                // updated.
                response.data?.let {
                    _categories.value = it.map(CategoriesUIModel::fromCategory)
                }
                _states.value = response.status
            } catch (e: Exception) {
                // Any exception, including one thrown while mapping, yields this fixed message
                // followed by ERROR.
                _errors.value = "An exception occurred!"
                _states.value = ResourceStates.ERROR
            }
        }
    }
}
