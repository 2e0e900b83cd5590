/*
 * Binds the camera search state to a UI listener while the activity's lifecycle allows.
 * createSnackbar builds a snackbar whose action reloads cameras with history cleared, then watches
 * the state to clear the search. collectSearchResults forwards loading, result and error states to
 * the listener. Both collectors run in the activity's lifecycleScope.
 */
package app.sytevel

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseCameraViewModel.SearchState
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class RecentSearchSnackbar(private val viewModelCameraObject: SyteVelViewModel, private val activity: AppCompatActivity) {


    fun createSnackbar(syteVelUIListener: SyteVelUIListener, view: View?): Snackbar {
        // The view must be non-null; a null view throws NullPointerException here.
        return Snackbar.make(view!!, "Recently Searched Cameras", Snackbar.LENGTH_INDEFINITE)
            .setAction("Clear History") {
                viewModelCameraObject.loadCameras(clearHistory = true)

                activity.lifecycleScope.launch {
                    // Collection stops when the activity leaves the resumed state and starts again
                    // on return.
                    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        viewModelCameraObject.stateFlow.collect { state ->
                            when (state) {
                                is SearchState.LoadingState -> {
                                    // Clears only on LoadingState with isLoading false; an
                                    // ErrorState from a failed reload is ignored.
                                    if (!state.isLoading)
                                        syteVelUIListener.clearSearch()
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
    }

    fun collectSearchResults(syteVelUIListener: SyteVelUIListener) {
        activity.lifecycleScope.launch {
            // Forwarding pauses while the activity is stopped and resumes once it is started
            // again.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelCameraObject.stateFlow.collect { state ->
                    when (state) {
                        is SearchState.LoadingState -> {
                            syteVelUIListener.onSearchingChanged(state.isLoading)
                        }

                        is SearchState.ResultsState -> {
                            syteVelUIListener.onFavoritesUpdated(state.cameras)
                        }

                        is SearchState.ErrorState -> {
                            syteVelUIListener.onFavoritesError(state.error)
                        }
                    }
                }
            }
        }
    }
}
