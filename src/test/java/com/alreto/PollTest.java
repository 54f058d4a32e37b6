package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class PollTest extends StandInTest {

    private void idleFor(int seconds) {
        // Advances Robolectric's clock and runs every delayed task due by then, so poll timers
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void pollsOpenEachPopupOnceReloadTheListAndBringTheAppBack() throws Exception {
        loggedIn();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ActivityController<WaitingListActivity> list = Robolectric.buildActivity(WaitingListActivity.class).setup();
        waitFor("the list", () -> requests("/waiting_list").size() == 1);

        ServiceController<PollService> poll = Robolectric.buildService(PollService.class).create();
        // Creating the service polls at once; the second waiting-list request is that poll's
        // reload, after the one made by opening the list.
        waitFor("the list reloaded after the poll", () -> requests("/waiting_list").size() == 2);
        assertEquals(1, requests("/get_pop_up_data").size());
        // Each log line holds the request, then " -> " and the response; only the request part is
        // compared.
        assertEquals("/get_pop_up_data {deviceID=U100}", requests("/get_pop_up_data").get(0).split(" -> ")[0]);
        assertEquals(new HashSet<>(Arrays.asList("Next customer", "Feedback")), startedPopups(2).keySet());
        assertEquals(login.get().getString(R.string.statusConntected),
                ((TextView) login.get().findViewById(R.id.tv_server_connection_status)).getText().toString());

        // Polls come every 30 s, so this reaches the second one, with a third list load and no
        // pop-up started again.
        idleFor(30);
        waitFor("the second poll", () -> requests("/get_pop_up_data").size() == 2 && requests("/waiting_list").size() == 3);
        assertNull(nextStarted());

        // At 60 s the app is in front: nothing is started.
        idleFor(30);
        waitFor("the third poll", () -> requests("/get_pop_up_data").size() == 3);
        assertNull(nextStarted());

        // Sent to the background, it is brought back at the next check.
        login.pause().stop();
        list.pause().stop();
        // From 60 s to 120 s two more polls run, which is why the count reaches five below.
        idleFor(60);
        Intent launch = nextStarted();
        assertEquals(AfterVerify.class.getName(), launch.getComponent().getClassName());
        // Masking keeps only the new-task bit, so other flags on the intent do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A destroyed service is gone and polls no more.
        waitFor("the fifth poll", () -> requests("/get_pop_up_data").size() == 5);
        poll.destroy();
        assertFalse(PollService.isInstanceCreated());
        idleFor(30);
        Thread.sleep(500);
        assertEquals(5, requests("/get_pop_up_data").size());
    }
}
