/*
 * Caches the table's rows in a StateFlow that stays empty until fetchCameras runs. Saving inserts
 * and then re-reads the table, so observers receive the new list.
 */
package app.sytevel

import app.camera2.CameraItem
import com.cysatro.webcams.database.DBManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Keeps the recent searches in the camera_object table of the given database; disk work runs on
 * the IO dispatcher.
 */
class CameraObjectRepoImpl(private val database: DBManager) : CameraObjectRepo {
    private val mutableCameras = MutableStateFlow<List<CameraItem>>(emptyList())

    override val cameras: StateFlow<List<CameraItem>> = mutableCameras

    override suspend fun fetchCameras() {
        // The read runs on IO, and the assignment happens back in the caller's context.
        mutableCameras.value = withContext(Dispatchers.IO) { database.getCameraObjects() }
    }

    override suspend fun saveCamera(camera: CameraItem) {
        withContext(Dispatchers.IO) { database.insertCameraObject(camera) }
        fetchCameras()
    }

    override suspend fun clearCameras() {
        // Only the table is cleared; cameras keeps its last value until the next fetchCameras.
        withContext(Dispatchers.IO) { database.deleteCameraObjects() }
    }
}
