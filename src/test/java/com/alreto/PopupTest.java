package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.Models.Serving;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

public class PopupTest extends StandInTest {

    /** The pop-ups queued for the user, as the app reads them. */
    private Map<String, Intent> queuedPopups() throws Exception {
        loggedIn();
        AppManager.getAppManager().httpRequestto_READ_popup_table(app);
        return startedPopups(2);
    }

    private PopupActivity open(Intent intent) {
        return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
    }

    private PopupActivity open(String servingJson) {
        // Gson builds the Serving from the short JSON the tests write, with single quotes and
        // unquoted keys.
        Serving serving = new Gson().fromJson(servingJson, Serving.class);
        return open(new Intent(app, PopupActivity.class).putExtra(Constant.INTENT_POPDATA_BEAN_KEY, serving));
    }

    private Button button(PopupActivity popup, String label) {
        // Rows are the LinearLayout children of the main layout; other children are skipped, and
        // every child of a row is taken to be a Button.
        LinearLayout main = (LinearLayout) popup.findViewById(R.id.ll_special_popup_main);
        for (int r = 0; r < main.getChildCount(); r++) {
            if (main.getChildAt(r) instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) main.getChildAt(r);
                for (int b = 0; b < row.getChildCount(); b++) {
                    if (label.equals(((Button) row.getChildAt(b)).getText().toString())) return (Button) row.getChildAt(b);
                }
            }
        }
        // Throwing an AssertionError fails the test and names the missing label, instead of
        // returning null.
        throw new AssertionError("no button " + label);
    }

    private void idleFor(long millis) {
        // Runs the delayed main-looper tasks due within the given time, which is how the close
        // timers are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aPopupShowsItsTextAndButtonsThreeARowAndAButtonRecordsItsLabel() throws Exception {
        PopupActivity popup = open(queuedPopups().get("Next customer"));
        assertEquals("Next customer", ((TextView) popup.findViewById(R.id.tv_special_popup_title)).getText().toString());
        assertEquals("Token A001 is waiting", ((TextView) popup.findViewById(R.id.tv_special_popup_msg)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.et_special_dialog).getVisibility());
        LinearLayout main = (LinearLayout) popup.findViewById(R.id.ll_special_popup_main);
        // The Call row holds three buttons, while Transfer sits alone in the last, partly filled
        // row directly under the main layout.
        assertEquals(3, ((LinearLayout) button(popup, "Call").getParent()).getChildCount());
        assertEquals(1, ((LinearLayout) button(popup, "Transfer").getParent()).getChildCount());
        assertEquals(main, button(popup, "Transfer").getParent().getParent());

        button(popup, "Skip").performClick();
        assertTrue(popup.isFinishing());
        waitFor("the recorded label", () -> !requests("/save_dvs").isEmpty());
        assertTrue(requests("/save_dvs").get(0).startsWith("/save_dvs {txtmsg=, deviceData=Skip, deviceID=U100}"));
    }

    @Test
    public void feedbackTypedOnTheKeyboardScreenIsSentWithTheButton() throws Exception {
        PopupActivity popup = open(queuedPopups().get("Feedback"));
        EditText feedback = (EditText) popup.findViewById(R.id.et_special_dialog);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        // Clicking the field starts the keyboard screen, which is told through view_id which field
        // to fill.
        Intent keyboardIntent = shadowOf(popup).getNextStartedActivity();
        assertEquals(feedback.getId(), keyboardIntent.getIntExtra("view_id", 0));

        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, keyboardIntent).setup().get();
        for (int id : new int[]{R.id.btn_g, R.id.btn_caps_locks, R.id.btn_o, R.id.btn_o, R.id.btn_d}) {
            keyboard.findViewById(id).performClick();
        }
        keyboard.findViewById(R.id.btn_done).performClick();
        // Robolectric does not pass results between activities by itself, so the keyboard's result
        // intent is handed to the pop-up as RESULT_OK for the same request.
        shadowOf(popup).receiveResult(keyboardIntent, Activity.RESULT_OK, shadowOf(keyboard).getResultIntent());
        assertEquals("Good", feedback.getText().toString());

        button(popup, "Send").performClick();
        waitFor("the feedback", () -> !requests("/save_dvs").isEmpty());
        // The typed text goes out as txtmsg, beside the pressed button's label.
        assertTrue(requests("/save_dvs").get(0).startsWith("/save_dvs {txtmsg=Good, deviceData=Send, deviceID=U100}"));
    }

    @Test
    public void theCrossItsIdleTimeOrNoTouchForTheIntervalClosesAPopup() {
        PopupActivity popup = open("{type_id:1,title:'T',message:'M',popup_data:'OK',idle_time:60000}");
        // The cross closes the pop-up at once, even with a long idle time.
        popup.findViewById(R.id.cross_popup).performClick();
        assertTrue(popup.isFinishing());

        popup = open("{type_id:1,title:'T',message:'M',popup_data:'OK',idle_time:2000}");
        idleFor(1900);
        // With idle_time 2000, the pop-up is still open at 1900 ms and closed by 2100 ms.
        assertFalse(popup.isFinishing());
        idleFor(200);
        assertTrue(popup.isFinishing());

        // An idle time of 0 closes the pop-up already during setup.
        assertTrue(open("{type_id:1,title:'T',message:'M',popup_data:'OK',idle_time:0}").isFinishing());

        popup = open("{type_id:1,title:'T',message:'M',popup_data:'OK',idle_time:60000}");
        idleFor(Constant.DEFAULT_SCREEN_TIME_OUT_INTERVAL - 2000);
        long now = SystemClock.uptimeMillis();
        // The touch restarts the no-touch countdown. The pop-up stays open for the interval minus
        // 1000 ms after the touch and closes 2000 ms later, so the timing runs from the touch
        // rather than from opening.
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(Constant.DEFAULT_SCREEN_TIME_OUT_INTERVAL - 1000);
        assertFalse(popup.isFinishing());
        idleFor(2000);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aKeyboardScreenLeftUntouchedCloses() {
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class).setup().get();
        // One full interval with no touch finishes the keyboard screen.
        idleFor(Constant.DEFAULT_SCREEN_TIME_OUT_INTERVAL);
        assertTrue(keyboard.isFinishing());
    }
}
