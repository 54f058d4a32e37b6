/*
 * The Application, which holds one lazily created Volley queue for every request and a count of
 * started screens for the foreground check. onCreate publishes the instance and registers the
 * lifecycle callbacks, so getInstance and isInForeground are only valid after it has run.
 */
package com.alreto.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the one Volley queue that every request of the app goes through, and
 * counts the app's screens that are started, so that AppManager can tell when the app is in the
 * background.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    /**
     * Goes up on onActivityStarted and down on onActivityStopped. When moving from screen A to
     * screen B, B starts before A stops, so the count goes 1, 2, 1 and never passes through zero.
     */
    private int mStartedScreens;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                mStartedScreens++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedScreens--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isInForeground() {
        return mStartedScreens > 0;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        if (mRequestQueue == null) {
            // Built on first use from the application context, so the queue holds no screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }
}
