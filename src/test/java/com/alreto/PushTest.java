/*
 * Sends push messages straight into the messaging service and checks how it acts on the message
 * type. Type 1 starts the user's queued pop-ups, also when 1 comes as a notification body. Type 2
 * makes a running poll service poll at once. Type 15 clears the session, logs the counter out,
 * records LOGOUT and starts login on top. A blank, non-numeric or missing type starts nothing and
 * sends nothing.
 */
package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Messages are delivered as the push host would, by a call of onMessageReceived.
 */
public class PushTest extends StandInTest {

    private void push(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        // gcm.n.e set to 1 marks the bundle as a notification, so RemoteMessage exposes the body
        // through getNotification.
        if (key.equals("gcm.n.body")) bundle.putString("gcm.n.e", "1");
        // Each push builds and creates a new service instance before calling it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void type1OpensTheQueuedPopupsAtOnceAlsoFromANotificationBody() throws Exception {
        loggedIn();
        push("type", "1");
        assertEquals(2, startedPopups(2).size());
        // With a different user stored, the second push yields a different queue, which shows that
        // the body triggered a fresh read.
        prefs().edit().putString(Constant.SHARD_PREF_LOGINUSER_ID_KEY, "U200").commit();
        push("gcm.n.body", "1");
        assertTrue(startedPopups(1).containsKey("Break"));
    }

    @Test
    public void type2MakesTheRunningPollServicePollNow() throws Exception {
        loggedIn();
        Robolectric.buildService(PollService.class).create();
        waitFor("the first poll", () -> requests("/get_pop_up_data").size() == 1);
        push("type", "2");
        waitFor("the poll now", () -> requests("/get_pop_up_data").size() == 2);
    }

    @Test
    public void type15ForgetsTheSessionLogsTheCounterOutAndBringsLoginForward() throws Exception {
        loggedIn();
        AppManager.getAppManager().setCounterid(app, "12");
        push("type", "15");
        assertNull(prefs().getString(Constant.SHARD_PREF_LOGINID_KEY, null));
        assertEquals("", AppManager.getAppManager().getServices(app));
        assertEquals("U100", AppManager.getAppManager().getUserId(app));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags are compared whole, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());

        waitFor("the LOGOUT record", () -> !requests("/save_dvs").isEmpty());
        // The logout request carries the counter id set above, not the user id.
        assertTrue(requests("/logout").get(0).startsWith("/logout {id=12} -> {\"status\":1"));
        assertTrue(requests("/save_dvs").get(0).startsWith("/save_dvs {txtmsg=, deviceData=LOGOUT, deviceID=U100}"));
    }

    @Test
    public void aBlankOrNonNumericTypeDoesNothing() throws Exception {
        loggedIn();
        push("type", "");
        push("type", "one");
        push("other", "1");
        // Gives any background request time to arrive; waitFor then idles the main looper once, so
        // posted work runs before the checks.
        Thread.sleep(300);
        waitFor("quiet", () -> true);
        assertNull(nextStarted());
        // The whole log must be empty, not just one endpoint's lines.
        assertTrue(server.log.isEmpty());
    }
}
