/*
 * Checks the server settings screen, which shows the stored or default device-server and socket
 * URLs. Save trims the entered device-server URL, stores both URLs, marks them saved and moves on
 * to login. A blank URL is refused with a message, and nothing is stored or marked. Cancel goes
 * where the from extra says: to login, to the launcher, or just closed.
 */
package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingServerTest extends StandInTest {

    private SettingServer open(String from) {
        return Robolectric.buildActivity(SettingServer.class,
                new Intent(app, SettingServer.class).putExtra("from", from)).setup().get();
    }

    @Test
    public void saveStoresTheUrlsAndOpensLogin() {
        // Clearing the preferences removes the URL set by the base class, so the fields show the
        // defaults.
        prefs().edit().clear().commit();
        SettingServer settings = open("AfterVerify");
        EditText url = (EditText) settings.findViewById(R.id.et_setting_device_server_url);
        EditText socket = (EditText) settings.findViewById(R.id.et_socket_setting_device_server_url);
        assertEquals("http://192.168.1.60/CallingDevice/webservices", url.getText().toString());
        assertEquals("http://192.168.1.60:3002", socket.getText().toString());
        assertTrue(((TextView) settings.findViewById(R.id.textview_version_info)).getText().toString()
                .contains("Version name = 1.0"));

        String standIn = "http://127.0.0.1:" + server.port() + "/CallingDevice/webservices";
        // The surrounding spaces show that the stored URL is trimmed.
        url.setText(" " + standIn + " ");
        socket.setText("http://127.0.0.1:3002");
        settings.findViewById(R.id.btn_setting_save).performClick();

        assertEquals(standIn, AppManager.getAppManager().getBaseUrl(app));
        assertEquals("http://127.0.0.1:3002", AppManager.getAppManager().getSocketBaseUrl(app));
        // Only a successful save sets the flag the launcher reads to skip settings.
        assertTrue(AppManager.getAppManager().isURLsaved(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anEmptyBaseUrlIsRefusedAndTheStoredOneKept() {
        String stored = AppManager.getAppManager().getBaseUrl(app);
        SettingServer settings = open("AfterLogin");
        assertEquals(stored, ((EditText) settings.findViewById(R.id.et_setting_device_server_url)).getText().toString());
        ((EditText) settings.findViewById(R.id.et_setting_device_server_url)).setText("  ");
        // A value of spaces only counts as empty, so the check runs on the trimmed text.
        settings.findViewById(R.id.btn_setting_save).performClick();

        assertEquals("Please Enter Server URL", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, AppManager.getAppManager().getBaseUrl(app));
        // The screen stays open to take a URL, and nothing is marked saved.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
        assertFalse(AppManager.getAppManager().isURLsaved(app));
    }

    @Test
    public void cancelRoutesByWhereSettingsWereOpenedFrom() {
        SettingServer settings = open("AfterLogin");
        settings.findViewById(R.id.btn_setting_cancel).performClick();
        // Opened after login, cancel just closes the screen and starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.isFinishing());

        settings = open("LoginActivity");
        settings.findViewById(R.id.btn_setting_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings = open("AfterVerify");
        settings.findViewById(R.id.btn_setting_cancel).performClick();
        assertEquals(AfterVerify.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Cancel never marks the URLs saved.
        assertFalse(AppManager.getAppManager().isURLsaved(app));
    }
}
