/*
 * The read side is the cameras StateFlow. Writes are suspend calls whose effect shows there once
 * the implementation refreshes it.
 */
package app.sytevel

import app.camera2.CameraItem
import kotlinx.coroutines.flow.StateFlow

/**
 * The recently searched cameras, newest first.
 */
interface CameraObjectRepo {
    val cameras: StateFlow<List<CameraItem>>

    /** Reads the stored cameras into [cameras]. */
    suspend fun fetchCameras()

    /**
     * Adds one camera to the stored history.
     */
    suspend fun saveCamera(camera: CameraItem)

    /** Deletes the stored cameras. */
    suspend fun clearCameras()
}
