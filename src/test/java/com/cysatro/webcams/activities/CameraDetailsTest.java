/*
 * Drives CameraDetails from an intent carrying a camera id, a name and coordinates, then waits for
 * the weather text, which loads after setup. It compares the screen with what the TestServer rule
 * returns for the same camera and for its weather station. The expected values are read from the
 * server after the screen has loaded, so only the id and the name are fixed literals. Last, it
 * drives the action bar's map item and checks that the Map activity it starts takes the camera
 * name as its title.
 */
package com.cysatro.webcams.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.resources.PreferenceStore;

/** Camera details as the live screen's info opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraDetailsTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void showsTheServersLocationIdAndWeatherInThePreferredUnitAndItsMenuOpensTheMap() throws Exception {
        // The test expects a Celsius reading with this preference set to false, so it is stored
        // before the activity is built and can read it.
        new PreferenceStore(RuntimeEnvironment.getApplication()).setTemperatureEnabled(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraDetails.class)
                .putExtra("id", "c101").putExtra("name", "Bayfront Beach")
                .putExtra("lat", "25.79").putExtra("long", "-80.13");
        // setup() runs the activity through create, start and resume, so the views exist, but the
        // server data has not necessarily arrived yet.
        ActivityController<CameraDetails> controller = Robolectric.buildActivity(CameraDetails.class, intent).setup();
        CameraDetails screen = controller.get();
        TextView weather = screen.findViewById(R.id.weather);
        // The weather text fills in after setup returns, so the assertions wait until it is
        // non-empty; reading it earlier would compare against an empty string.
        TestServer.waitUntil(() -> weather.getText().length() > 0);

        // The expected values are read from the same camDetails response the screen requests, so
        // the test follows the served data instead of hard-coding it.
        JSONObject cam = server.get("/mobile/appfiles/livecams/camDetails.php?id=c101")
                .getJSONObject("Camera").getJSONArray("Cam").getJSONObject(0);
        // The camera's Metar field links the details response to the weather request, so the
        // station is looked up with the same key taken from that camera.
        JSONObject station = server.get("/api/weather/weather.php?metar=" + cam.getString("Metar")).getJSONObject("data");
        assertEquals(cam.getString("Location"), ((TextView) screen.findViewById(R.id.locationName)).getText().toString());
        assertEquals("c101", ((TextView) screen.findViewById(R.id.cameraID)).getText().toString());
        // Only the Celsius integer followed by the degree sign must appear somewhere in the text;
        // whatever surrounds it is not checked.
        assertTrue(weather.getText().toString().contains(station.getJSONObject("Temperature").getInt("Celsius") + "°C"));

        // Drains pending main-looper work so that the toolbar menu has been inflated before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // performIdentifierAction dispatches through the menu itself, as a tap on the item would,
        // instead of calling the activity's handler directly.
        menu.performIdentifierAction(R.id.map, 0);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Map.class.getName(), map.getComponent().getClassName());
        // The started intent is built into a real Map activity to show that the name given to
        // CameraDetails reaches the map's title.
        assertEquals("Bayfront Beach", Robolectric.buildActivity(Map.class, map).setup().get().getTitle().toString());
    }
}
