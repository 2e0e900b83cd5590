/*
 * Shows one webcam's details: title, image, location, camera id and current weather. onCreate
 * reads the intent extras and fetches the camera on the IO scheduler. The result goes to
 * onDetailsResult, which either binds the views or closes the screen. Binding looks up the
 * progress bar and weather view and then starts the weather request, whose JSON is turned into one
 * line of text. Latitude, longitude and location name are kept in static fields so the options
 * menu can pass them to the map screen. Both kinds of subscription are disposed in onDestroy.
 */
package com.cysatro.webcams.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiError;
import app.api.ApiService;
import app.camera.CameraLoader;
import app.di.ComponentManagerImpl;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.webcams.R;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.PreferenceStore;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.camera2.Webcam;
import app.camera2.WebcamResult;

import com.cysatro.webcams.application.Webcams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public class CameraDetails extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView weatherView;
    private String cameraName;
    /**
     * These static fields are shared by every instance of this activity. onCreate and
     * bindCameraDetails write them, and the map menu item reads them.
     */
    private static String latitude;
    private static String longitude;
    private static String locationName;

    /**
     * Holds the weather request subscriptions. Disposing it in onDestroy cancels any request still
     * pending.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    private Disposable detailsSubscription;

    /**
     * Needs progressBar to be assigned already, which bindCameraDetails does just before it calls
     * this method.
     */
    private void loadWeather(String code) {
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://weather.example/api/weather/weather.php?metar=" + code;

        ApiService.ApiRequest weatherRequest = new ApiService.ApiRequest.RequestBuilder()
                .setUrl(url)
                .build();

        ApiService api = ComponentManagerImpl.getInstance().getComponent().apiService();

        // The result is delivered on the main thread because both handlers change views.
        disposables.add(
                api.execute(weatherRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(RxSchedulers.getIoScheduler())
                        .subscribe(
                                result -> {
                                    showWeather((ApiError) result);
                                },
                                throwable -> {
                                    onWeatherError((Throwable) throwable);
                                }
                        )
        );
    }

    private void showWeather(ApiError response) {

        // A missing key or a wrong value type in the JSON throws inside the try below. The text
        // then stays unchanged, but the spinner is still hidden.
        JSONObject data = (JSONObject) response.getData();
        PreferenceStore store = new PreferenceStore(this.getBaseContext());
        // Fahrenheit when the preference is set, Celsius otherwise
        boolean temperatureEnabled = store.isTemperatureEnabled();

        try {
            JSONObject weather = data.getJSONObject("data");
            JSONObject temperature = weather.getJSONObject("Temperature");
            JSONObject feelsLike = weather.getJSONObject("FeelsLike");
            JSONObject wind = weather.getJSONObject("Wind");
            JSONObject speed = wind.getJSONObject("Speed");

            String mph = speed.getString("MilesPerHour");
            int fahrenheit = temperature.getInt("Fahrenheit");
            int celsius = temperature.getInt("Celsius");
            int flFahrenheit = feelsLike.getInt("Fahrenheit");
            int flCelsius = feelsLike.getInt("Celsius");
            String conditions = weather.getString("CurrentConditions");

            // Example: Clear, 68°F, feels like 66°F, speed "5" gives "Conditions: Clear
            // \tTemperature: 68°F \tFeels Like: 66°F \tWind: 5mph". Wind is shown in mph in both
            // branches.
            if (temperatureEnabled) {
                String temp = "Conditions: " + conditions + " " +  "\tTemperature: " + fahrenheit + "°F" + " " + "\tFeels Like: " + flFahrenheit + "°F" + " " + "\tWind: " + mph + "mph";
                weatherView.setText(temp);
            } else{
                String temp = "Conditions: " + conditions + " " +  "\tTemperature: " + celsius + "°C" + " " + "\tFeels Like: " + flCelsius + "°C" + " " + "\tWind: " + mph + "mph";
                weatherView.setText(temp);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }

        // Runs after a successful parse and after a caught parse failure alike.
        progressBar.setVisibility(View.GONE);
    }

    private void onWeatherError(Throwable err) {
        Log.e("Fail", "Weather failed");

        progressBar.setVisibility(View.GONE);
    }

    /**
     * A result with no webcam closes the screen instead of showing empty views.
     */
    private void onDetailsResult(WebcamResult result) {
        if (result.getWebcam() != null) {
            bindCameraDetails(result.getWebcam());
        } else {
            finish();
        }
    }

    private void bindCameraDetails(Webcam webcam) {
        getSupportActionBar().setTitle(cameraName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        ImageView imageView = findViewById(IdResources.webcam_image);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        int orientation = getResources().getConfiguration().orientation;

        // The image height is taken from the screen size. For example, a portrait screen 1999 px
        // high gives 1999 / 2.5 = 799.6, which is truncated to 799 px.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageView.getLayoutParams().height = (int) (width/2.5);
        } else {
            imageView.getLayoutParams().height = (int) (height/2.5);
        }

        try {
            // A failure to start the image load is only logged, so the rest of the details are
            // still bound.
            com.bumptech.glide.Glide.with(this).load(webcam.getStaticImage()).into(imageView);
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().log(e.toString());
        }

        // These views are assigned here, not in onCreate, so loadWeather and its handlers depend
        // on this method having run first.
        progressBar = findViewById(IdResources.progressBar);
        weatherView = findViewById(IdResources.weather);

        TextView locationName = findViewById(IdResources.locationName);
        TextView camId = findViewById(IdResources.cameraID);

        String locationNameString = webcam.getLocationName();
        // Also stored statically so the map menu item can send it.
        CameraDetails.locationName = locationNameString;
        locationName.setText(locationNameString);
        camId.setText(webcam.getCameraId());

        // The METAR code becomes the weather query parameter.
        String metar = webcam.getMetar();

        // The webcam's METAR station is passed as the weather code.
        loadWeather(metar);
    }

    /**
     * Applies the slide-back animation on every close, including the one after a null webcam
     * result.
     */
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.activity_slide_back_in, R.anim.activity_slide_back_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_top_back_out);
        setContentView(LayoutResources.activity_camera_details);

        Intent i = getIntent();

        cameraName = i.getStringExtra("name");
        // getStringExtra returns null when an extra is missing, and that null is what the map
        // intent then carries.
        CameraDetails.latitude = i.getStringExtra("lat");
        CameraDetails.longitude = i.getStringExtra("long");

        ApiService api = ComponentManagerImpl.getInstance().getComponent().apiService();

        // Fetches on the IO scheduler and handles the result on the main thread. For failures,
        // this::finish is handed to the default failure consumer.
        this.detailsSubscription = CameraLoader.create(i.getStringExtra("id"), api)
                .fetchCamera()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(
                        result -> {
                            onDetailsResult((WebcamResult) result);
                        },
                        FailureConsumer.getDefaultFailureConsumer(this::finish)
                );

        // Runs after setContentView with the activity's current configuration.
        applyFontScale(getResources().getConfiguration());
    }

    @Override public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_details, menu);

        return true;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // Stops a camera fetch still in progress so its callback does not bind views of a
        // destroyed activity.
        if (this.detailsSubscription != null) {
            this.detailsSubscription.dispose();
            this.detailsSubscription = null;
        }

        // After this call, any subscription added to the container is disposed immediately.
        this.disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if(itemId == android.R.id.home)
            finish();
        else if (itemId == IdResources.map) {
            Intent i = new Intent(CameraDetails.this, Map.class);
            // Sends the current default sort as text, together with the static location fields and
            // this instance's camera name.
            String pos = String.valueOf(Webcams.defaultSort);
            i.putExtra("source", pos);
            i.putExtra("long", longitude);
            i.putExtra("lat", latitude);
            i.putExtra("name", this.cameraName);
            i.putExtra("location", locationName);
            startActivity(i);
        }


        // Calls super for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item);
    }

    // Pins the font scale to 1 so the system text size setting does not change the layout
    public void applyFontScale(Configuration configuration) {
        configuration.fontScale = 1f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // With the font scale fixed at 1, scaledDensity equals density. For example, a density of
        // 2.75 gives a scaledDensity of 2.75, so sp units match dp.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }
}
