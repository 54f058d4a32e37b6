/*
 * Checks the launcher. Without saved settings it shows the default message, and a tap on the
 * message opens the settings screen and closes the launcher. With settings marked saved, it opens
 * login and closes.
 */
package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends StandInTest {

    @Test
    public void withoutSavedSettingsTheLauncherAsksForThemAndATapOpensSettings() {
        AfterVerify start = Robolectric.buildActivity(AfterVerify.class).setup().get();
        // The launcher's message view is read as the first child of the content frame.
        TextView message = (TextView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Constant.DEFAULT_SCREEN_MESSAGE, message.getText().toString());

        message.performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SettingServer.class.getName(), next.getComponent().getClassName());
        // AfterVerify as the from extra makes settings come back here on cancel, as
        // SettingServerTest checks.
        assertEquals("AfterVerify", next.getStringExtra("from"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void withSavedSettingsTheLauncherOpensLogin() {
        // Only this flag changes between the two tests, since the base class already stores the
        // URL.
        AppManager.getAppManager().setURLsaved(app, true);
        AfterVerify start = Robolectric.buildActivity(AfterVerify.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
