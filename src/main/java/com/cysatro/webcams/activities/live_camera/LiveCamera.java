package com.cysatro.webcams.activities.live_camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cysatro.webcams.R;
import com.cysatro.webcams.application.Webcams;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.HofImage;

import app.camera2.CameraItem;
import app.hof.grid.LiveCameraFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera's live screen. The lists open it through createIntent, with the camera and the
 * place it was opened from.
 */
public class LiveCamera extends AppCompatActivity {

    public static final String SOURCE_KEY = "Source";

    // The Hall of Fame images of the camera on screen, shared with the timeline.
    public static List<HofImage> hofImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
        if (savedInstanceState == null) {
            // The player reads "CamId" and "CameraName" from its arguments: the extras as given.
            LiveCameraFragment fragment = new LiveCameraFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.liveCameraContainer, fragment).commit();
        }
    }

    /** The player calls this once its stream is ready in landscape. */
    public void enterFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    public static Intent createIntent(Context context, CameraItem camera, String source) {
        return createIntent(context, camera.getCameraId(), camera.getTitle(), source);
    }

    public static Intent createIntent(Context context, CameraObject camera, String source) {
        return createIntent(context, camera.getCamId(), camera.getTitle(), source);
    }

    private static Intent createIntent(Context context, String camId, String cameraName, String source) {
        Intent intent = new Intent(context, LiveCamera.class);
        intent.putExtra(Webcams.camIdKey, camId);
        intent.putExtra(Webcams.cameraNameKey, cameraName);
        intent.putExtra(SOURCE_KEY, source);
        return intent;
    }
}
