package app.di;

import android.content.Context;

import app.sytevel.CameraObjectRepoImpl;
import app.sytevel.SyteVelViewModel;

import com.cysatro.webcams.database.DBManager;

public final class AppModule {
  public final DBManager provideWebcamsDatabase(Context context, String databaseName) {
    // The search screen's database is the SQLite DBManager, opened on a file of the given name.
    return new DBManager(context, databaseName);
  }

    public final String provideDatabaseName() {
        // Changing this value makes provideWebcamsDatabase open a different database file.
        return "Webcams_Database";
  }

  public final SyteVelViewModel provideSyteVelViewModel(CameraObjectRepoImpl cameraObjectRepoImpl) {
    return new SyteVelViewModel(cameraObjectRepoImpl);
  }
}
