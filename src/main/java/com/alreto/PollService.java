/*
 * Runs as a sticky background service that polls the server for popup data and keeps a connection
 * status up to date. Polling is one self-rescheduling Runnable, the service itself, posted on
 * mPollHandler: each run may POST the device id to "/get_pop_up_data" and then posts itself again
 * after DEFAULT_INTERVAL_TO_CHECK_POPUP_TABLE_DATA. Successful responses go to
 * AppManager.handlePollResponse, and request outcomes map to the connected, disconnected or
 * server-disconnected status. A second handler repeatedly asks AppManager whether the minimised
 * app should be restarted. The static mInstance lets other code check for the running service and
 * reach its public methods.
 */
package com.alreto;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.Models.POPUPDATA;
import com.alreto.utility.AppController;
import com.alreto.utility.DateUtils;
import com.alreto.utility.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements Runnable so the service itself can be posted as the poll callback;
 * removeCallbacks(this) then finds the one pending poll.
 */
public class PollService extends Service implements Runnable {
    private static final String TAG = "PollService";

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service exists.
     */
    public static PollService mInstance = null;
    private Context mContext;
    private Handler mPollHandler, mAutoStartHandler;

    public static boolean isInstanceCreated() {
        return mInstance != null;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public void onCreate() {
        super.onCreate();

        mInstance = this;
        mContext = this;
        // Handlers created without a Looper bind to the thread running onCreate, the main thread
        // for a Service, so both timers and run() execute there.
        mPollHandler = new Handler();
        mAutoStartHandler = new Handler();

        // Without a stored user id no poll is sent or scheduled here; polling then starts only
        // when startHttpRequestForPollService is called.
        String userId = AppManager.getAppManager().getUserId(mContext);
        if (userId != null) {
            checkForHttpRequest();
        }
        startHandlerForAppBackground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and restarts both timers.
        return START_STICKY;
    }

    /**
     * Until the flag is set (by the first successful poll response), every run polls. After that
     * it polls only while the API call type equals API_CALL_SERVICE_TYPE. Either way the next run
     * is scheduled.
     */
    @Override
    public void run() {
        boolean isFirstTimeApiCall = AppManager.getAppManager().isFirstTimeApiCall(mContext) ;
        int calltype=AppManager.getAppManager().getApiCallType(mContext);
        MyLog.printService("PollService run() MEthod Called " + DateUtils.getGMTDate()+"  isFirstTimeApiCall-->" + isFirstTimeApiCall+"  isPush--> " +calltype);

        if(!isFirstTimeApiCall) requestPollService();
        else{
            if(AppManager.getAppManager().getApiCallType(mContext)==Constant.API_CALL_SERVICE_TYPE)requestPollService();
        }
        setHandlerForRequestByInterval();
    }

    /**
     * Public entry for other code: sends a poll at once and restarts the interval timer.
     */
    public void startHttpRequestForPollService() {
        checkForHttpRequest();
    }

    private void checkForHttpRequest() {

        requestPollService();
        setHandlerForRequestByInterval();
    }

    private void setHandlerForRequestByInterval() {

        if (mPollHandler != null) {
            // Removing before posting keeps a single pending run even when this is called from
            // both run() and startHttpRequestForPollService.
            mPollHandler.removeCallbacks(this);
            mPollHandler.postDelayed(this, Constant.DEFAULT_INTERVAL_TO_CHECK_POPUP_TABLE_DATA);
        }
    }

    private void requestPollService() {

        // With no network nothing is sent and the status is left unchanged; the caller still
        // schedules the next run.
        if (Utils.isConnectingToInternet(mContext)) {
            String baseUrl = AppManager.getAppManager().getBaseUrl(mContext);
            if (baseUrl != null) {
                MyLog.printService("PollService.request run " + DateUtils.getGMTDate());
                // Reports connected before the request when AppManager already considers the app
                // connected.
                if(AppManager.getAppManager().isConnected(mContext))AppManager.getAppManager().updateStatus(Constant.STATUS_CONNECTED_INDEX);

                baseUrl = AppManager.getAppManager().getBaseUrl(mContext) + "/get_pop_up_data";
                MyLog.printService("PollService.request baseURl " + baseUrl);

                StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String aResponse) {

                        try {
                            Gson gson = new GsonBuilder().create();
                            JsonParser jsonParser = new JsonParser();
                            MyLog.printService("PollService Response = " + aResponse);
                            // Parsing to a JsonObject throws for malformed text or a non-object
                            // body; the catch below logs it and the status stays as it was.
                            JsonObject jsonResp = jsonParser.parse(aResponse).getAsJsonObject();
                            POPUPDATA responseObj = gson.fromJson(jsonResp, POPUPDATA.class);

                            if (responseObj != null && Utils.isStatusSuccess(responseObj.getStatus())) {
                                AppManager.getAppManager().handlePollResponse(mContext, responseObj);
                                AppManager.getAppManager().updateStatus(Constant.STATUS_CONNECTED_INDEX);
                                boolean isFirstTimeApiCall = AppManager.getAppManager().isFirstTimeApiCall(mContext) ;

                                // The first successful response flips the flag, which switches
                                // run() to the call-type check.
                                if(!isFirstTimeApiCall) {
                                    AppManager.getAppManager().setFirstTimeApiCall(mContext,true);
                                }
                            }

                        } catch (Exception aEx) {
                            aEx.printStackTrace();
                            MyLog.printService("PollService onResponse exception = " + aEx);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // NoConnectionError means the device could not reach the network; any
                        // other failure, such as a timeout or an error status, is treated as the
                        // server being unreachable.
                        if (error instanceof NoConnectionError) {
                            // No Internet Connection case

                            AppManager.getAppManager().updateStatus(Constant.STATUS_DISCONNECTED_INDEX);
                        } else {
                            AppManager.getAppManager().updateStatus(Constant.STATUS_SERVER_DISCONNECTED_INDEX);

                        }
                        MyLog.printService("Service onResponse Error = " + error.getMessage());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();

                        String userId = AppManager.getAppManager().getUserId(mContext);
                        params.put("deviceID", userId);
                        Log.e(TAG, "getParams: " + params.toString() );

                        return params;
                    }
                };
                // 2500 ms for the first attempt and up to 3 retries; with multiplier 1 Volley doubles
                // the timeout each retry (2500, 5000, 10000, 20000 ms).
                mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1.0f));
                AppController.getInstance().addToRequestQueue(mStrRequest, TAG);
            } else {
                // Reached when the network is up but no base URL is stored; the no-internet toast
                // is shown and the status is set to disconnected.
                Utils.showToast(mContext, getString(R.string.NoInternetMsg));
                AppManager.getAppManager().updateStatus(Constant.STATUS_DISCONNECTED_INDEX);

            }
        }
    }


    public void onDestroy() {
        // Stops both timers before clearing mInstance so no callback runs against a destroyed
        // service.
        mPollHandler.removeCallbacks(this);
        mInstance = null;
        stopHandlerForAppBackground();
        super.onDestroy();
    }

    private void startHandlerForAppBackground() {
        if (mAutoStartHandler != null) {
            mAutoStartHandler.postDelayed(mAutoStartCallBack, Constant.DEFAULT_APP_BACKGROUND_TIME_INTERVAL);
        }
    }

    /**
     * Fires after DEFAULT_APP_BACKGROUND_TIME_INTERVAL, lets AppManager decide whether to bring
     * the app back, then reposts itself, so it repeats until stopped.
     */
    private Runnable mAutoStartCallBack = new Runnable() {
        @Override
        public void run() {
            AppManager.getAppManager().isAppMinimiseAndStartApp(mContext);
            resetHandlerForAppBackground();

        }
    };

    /**
     * Public so other code can push the next check a full interval further out; removing first
     * keeps one pending callback.
     */
    public void resetHandlerForAppBackground() {
        if (mAutoStartHandler != null) {
            mAutoStartHandler.removeCallbacks(mAutoStartCallBack);
            mAutoStartHandler.postDelayed(mAutoStartCallBack, Constant.DEFAULT_APP_BACKGROUND_TIME_INTERVAL);
        }
    }

    private void stopHandlerForAppBackground() {
        if (mAutoStartHandler != null) {
            mAutoStartHandler.removeCallbacks(mAutoStartCallBack);
        }
    }



}
