package app.di;

import android.content.Context;

import app.sytevel.CameraObjectRepoImpl;
import app.sytevel.SyteVelViewModel;

import com.cysatro.webcams.database.WebcamsDatabase;

public final class AppModule {
  public final WebcamsDatabase provideWebcamsDatabase(Context context, String databaseName) {
    // The lookup goes through WebcamsDatabase.Companion.getInstance with the given name.
    return WebcamsDatabase.Companion.getInstance(context, databaseName);
  }

    public final String provideDatabaseName() {
        // Changing this value makes getInstance open a different database.
        return "Webcams_Database";
  }

  public final SyteVelViewModel provideCameraObjectRepo(CameraObjectRepoImpl cameraObjectRepoImpl) {
    return new SyteVelViewModel(cameraObjectRepoImpl);
  }
}
