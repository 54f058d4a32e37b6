package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import com.alreto.Models.Serving;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.CallingDeviceServer;

/**
 * Runs each test against the server stand-in of stubs/, started on a free port with the sample
 * data, and with the app pointed at it and verified under client CL001.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /**
     * Started anew for each test; its log records one line per request: the request, then " -> "
     * and the response.
     */
    protected CallingDeviceServer server;
    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        // AppManager keeps its singleton in a private static field; clearing it by reflection
        // makes each test build a fresh one, so cached state cannot leak between tests.
        java.lang.reflect.Field instance = AppManager.class.getDeclaredField("mAppManager");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clearing the instance lets tests check isInstanceCreated from a clean start.
        PollService.mInstance = null;
        // Port 0 lets the system pick a free port, which is read back through port().
        server = new CallingDeviceServer(0, Paths.get("stubs/data.txt"));
        app = RuntimeEnvironment.getApplication();
        prefs().edit()
                .putString(Constant.SHARD_PREF_DEVICE_SERVER_URL_KEY, "http://127.0.0.1:" + server.port() + CallingDeviceServer.ROOT)
                .putString(Constant.SHARD_PREF_CLIENT_ID_KEY, "CL001")
                .commit();
    }

    @After
    public void stopStandIn() {
        // Stopping frees the port and the server's threads before the next test starts another
        // server.
        server.stop();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores what a login of Anna stores. */
    protected void loggedIn() {
        // Sets only the preferences a successful login stores for the sample user, without going
        // through the login screen.
        prefs().edit().putString(Constant.SHARD_PREF_LOGINUSER_ID_KEY, "U100")
                .putString(Constant.SHARD_PREF_LOGINID_KEY, "Anna")
                .putString(Constant.SHARD_PREF_Services_KEY, "CL001B1D01S11,CL001B1D02S21").commit();
    }

    /** Runs the main looper until the condition holds, while Volley answers. */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of wall-clock time, since the answers come from a real server on
        // other threads.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            // Runs the tasks queued on the main looper, including the Volley responses delivered
            // there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what + "; stand-in saw " + server.log);
    }

    /** The stand-in's lines for one endpoint. */
    protected List<String> requests(String path) {
        List<String> lines = new ArrayList<>();
        // The server appends to the log from its own threads, so the log is read under its lock.
        synchronized (server.log) {
            // Matching the path plus a space stops one endpoint from also matching a longer one
            // that starts the same way.
            for (String line : server.log) if (line.startsWith(path + " ")) lines.add(line);
        }
        return lines;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the next activities that the app starts, and gives their pop-ups by title. */
    protected Map<String, Intent> startedPopups(int count) throws InterruptedException {
        Map<String, Intent> popups = new HashMap<>();
        waitFor(count + " pop-ups", () -> {
            // Each round drains every activity started so far, and each one must be a pop-up
            // started as a new task.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                assertEquals(PopupActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
                Serving serving = next.getParcelableExtra(Constant.INTENT_POPDATA_BEAN_KEY);
                // Pop-ups are keyed by title, so two with the same title count once.
                popups.put(serving.getTitle(), next);
            }
            return popups.size() >= count;
        });
        return popups;
    }
}
