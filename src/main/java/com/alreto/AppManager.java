/*
 * Keeps the app's stored settings and session values in the default SharedPreferences and routes
 * events to screens that have registered themselves. Each getter reads one key with a fixed
 * default, and each setter writes it with apply, so later reads in the same process see the value
 * at once while the disk write finishes in the background. The login and waiting list screens must
 * register through their set methods before updateStatus or handlePollResponse can reach them. The
 * inactivity timer keeps one pending callback and one target screen, shared by
 * startUserInteractionDisconnectTimer, its reset and stopUserInteractionDisconnectTimer.
 */
package com.alreto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.Models.POPUPDATA;
import com.alreto.Models.Serving;
import com.alreto.utility.AppController;
import com.alreto.utility.DateUtils;
import com.alreto.utility.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance for the whole app: the stored settings and session values (the app's
 * SharedPreferences, under the Constant keys), the open login and waiting list screens, the
 * handling of pop-up data and the inactivity timer of the pop-up and keyboard screens.
 */
public class AppManager {

    /**
     * Created on the first getAppManager call. Because that getter is synchronized, two threads
     * cannot create two instances.
     */
    private static AppManager mAppManager;

    private LoginActivity mLoginActivity;
    private WaitingListActivity mWaitingListActivity;
    private boolean mIsOnFirstScreen;

    /**
     * A new main-looper handler replaces this on each arming. It is null until the first arming.
     */
    private Handler mDisconnectHandler;
    /**
     * The screen that the pending callback will finish. It is cleared when the timer is stopped or
     * has fired.
     */
    private Activity mDisconnectScreen;
    /**
     * The same Runnable instance is both posted and removed. removeCallbacks matches by identity,
     * so a new Runnable per arming would leave earlier ones pending.
     */
    private final Runnable mDisconnectCallback = new Runnable() {
        @Override
        public void run() {
            MyLog.printNoInteractionTimer("AppManager: no interaction, closing the screen");
            // Closes the screen the timer was armed for, unless it has already gone.
            if (mDisconnectScreen != null && !mDisconnectScreen.isFinishing() && !mDisconnectScreen.isDestroyed()) {
                mDisconnectScreen.finish();
            }
            // Dropping the reference lets the closed screen be collected and makes a later stop a
            // no-op for it.
            mDisconnectScreen = null;
        }
    };

    public static synchronized AppManager getAppManager() {
        if (mAppManager == null) {
            mAppManager = new AppManager();
        }
        return mAppManager;
    }

    private SharedPreferences getPreferences(Context aContext) {
        return PreferenceManager.getDefaultSharedPreferences(aContext);
    }

    /**
     * apply rather than commit: the caller does not wait for the disk write and gets no result
     * from it.
     */
    private void putString(Context aContext, String aKey, String aValue) {
        getPreferences(aContext).edit().putString(aKey, aValue).apply();
    }

    public String getBaseUrl(Context aContext) {
        // Returns an empty string when never set, so a request URL built from it is only the path
        // constant.
        return getPreferences(aContext).getString(Constant.SHARD_PREF_DEVICE_SERVER_URL_KEY, "");
    }

    public void setBaseUrl(Context aContext, String aUrl) {
        putString(aContext, Constant.SHARD_PREF_DEVICE_SERVER_URL_KEY, aUrl);
    }

    public String getSocketBaseUrl(Context aContext) {
        return getPreferences(aContext).getString(Constant.SHARED_PREF_SOCKETBASE_URL_KEY, "");
    }

    public void setsocketBaseUrl(Context aContext, String aUrl) {
        putString(aContext, Constant.SHARED_PREF_SOCKETBASE_URL_KEY, aUrl);
    }

    /**
     * False until saved. AfterVerify uses it to skip the server settings and open the login
     * screen.
     */
    public boolean isURLsaved(Context aContext) {
        return getPreferences(aContext).getBoolean(Constant.SHARED_PREF_URL_SAVED, false);
    }

    public void setURLsaved(Context aContext, boolean aSaved) {
        getPreferences(aContext).edit().putBoolean(Constant.SHARED_PREF_URL_SAVED, aSaved).apply();
    }

    public String getClientId(Context aContext) {
        return getPreferences(aContext).getString(Constant.SHARD_PREF_CLIENT_ID_KEY, "");
    }

    public String getUserId(Context aContext) {
        // Unlike the client id, the default here is null, so callers can tell "no user" apart from
        // an empty id.
        return getPreferences(aContext).getString(Constant.SHARD_PREF_LOGINUSER_ID_KEY, null);
    }

    public void setUserId(Context aContext, String aUserId) {
        putString(aContext, Constant.SHARD_PREF_LOGINUSER_ID_KEY, aUserId);
    }

    public void setLoginId(Context aContext, String aLoginId) {
        putString(aContext, Constant.SHARD_PREF_LOGINID_KEY, aLoginId);
    }

    public void setAttendantName(Context aContext, String aName) {
        putString(aContext, Constant.SHARD_PREF_AttendantName_KEY, aName);
    }

    public String getServices(Context aContext) {
        return getPreferences(aContext).getString(Constant.SHARD_PREF_Services_KEY, "");
    }

    public void setServices(Context aContext, String aServices) {
        putString(aContext, Constant.SHARD_PREF_Services_KEY, aServices);
    }

    public String getCounterid(Context aContext) {
        // Null when no counter has been chosen on the selection screen.
        return getPreferences(aContext).getString(Constant.SHARD_PREF_counterid_KEY, null);
    }

    public void setCounterid(Context aContext, String aCounterId) {
        putString(aContext, Constant.SHARD_PREF_counterid_KEY, aCounterId);
    }

    public boolean isFirstTimeApiCall(Context aContext) {
        return getPreferences(aContext).getBoolean(Constant.SHARED_PRE_FIRST_TIME_API_CALL_KEY, false);
    }

    public void setFirstTimeApiCall(Context aContext, boolean aValue) {
        getPreferences(aContext).edit().putBoolean(Constant.SHARED_PRE_FIRST_TIME_API_CALL_KEY, aValue).apply();
    }

    public int getApiCallType(Context aContext) {
        // Falls back to API_CALL_SERVICE_TYPE when no type is stored.
        return getPreferences(aContext).getInt(Constant.SHARED_PRE_API_CALL_TYPE_KEY, Constant.API_CALL_SERVICE_TYPE);
    }

    public boolean isConnected(Context aContext) {
        // A fresh receiver is made only to run its connectivity check. It is not registered for
        // broadcasts.
        return new NetworkChangeReceiver().isConnected(aContext);
    }

    public void setIsOnFirstScreen(boolean aIsOnFirstScreen) {
        mIsOnFirstScreen = aIsOnFirstScreen;
    }

    public void setLoginActivity(LoginActivity aActivity) {
        mLoginActivity = aActivity;
    }

    public void removeLoginActivity() {
        mLoginActivity = null;
    }

    public void setwaitinglistActivity(WaitingListActivity aActivity) {
        mWaitingListActivity = aActivity;
    }

    public void removeWaitingListActivity() {
        mWaitingListActivity = null;
    }

    /**
     * Shows the connection status (1 connected, 2 disconnected, 3 server disconnected) on the
     * login screen while one exists.
     */
    public void updateStatus(int aStatus) {
        // Without a registered login screen the status is dropped, not kept for later.
        if (mLoginActivity != null) {
            mLoginActivity.updateStatus(aStatus);
        }
    }

    /**
     * Opens a PopupActivity for each serving, then reloads an open waiting list.
     */
    public void handlePollResponse(Context aContext, POPUPDATA aPopupData) {
        // A missing servings list opens nothing, but the waiting list below can still refresh.
        if (aPopupData.getServings() != null) {
            for (Serving serving : aPopupData.getServings()) {
                Intent intent = new Intent(aContext, PopupActivity.class);
                // The context may be a service or the application, and starting an activity from
                // outside an activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constant.INTENT_POPDATA_BEAN_KEY, serving);
                aContext.startActivity(intent);
            }
        }
        // Only a visible waiting list reloads; a hidden one keeps its old rows.
        if (mWaitingListActivity != null && mWaitingListActivity.isWaitingActivityVisible()) {
            mWaitingListActivity.refreshwaitinglist();
        }
    }

    /**
     * Reads the pop-up table for the logged-in user now, as a poll does.
     */
    public void httpRequestto_READ_popup_table(final Context aContext) {
        MyLog.printService(" httpRequestto_READ_popup_table " + DateUtils.getGMTDate());
        String baseURl = getBaseUrl(aContext) + Constant.API_GET_POPDATA_SERVICE;

        StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String aResponse) {
                try {
                    MyLog.printService("httpRequestto_READ_popup_table ServiceResponse = " + aResponse);
                    // Parse errors and a body that is not a JSON object throw here and land in the
                    // catch below, so a bad answer is only logged.
                    Gson gson = new GsonBuilder().create();
                    JsonObject jsonResp = new JsonParser().parse(aResponse).getAsJsonObject();
                    POPUPDATA responseObj = gson.fromJson(jsonResp, POPUPDATA.class);
                    // A null object, or a status that Utils.isStatusSuccess rejects, is ignored.
                    if (responseObj != null && Utils.isStatusSuccess(responseObj.getStatus())) {
                        handlePollResponse(aContext, responseObj);
                    }
                } catch (Exception aEx) {
                    MyLog.printService("httpRequestto_READ_popup_table onResponse exception = " + aEx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.printService("httpRequestto_READ_popup_table onErrorResponse Error = " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The device id parameter carries the logged-in user's id, which is null when
                // nobody has logged in.
                params.put(Constant.PARAM_DEVICE_ID_KEY, getUserId(aContext));
                return params;
            }
        };
        // The first timeout is 2500 ms, with 3 retries. A multiplier of 1 doubles the timeout on
        // each retry, giving 2500, 5000, 10000 and 20000 ms over the four attempts.
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
        // The tag names the request in the shared Volley queue.
        AppController.getInstance().addToRequestQueue(mStrRequest, "Read popup table API");
    }

    /**
     * Forgets the attendant's session. The user id and the counter id stay, because the logout
     * request and the "LOGOUT" record that follow read them.
     */
    public void logoutuser(Context aContext) {
        // The three removals go in one edit, so they are applied as a single change.
        getPreferences(aContext).edit()
                .remove(Constant.SHARD_PREF_LOGINID_KEY)
                .remove(Constant.SHARD_PREF_AttendantName_KEY)
                .remove(Constant.SHARD_PREF_Services_KEY)
                .apply();
    }

    /**
     * When none of the app's screens is in the foreground, starts the app's launch intent, which
     * brings it back to the front.
     */
    public void isAppMinimiseAndStartApp(Context aContext) {
        // AppController counts started screens; a count of zero means none is in the foreground.
        if (!AppController.getInstance().isInForeground()) {
            MyLog.printIsBackground("App is in background, bringing it to the front");
            // Null when the package has no launcher activity, in which case nothing starts.
            Intent intent = aContext.getPackageManager().getLaunchIntentForPackage(aContext.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                aContext.startActivity(intent);
            }
        }
    }

    /**
     * Arms the inactivity timer for the given screen, replacing any earlier arming.
     */
    public void startUserInteractionDisconnectTimer(Context aContext) {
        // Stopping first keeps at most one callback pending. Without it, an earlier arming would
        // still close the screen at its old deadline.
        stopUserInteractionDisconnectTimer();
        // A context that is not an Activity leaves the timer stopped.
        if (aContext instanceof Activity) {
            mDisconnectScreen = (Activity) aContext;
            mDisconnectHandler = new Handler(Looper.getMainLooper());
            // Posted on the main looper, so the screen is finished on the UI thread after
            // DEFAULT_SCREEN_TIME_OUT_INTERVAL milliseconds.
            mDisconnectHandler.postDelayed(mDisconnectCallback, Constant.DEFAULT_SCREEN_TIME_OUT_INTERVAL);
        }
    }

    /**
     * Re-arms from now, so each interaction moves the deadline a full interval later.
     */
    public void resetUserInteractionDisconnectTimer(Context aContext) {
        startUserInteractionDisconnectTimer(aContext);
    }

    public void stopUserInteractionDisconnectTimer() {
        // The handler is null before the first arming, and removing a callback that is not pending
        // does nothing.
        if (mDisconnectHandler != null) {
            mDisconnectHandler.removeCallbacks(mDisconnectCallback);
        }
        mDisconnectScreen = null;
    }
}
