/*
 * Shows a server-defined popup as a dialog-sized, full-screen-immersive window and reports the
 * user's choice back to the server. It reads a Serving bean from the "popupdata_msg_bean" extra.
 * If its idle time is zero the activity closes at once; otherwise it builds the title, the HTML
 * message, an optional feedback field and one button per comma-separated label. A button click
 * POSTs the label and the feedback text to "/save_dvs" and closes the popup. The popup also closes
 * itself when the idle timer fires or the cross is tapped. The feedback text is edited in
 * KeyboardActivity and returned through onActivityResult. Lifecycle callbacks drive AppManager's
 * user-interaction disconnect timer.
 */
package com.alreto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.Models.SaveDVSData;
import com.alreto.Models.Serving;
import com.alreto.utility.AppController;
import com.alreto.utility.DateUtils;
import com.alreto.utility.Utils;

import java.util.HashMap;
import java.util.Map;

public class PopupActivity extends AppCompatActivity {
    private static final String TAG = "PopupActivity";

    /**
     * Popup definition from the launching intent; onCreate reads it before the layout is built and
     * every later step depends on it.
     */
    Serving apopupBean;
    private Context mContext;
    ImageView cross_popup;
    private LinearLayout mLlMain;
    private TextView mTvTitle, mTvMessage;
    private EditText mEtFeedBacks;


    private Handler mSplashMsgHandler;
    /**
     * Auto-close action: it stops the timer and finishes the activity; it is posted by
     * startSplashMsgTimer.
     */
    private Runnable mSplashMsgCallback = new Runnable() {
        @Override
        public void run() {

            if (mSplashMsgCallback != null) {
                stopSplashMsgTimer();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Log.e(TAG, "onCreate: PopupActivity");
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();

        // The window is 80% of the screen width and as tall as its content; for example, 1080 px
        // gives 864 px.
        int width = (int)(metrics.widthPixels * 0.80); //80% of width
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = this;
        // Touches outside the window do not dismiss it, so only a button, the cross or the timer
        // closes it.
        setFinishOnTouchOutside(false);
        if (getIntent() != null && getIntent().getExtras() != null) {
            apopupBean = getIntent().getParcelableExtra("popupdata_msg_bean");
        }
        int idleTime = apopupBean.getIdleTime();
        Log.e(TAG, "onCreate: idleTime"+idleTime );
        // A zero idle time closes the activity without inflating any layout or starting the timer.
        if (idleTime != 0) {
            setContentView(R.layout.activity_special_message);
            initUI();
            mSplashMsgHandler = new Handler();
            startSplashMsgTimer();
        } else {
            finish();
        }


    }

    private void initUI() {
        // Tells AppManager that the first screen is no longer showing.
        AppManager.getAppManager().setIsOnFirstScreen(false);


        mLlMain = (LinearLayout) findViewById(R.id.ll_special_popup_main);
        mTvTitle = (TextView) findViewById(R.id.tv_special_popup_title);
        mTvMessage = (TextView) findViewById(R.id.tv_special_popup_msg);
        mEtFeedBacks = (EditText) findViewById(R.id.et_special_dialog);


        cross_popup = (ImageView) findViewById(R.id.cross_popup);

        // Only the default and input popup types get text and buttons; any other type id shows the
        // bare layout with only the cross wired to close it.
        if (apopupBean != null) {
            if (apopupBean.getTypeId() == Constant.DIALOG_DEFAULT_POPUP_TYPE) {
                if (apopupBean.getTitle() != null && !apopupBean.getTitle().equals("")) {
                    mTvTitle.setText(apopupBean.getTitle());

                }

                if (apopupBean.getMessage() != null && !apopupBean.getMessage().equals("")) {
                    mTvMessage.setText(Html.fromHtml(apopupBean.getMessage()));
                }

                // Labels come from the comma-separated popup data; for example, "Yes, No" gives
                // two buttons, and an empty string gives one button with empty text.
                String[] popupData = apopupBean.getPopupData().split(",");
                addButtons(popupData);

            }

            // Same as the default type, plus a visible, cleared feedback field that opens
            // KeyboardActivity when tapped.
            if (apopupBean.getTypeId() == Constant.DIALOG_INPUT_TYPE_POPUP) {
                if (apopupBean.getTitle() != null && !apopupBean.getTitle().equals("")) {
                    mTvTitle.setText(apopupBean.getTitle());
                }
                if (apopupBean.getMessage() != null && !apopupBean.getMessage().equals("")) {
                    mTvMessage.setText(Html.fromHtml(apopupBean.getMessage()));
                }

                mEtFeedBacks.setText("");
                mEtFeedBacks.setVisibility(View.VISIBLE);
                mEtFeedBacks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The text is edited in KeyboardActivity. The result comes back in
                        // onActivityResult under its request code, tagged with this field's id.
                        Intent mKeyboardIntent = new Intent(mContext, KeyboardActivity.class);
                        mKeyboardIntent.putExtra("view_id", mEtFeedBacks.getId());
                        mKeyboardIntent.putExtra("text_title", "Your Feedback for us");
                        mKeyboardIntent.putExtra("keyboard_type_id", Constant.ALPHANUMERIC_KEYBOARD);
                        mKeyboardIntent.putExtra("default_value", mEtFeedBacks.getText().toString().trim());
                        startActivityForResult(mKeyboardIntent, Constant.REQUEST_CODE_ACTIVITY_EDIT_TEXT);
                    }
                });
                String[] popupData = apopupBean.getPopupData().split(",");
                addButtons(popupData);

            }

            // The cross closes the popup without sending anything to the server.
            cross_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


    }

    /**
     * Lays out buttons three per row, each row a horizontal LinearLayout added to mLlMain. Buttons
     * have zero width and weight 1, so a row's buttons share its width equally. For example, 5
     * labels give a row of 3 and a row of 2, each half wide. Margins are in pixels.
     */
    private void addButtons(String[] aList) {

        LinearLayout ll = null;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.setMargins(10, 0, 10, 0);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params1.setMargins(20, 10, 20, 10);

        for (int i = 0; i < aList.length; i++) {
            // Every third index starts a new row, so ll is always set before the first addView
            // below.
            if (i % 3 == 0) { //number of button per row
                ll = new LinearLayout(this);
                ll.setLayoutParams(param);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                mLlMain.addView(ll);
            }
            // Labels are trimmed, so "Yes, No" yields "No" rather than " No".
            final String strTxt = aList[i].trim();
            final Button button = new Button(mContext);
            button.setLayoutParams(params1);
            button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            button.setId(View.generateViewId());
            setBorderAndBgColor(button, Constant.DEFAULT_BUTTON_RADIUS_SIZE);

            button.setTextColor(getResources().getColor(R.color.colorWhite));
            button.setAllCaps(false);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            button.setText(strTxt);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The feedback field's text is sent for every popup type, including the
                    // default type where the field is not made visible. The activity finishes
                    // right after queueing, so the response is never shown.
                    httpRequest_for_buttonsActions(button.getText().toString(), mEtFeedBacks.getText().toString());
                    finish();
                }
            });
            ll.addView(button);
        }

    }


    /**
     * POSTs deviceID, the clicked label as deviceData, and the feedback text as txtmsg to the base
     * URL plus "/save_dvs". The response is parsed into SaveDVSData only to log it; parse errors
     * and request errors are logged too, and nothing changes on screen.
     */
    public void httpRequest_for_buttonsActions(final String btntextvalue, final String txtmsg) {
        MyLog.printService(" httpRequest_for_buttonsActions " + DateUtils.getGMTDate());
        String baseURl = AppManager.getAppManager().getBaseUrl(this) + "/save_dvs";


        StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String aResponse) {
                try {
                    MyLog.printService("httpRequest_for_buttonsActions ServiceResponse = " + aResponse);
                    Gson gson = new GsonBuilder().create();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonResp = jsonParser.parse(aResponse).getAsJsonObject();
                    SaveDVSData responseObj = gson.fromJson(jsonResp, SaveDVSData.class);
                    // The status is checked, but the result does not change what happens next.
                    if (responseObj != null) {
                        Utils.isStatusSuccess(responseObj.getStatus());
                    }
                } catch (Exception aEx) {
                    MyLog.printService("getbranchlist onResponse exception = " + aEx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.printService("getbranchlist onErrorResponse Error = " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String userId = AppManager.getAppManager().getUserId(mContext);
                params.put("deviceID", userId);
                params.put("deviceData",btntextvalue);
                params.put("txtmsg", txtmsg);
                MyLog.printService(" httpRequest_for_buttonsActions  btntextvalue--->" + btntextvalue);
                MyLog.printService(" httpRequest_for_buttonsActions txtmsg--->" + txtmsg);
                return params;
            }
        };

        // Uses the same policy as the poll request: 2500 ms, then 3 retries, each doubling it.
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1.0f));
        // The request is queued on the app-wide queue under its own tag, so it can complete after
        // this activity has finished.
        AppController.getInstance().addToRequestQueue(mStrRequest,"Version update APK API");

    }


    /**
     * Maps an alignment index to gravity: left and right are vertically centred at the start or
     * end, and any other index, including unknown ones, centres fully.
     */
    private void setTextViewGravity(int aAlignmentIndex, TextView aTextView) {

        if (aTextView != null) {
            switch (aAlignmentIndex) {
                case Constant.TEXT_ALIGNMENT_INDEX_LEFT:
                    aTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;

                case Constant.TEXT_ALIGNMENT_INDEX_RIGHT:
                    aTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;

                case Constant.TEXT_ALIGNMENT_INDEX_CENTER:
                default:
                    aTextView.setGravity(Gravity.CENTER);
                    break;

            }


        }
    }


    /**
     * Gives the button a rounded rectangle filled with the default popup button colour; the radius
     * is in pixels.
     */
    public void setBorderAndBgColor(Button aButton, float aRadius) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(getResources().getColor(R.color.colorPopupButtonBgDefault)); //background color default
        border.setCornerRadius(aRadius);
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            aButton.setBackgroundDrawable(border);
        } else {
            aButton.setBackground(border);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the edit-text request with RESULT_OK; a cancelled keyboard leaves the field
        // unchanged.
        if (requestCode == Constant.REQUEST_CODE_ACTIVITY_EDIT_TEXT) {
            if (resultCode == Activity.RESULT_OK) {
                int editTextViewID = data.getExtras().getInt("view_id");
                // A view id of 0 means no target was returned. Otherwise the text is applied only
                // if the id matches the feedback field.
                if (editTextViewID != 0) {
                    String value = data.getExtras().getString("edit_text_result");

                    if (editTextViewID == mEtFeedBacks.getId()) {
                        mEtFeedBacks.setText(value);
                        // Places the cursor after the new text; for example, "Great" puts it at
                        // position 5.
                        Selection.setSelection(mEtFeedBacks.getText(), value.length());

                    }

                }
            }
        }
    }

    /**
     * Schedules the auto-close. Idle times under 1000 ms fall back to 10000 ms: 500 becomes 10000,
     * while 15000 stays 15000. onCreate has already finished for 0, so the fallback covers 1 to
     * 999 and negative values.
     */
    private void startSplashMsgTimer() {

        if (mSplashMsgHandler != null) {
            Log.i("SplashMsg:", "startSplashMsgTimer()");
            int idletime;
            if (apopupBean.getIdleTime() < 1000) {
                idletime = 10000;
            } else
                idletime = apopupBean.getIdleTime();

            mSplashMsgHandler.postDelayed(mSplashMsgCallback, idletime);

        }
    }

    private void stopSplashMsgTimer() {

        if (mSplashMsgHandler != null) {
            Log.i("SplashMsg:", "stopSplashMsgTimer()");
            // Removes the pending auto-close so it cannot call finish after the activity is
            // destroyed.
            mSplashMsgHandler.removeCallbacks(mSplashMsgCallback);
        }
    }





    /**
     * Fullscreen is reapplied on each resume so the bars are hidden again after returning, for
     * example from KeyboardActivity. The disconnect timer starts while the popup is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setFullScreen();
        MyLog.printNoInteractionTimer("SpecialMessageActivity: onResume()");
        AppManager.getAppManager().startUserInteractionDisconnectTimer(mContext);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        MyLog.printNoInteractionTimer("SpecialMessageActivity: onUserInteraction()");
        // Each touch or key press pushes the disconnect timer back.
        AppManager.getAppManager().resetUserInteractionDisconnectTimer(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.printNoInteractionTimer("SpecialMessageActivity: onPause()");
        AppManager.getAppManager().stopUserInteractionDisconnectTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.printNoInteractionTimer("SpecialMessageActivity: onDestroy()");
        stopSplashMsgTimer();
        // The timer is started again on destroy so it keeps running after the popup closes, since
        // onPause stopped it.
        AppManager.getAppManager().startUserInteractionDisconnectTimer(mContext);
    }

    /**
     * Keeps the screen on and enters sticky immersive mode, hiding the status and navigation bars;
     * a swipe shows them briefly and they hide again.
     */
    private void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

}
