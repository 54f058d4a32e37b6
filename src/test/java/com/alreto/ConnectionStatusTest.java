/*
 * Drives LoginActivity's connection label through its three states, using the app, the local
 * server and waitFor inherited from StandInTest. The first test lets the 40 s check run against a
 * working path, a missing path and a stopped server. The second sends connectivity broadcasts. The
 * third opens the settings by long press, then checks that the destroyed login screen leaves no
 * task scheduled.
 */
package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class ConnectionStatusTest extends StandInTest {

    private LoginActivity login;

    /**
     * Checks both the label's text and its color, since each state sets both.
     */
    private void assertStatus(int text, int color) {
        TextView status = (TextView) login.findViewById(R.id.tv_server_connection_status);
        assertEquals(login.getString(text), status.getText().toString());
        assertEquals(ContextCompat.getColor(login, color), status.getCurrentTextColor());
    }

    /**
     * Advances the paused main looper by 40 s so the periodic check runs. The label is then
     * awaited rather than read at once, because the check's answer comes from a real request.
     */
    private void checkAfter40s(String what, int text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        waitFor(what, () -> login.getString(text).contentEquals(
                ((TextView) login.findViewById(R.id.tv_server_connection_status)).getText()));
    }

    @Test
    public void theCheckEvery40sShowsWhetherTheServerAnswers() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        checkAfter40s("connected", R.string.statusConntected);
        assertStatus(R.string.statusConntected, R.color.colorConnected);

        // A server error (here: no such path) is a server disconnection.
        AppManager.getAppManager().setBaseUrl(app, "http://127.0.0.1:" + server.port() + "/CallingDevice/none");
        checkAfter40s("server disconnected", R.string.statusServerDisconnected);
        assertStatus(R.string.statusServerDisconnected, R.color.colorServerDisConnected);

        // A server that is gone refuses the connection, which Volley reports as no connection.
        server.stop();
        // Uses the stopped server's port, so the connection is refused rather than answered.
        AppManager.getAppManager().setBaseUrl(app, "http://127.0.0.1:" + server.port() + "/CallingDevice/webservices");
        checkAfter40s("disconnected", R.string.statusDisconnected);
        assertStatus(R.string.statusDisconnected, R.color.colorDisconnected);
    }

    @Test
    public void aConnectivityBroadcastReachesTheStatus() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Robolectric's default active network, this first broadcast reports connected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertStatus(R.string.statusConntected, R.color.colorConnected);

        // A disconnected Wi-Fi network becomes the active one before the second broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertStatus(R.string.statusDisconnected, R.color.colorDisconnected);
    }

    @Test
    public void aLongPressOnTheStatusOpensSettingsAndTheClosedLoginChecksNoMore() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        login.findViewById(R.id.tv_server_connection_status).performLongClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingServer.class.getName(), next.getComponent().getClassName());
        // The "from" extra tells the settings screen which screen opened it.
        assertEquals("LoginActivity", next.getStringExtra("from"));

        controller.pause().stop().destroy();
        // A next task time of ZERO after 40 s of fake time means nothing is scheduled, so the
        // destroyed screen removed its periodic check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
