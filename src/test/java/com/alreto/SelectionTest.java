package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectionTest extends StandInTest {

    private String shown(Spinner spinner, int position) {
        // Asks the adapter for the row view with no recycled view and reads it as a TextView.
        return ((TextView) spinner.getAdapter().getView(position, null, spinner)).getText().toString();
    }

    @Test
    public void theClientsBranchesAndTheChosenBranchsCountersFillTheSpinners() throws Exception {
        loggedIn();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        assertEquals(PollService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Spinner branches = (Spinner) selection.findViewById(R.id.spinner_branch);
        Spinner counters = (Spinner) selection.findViewById(R.id.spinner_counter);
        // The counters load after the branches, so their adapter is the last thing to appear.
        waitFor("the counters", () -> counters.getAdapter() != null);
        assertEquals(2, branches.getCount());
        assertEquals("Harbour", shown(branches, 1));
        assertEquals(2, counters.getCount());
        assertEquals("Counter 2", shown(counters, 1));
        // Before any choice is made, the first counter's id is stored.
        assertEquals("11", AppManager.getAppManager().getCounterid(app));

        counters.setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so the looper is idled before
        // the stored id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", AppManager.getAppManager().getCounterid(app));

        branches.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counters.getCount());
        assertEquals("Harbour Desk", shown(counters, 0));
        // Picking the second branch leaves one counter and stores its id.
        assertEquals("21", AppManager.getAppManager().getCounterid(app));
    }

    @Test
    public void theButtonsOpenTheWaitingListAndTheSettings() {
        loggedIn();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        selection.findViewById(R.id.btn_waiting_list).performClick();
        assertEquals(WaitingListActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        selection.findViewById(R.id.btn_settings).performClick();
        Intent settings = shadowOf(selection).getNextStartedActivity();
        assertEquals(SettingServer.class.getName(), settings.getComponent().getClassName());
        // The from extra tells settings where to return on cancel.
        assertEquals("AfterLogin", settings.getStringExtra("from"));
    }
}
