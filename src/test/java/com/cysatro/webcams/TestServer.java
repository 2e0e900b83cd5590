/*
 * A JUnit rule that, before each test, starts a WebcamsServer, publishes its base URL in the
 * server setting property, clears FileProvider's cached roots and rebuilds the app's two
 * dependency graphs for the current Application; afterwards it stops the server and clears the
 * property. Tests use get to read the same JSON the app reads, stop to make later requests fail,
 * waitUntil to poll while running the main looper, and texts to read every row of a list. The
 * static port keeps every test in a process on one address.
 */
package com.cysatro.webcams;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.common.network.ServerSetting;
import com.cysatro.webcams.application.ComponentProviderImpl;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.di.ComponentManagerImpl;
import server.WebcamsServer;

/** Runs the server stand-in for a test and points the app's hosts at it. */
public final class TestServer extends ExternalResource {

    /**
     * The port of the first start, kept for the later ones: the app keeps camera details, whose
     * media URLs are on the server's own address, for the life of the process.
     */
    private static int port;

    /**
     * Null once stopped, so stop can run twice, once from a test and again from after, without
     * error.
     */
    private HttpServer server;
    /**
     * The URL prefix that get builds requests on; set in before.
     */
    private String base;

    @Override
    protected void before() throws IOException {
        // On the first start port is 0, so the server takes a free port that later starts reuse;
        // for example, if the first test gets 41523, every later test binds 41523 again.
        server = WebcamsServer.start(port);
        port = server.getAddress().getPort();
        base = "http://127.0.0.1:" + port;
        // Set before freshGraphs, so graphs built below can see this base.
        System.setProperty(ServerSetting.PROPERTY, base);
        forgetFileProviderRoots();
        freshGraphs();
    }

    /**
     * Robolectric gives each test a new Application, while the app's two graphs are built once per
     * process: each test builds them afresh for its own Application, as Webcams.onCreate does in a
     * new process.
     */
    private static void freshGraphs() {
        try {
            // A missing field throws, and it is wrapped as IllegalStateException so the test fails
            // at once.
            Field component = ComponentManagerImpl.class.getDeclaredField("component");
            component.setAccessible(true);
            component.set(ComponentManagerImpl.getInstance(), null);
            Field appComponent = ComponentProviderImpl.class.getDeclaredField("appComponent");
            appComponent.setAccessible(true);
            appComponent.set(ComponentProviderImpl.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The manager's graph is built first, then the app component, both for this test's
        // Application.
        ComponentManagerImpl.getInstance().buildComponent(RuntimeEnvironment.getApplication());
        ComponentProviderImpl.getInstance().initAppComponent(RuntimeEnvironment.getApplication());
    }

    /**
     * Robolectric gives each test its own storage folders, while FileProvider keeps the roots it
     * resolved first for the life of the process: each test resolves them afresh.
     */
    private static void forgetFileProviderRoots() {
        try {
            // sCache is a static field, hence get(null); clearing the map makes the next lookup
            // resolve roots from this test's folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        // The server stops before the property is cleared, and stop does nothing if a test already
        // stopped it.
        stop();
        System.clearProperty(ServerSetting.PROPERTY);
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A GET to the stand-in, its JSON reply. */
    public JSONObject get(String pathAndQuery) throws Exception {
        // Reads the whole body as UTF-8 and parses it as a JSON object; a body that is not an
        // object, or a stopped server, makes it throw.
        try (InputStream in = new URL(base + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper, letting background loads come back, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 polls with 25 ms sleeps give about five seconds plus idle time; the condition is
        // tested after each idle, so one that already holds returns after a single idle.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The texts of the given view in each item of the list, binding every item. */
    public static List<String> texts(RecyclerView list, int textId) {
        // Every item is created and bound with its own view type, so rows off screen are read too;
        // a null adapter gives an empty list, and items without a TextView under textId are
        // skipped, so the result can be shorter than the item count.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View text = holder.itemView.findViewById(textId);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }
}
