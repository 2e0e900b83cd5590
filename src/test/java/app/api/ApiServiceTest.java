/*
 * Runs ApiService from the app's dependency graph against TestServer. A known camera id must come
 * back successful with the server's JSON, and an unknown id unsuccessful with status 404.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysatro.webcams.TestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di.ComponentManagerImpl;

/** The app graph's ApiService, on the OkHttp client it is given, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * The camera id is appended to this URL. The test expects c101 to exist on TestServer.
     */
    private static final String DETAILS = "https://www.webcams.example/mobile/appfiles/livecams/camDetails.php?id=";

    @Rule
    public TestServer server = new TestServer();

    private ApiError execute(String url) {
        ApiService api = ComponentManagerImpl.getInstance().getComponent().apiService();
        // blockingGet waits for the single result. The cast relies on every result being an
        // ApiError, whether successful or not.
        return (ApiError) api.execute(ApiService.ApiRequest.of(url)).blockingGet();
    }

    @Test
    public void aRequestReturnsTheServersJsonAndAnHttpErrorComesBackAsAnError() {
        ApiError found = execute(DETAILS + "c101");
        assertTrue(found.isSuccessful());
        assertTrue(((JSONObject) found.getData()).has("Camera"));

        // An unknown id must come back as a normal result flagged unsuccessful, not as a thrown
        // error.
        ApiError missing = execute(DETAILS + "no-such-camera");
        assertFalse(missing.isSuccessful());
        assertEquals("404", missing.getHttpStatusCode());
    }
}
