package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandInTest {

    /**
     * The activity under test; touch, keys and text all read views from it, so each test sets it
     * before using them.
     */
    private LoginActivity login;

    private void touch(int id) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at point (1,1) of the field, so the key presses that follow type
        // into that field.
        login.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private void keys(int... ids) {
        for (int id : ids) {
            // performClick fires the key's click listener directly, with no touch event or layout
            // needed.
            login.findViewById(id).performClick();
        }
    }

    private String text(int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    /** Types login id Anna and the given password digit with the on-screen keys. */
    private void typeAnna(int digit) {
        // As the first test asserts, this sequence gives the expected login id and the password
        // Pass followed by the digit, the clear key removing the stray x.
        touch(R.id.et_loginid);
        keys(R.id.btn_a, R.id.btn_caps_locks, R.id.btn_n, R.id.btn_n, R.id.btn_a);
        touch(R.id.et_password);
        keys(R.id.btn_caps_locks, R.id.btn_p, R.id.btn_caps_locks, R.id.btn_a, R.id.btn_s, R.id.btn_s, R.id.btn_x,
                R.id.btn_clear, digit);
    }

    @Test
    public void typingAndLoginReachesCounterSelectionAndStoresTheUser() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAnna(R.id.btn_one);
        assertEquals("Anna", text(R.id.et_loginid));
        assertEquals("Pass1", text(R.id.et_password));

        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives through Volley, so waitFor idles the looper until the activity
        // finishes itself.
        waitFor("login", () -> login.isFinishing());
        assertEquals(SelectionActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("U100", prefs().getString(Constant.SHARD_PREF_LOGINUSER_ID_KEY, null));
        assertEquals("Anna", prefs().getString(Constant.SHARD_PREF_LOGINID_KEY, null));
        assertEquals("Anna Berg", prefs().getString(Constant.SHARD_PREF_AttendantName_KEY, null));
        assertEquals("CL001B1D01S11,CL001B1D02S21", prefs().getString(Constant.SHARD_PREF_Services_KEY, null));
        // The Login record is a separate request that may land after the screen has finished, so
        // it is awaited on its own.
        waitFor("the Login action", () -> !requests("/save_dvs").isEmpty());
        assertTrue(requests("/save_dvs").get(0).contains("deviceData=Login"));
        assertTrue(requests("/save_dvs").get(0).contains("deviceID=U100"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAnna(R.id.btn_two);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> "Invalid login".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(prefs().getString(Constant.SHARD_PREF_LOGINUSER_ID_KEY, null));
    }

    @Test
    public void offlineLoginSendsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAnna(R.id.btn_one);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.NoInternetMsg), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertTrue(requests("/LoginUser").isEmpty());
    }
}
