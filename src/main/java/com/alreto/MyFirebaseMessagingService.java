/*
 * Handles incoming Firebase Cloud Messaging messages by reading a numeric type and acting on it
 * when the device has internet. The type comes from the data key "type", but a notification
 * payload's body replaces it when present. The popup and service types trigger refreshes through
 * AppManager and PollService. The refresh-device type logs the user out locally, posts to /logout
 * and brings LoginActivity to the front. After a successful /logout reply,
 * httpRequest_for_buttonsActions records a "LOGOUT" action in /save_dvs.
 */
package com.alreto;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.Models.SaveDVSData;
import com.alreto.utility.AppController;
import com.alreto.utility.DateUtils;
import com.alreto.utility.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Stays empty when neither payload carries a type, and the empty check below then skips
        // all handling.
        String notiType = "";

        if (remoteMessage.getData().size() > 0) {
            MyLog.printFireBase("Message Notification Body: " + remoteMessage.getData());

            // A missing "type" key gives null, which the check below also skips.
            notiType = remoteMessage.getData().get("type");
        }
        if (remoteMessage.getNotification() != null) {
            MyLog.printFireBase("Message Notification Body: " + remoteMessage.getNotification().getBody());

            // This is read after the data payload, so the notification body wins: a data "type" of
            // "2" with body "5" gives type 5.
            notiType = remoteMessage.getNotification().getBody();
        }
        try {
            if(notiType != null && !notiType.isEmpty()) {
                // Text that is not a number throws NumberFormatException, which is caught below
                // and logged as an invalid type, so the whole message is dropped.
                int type = Integer.parseInt(notiType);

                Context context = getApplicationContext();
                // Without internet the message is only logged; nothing retries it later.
                if (Utils.isConnectingToInternet(context)) {
                    // A type matching none of the three constants below falls through with no
                    // action.
                    MyLog.printFireBase("type value: " + type);
                    //0 or blank = ignore notification

                    if (type == Constant.NOTIFICATION_POPUPDATA) {
                        AppManager.getAppManager().httpRequestto_READ_popup_table(context);
                    } else if (type == Constant.NOTIFICATION_SERVICE_TYPE) {
                        // The poll request runs only when PollService reports an instance;
                        // mInstance is then used directly.
                        if (PollService.isInstanceCreated()) {
                            PollService.mInstance.startHttpRequestForPollService();
                        }
                    } else if (type == Constant.NOTIFICATION_REFRESHDEVICE) {
                        // The local logout runs first; the /logout request and its follow-up read
                        // their params, such as the counter id and the user id, only when Volley
                        // sends them, after logoutuser has run.
                        AppManager.getAppManager().logoutuser(context);
                        httpRequest_for_logout();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK is required to start an activity from a service context;
                        // CLEAR_TOP removes any activities above an existing LoginActivity in that
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                } else {
                    MyLog.printFireBase("Notification_status:disconnected "+ DateUtils.getGMTDate());
                }
            }

        } catch (Exception e){
            e.printStackTrace();
            MyLog.printFireBase("Invalid type value:" + e.getMessage());
        }
    }

    /**
     * Works like LoginActivity's save_dvs post, but reads the user id through the application
     * context; the reply changes nothing beyond logging failures.
     */
    public void httpRequest_for_buttonsActions(String btntextvalue,String txtmsg) {

        MyLog.printService(" httpRequest_for_buttonsActions " + DateUtils.getGMTDate());
        String baseURl = AppManager.getAppManager().getBaseUrl(getApplicationContext()) + "/save_dvs";
        MyLog.printService(" httpRequest_for_buttonsActions baseURl " + baseURl);

        final StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    MyLog.printService("httpRequest_for_buttonsActions ServiceResponse = "+response);
                    Gson gson = new GsonBuilder().create();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonResp = jsonParser.parse(response).getAsJsonObject();
                    SaveDVSData responseObj = gson.fromJson(jsonResp, SaveDVSData.class);

                    if (responseObj != null) {

                        if (Utils.isStatusSuccess(responseObj.getStatus())) {


                        }
                    }


                } catch (Exception aEx) {
                    MyLog.printService("httpRequest_for_buttonsActions onResponse exception = "+aEx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                MyLog.printService("httpRequest_for_buttonsActions onErrorResponse Error = "+error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                String UserId = AppManager.getAppManager().getUserId(MyFirebaseMessagingService.this.getApplicationContext());
                params.put("deviceID",UserId);
                params.put("deviceData", btntextvalue);
                params.put("txtmsg", txtmsg);


                MyLog.printService("httpRequest_for_buttonsActions params = "+params.toString());
                return params;
            }
        };
        // 2500 ms first timeout and up to 3 retries, with the timeout doubling on each retry.
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
        AppController.getInstance().addToRequestQueue(mStrRequest, "Version update APK API");
    }

    /**
     * Posts the stored counter id as "id" to <base>/logout. Only a reply whose status passes
     * Utils.isStatusSuccess leads to the "LOGOUT" save_dvs post; errors and unparseable replies
     * are just logged, and then no LOGOUT record is sent.
     */
    public void httpRequest_for_logout() {

        MyLog.printService(" httpRequest_for_logout " + DateUtils.getGMTDate());
        String baseURl = AppManager.getAppManager().getBaseUrl(getApplicationContext()) + "/logout";
        MyLog.printService(" httpRequest_for_logout baseURl " + baseURl);

        final StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    MyLog.printService("httpRequest_for_logout ServiceResponse = "+response);
                    Gson gson = new GsonBuilder().create();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonResp = jsonParser.parse(response).getAsJsonObject();
                    SaveDVSData responseObj = gson.fromJson(jsonResp, SaveDVSData.class);

                    if (responseObj != null) {

                        if (Utils.isStatusSuccess(responseObj.getStatus())) {

                            httpRequest_for_buttonsActions("LOGOUT","");
                        }
                    }


                } catch (Exception aEx) {
                    MyLog.printService("httpRequest_for_logout onResponse exception = "+aEx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                MyLog.printService("httpRequest_for_logout onErrorResponse Error = "+error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                String Counterid = AppManager.getAppManager().getCounterid(getApplicationContext());
                params.put("id", Counterid);

                MyLog.printService("httpRequest_for_logout params = "+params.toString());
                return params;
            }
        };
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
        AppController.getInstance().addToRequestQueue(mStrRequest, "Version update APK API");
    }


}
