/*
 * Base view model for camera search screens. Subclasses push loading and error states into
 * mutableStateFlow, and every change of the repo's camera list arrives as a ResultsState.
 * Collectors of stateFlow see both sources interleaved in arrival order. saveCamera runs in
 * viewModelScope, so the write is cancelled when the view model is cleared.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera2.CameraItem
import app.sytevel.CameraObjectRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Loading and error states come from mutableStateFlow, results from the repo's own list; they are
 * merged rather than written to one StateFlow, which would keep only the latest of them.
 */
open class BaseCameraViewModel(private val cameraObjectRepo: CameraObjectRepo) : ViewModel() {
    /**
     * Starts as not-loading. Because it is a StateFlow, each new collector immediately receives
     * the latest state.
     */
    protected val mutableStateFlow = MutableStateFlow<SearchState>(SearchState.LoadingState(false))

    val stateFlow: Flow<SearchState> =
        merge(mutableStateFlow, cameraObjectRepo.cameras.map { SearchState.ResultsState(it) })

    fun saveCamera(camera: CameraItem) {
        // With CameraObjectRepoImpl, the insert is followed by a re-read, which reaches stateFlow
        // as a new ResultsState.
        viewModelScope.launch { cameraObjectRepo.saveCamera(camera) }
    }

    sealed class SearchState {
        class LoadingState(val isLoading: Boolean) : SearchState()
        class ResultsState(val cameras: List<CameraItem>) : SearchState()
        class ErrorState(val error: Exception) : SearchState()
    }
}
