package app.sytevel

import androidx.lifecycle.viewModelScope
import app.base.BaseCameraViewModel
import app.base.BaseCameraViewModel.SearchState
import kotlinx.coroutines.launch

class SyteVelViewModel(private val cameraObjectRepo: CameraObjectRepo) : BaseCameraViewModel(cameraObjectRepo)  {
    /** With clearHistory, the stored cameras are deleted before they are read. */
    @JvmOverloads
    fun loadCameras(clearHistory: Boolean = false) {
        // Set before launching, so collectors see loading before the fetch begins.
        mutableStateFlow.value = SearchState.LoadingState(true)

        viewModelScope.launch() {
            try {
                if (clearHistory) cameraObjectRepo.clearCameras()
                cameraObjectRepo.fetchCameras()
                mutableStateFlow.value = SearchState.LoadingState(false)
            } catch (e: Exception) {
                // The state flow keeps only its latest value, so a failed load ends on the error,
                // which also ends the loading.
                mutableStateFlow.value = SearchState.ErrorState(e)
            }
        }
    }
}
