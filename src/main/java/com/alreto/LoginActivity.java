/*
 * Shows a full-screen login form whose two fields are filled only through an on-screen custom
 * keyboard, then posts the login id, password and stored client id to the server's /LoginUser
 * endpoint. Keyboard callbacks send each key to whichever field was touched last, tracked in
 * evalue. On a success status the returned user details are saved in AppManager, a "Login" action
 * is posted to /save_dvs, and SelectionActivity replaces this screen. While the screen is visible,
 * a repeating Handler task posts to /checkconnection and recolors the server status text; onPause
 * and onResume toggle that, and onDestroy stops it.
 */
package com.alreto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.Models.LoginModel.LoginResponse;
import com.alreto.Models.SaveDVSData;
import com.alreto.utility.AppController;
import com.alreto.utility.DateUtils;
import com.alreto.utility.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Details	Allow user to login using his login id and password
 */
public class LoginActivity extends AppCompatActivity implements CallBackKeyPress{

	/**
	 * Set to this activity in onCreate; the login request uses it to build its URL and to show its
	 * toast.
	 */
	Context aContext;

	EditText et_loginid, et_password;
	/**
	 * Created in onCreate and added to ll_loginmain; its key presses come back through the
	 * CallBackKeyPress methods below.
	 */
	private CustomKeyboard mCustomKeyboard;
	LinearLayout ll_loginmain;
    /**
     * Selects which field receives custom keyboard input: "1" for et_loginid, "2" for
     * et_password. It starts at "1", so keys go to the login id until a field is touched.
     */
    String evalue="1";
	private Button btn_login;
	private TextView tv_server_connection_status;
	private TextView tv_socket_connection_status;
	private ArrayAdapter<String> adapter;
	private int keyboardType;
    private TextView clientidtxt;
    /**
     * True between onResume and onPause; the repeating connection task skips its request while
     * this is false.
     */
    private boolean isVisible = false;
	/**
	 * Created on the main thread in onCreate, so the repeating connection task runs on the UI
	 * thread.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFullScreen();
		setContentView(R.layout.activty_login);
		if(getSupportActionBar() != null){
			getSupportActionBar().hide();
		}
		aContext = this;
		// Registers this instance with AppManager; onDestroy removes it again.
		AppManager.getAppManager().setLoginActivity(this);
		isVisible = true;
		String baseURL = AppManager.getAppManager().getBaseUrl(LoginActivity.this);
		Log.e(LoginActivity.class.getSimpleName()+" ", "ServerUrl---->" + baseURL);
		String SocketbaseURL = AppManager.getAppManager().getSocketBaseUrl(LoginActivity.this);
		Log.e(LoginActivity.class.getSimpleName()+" ", "SocketbaseURL---->" + SocketbaseURL);

		ll_loginmain = (LinearLayout) findViewById(R.id.ll_loginmain);
		btn_login = (Button) findViewById(R.id.btn_login);
		et_loginid = (EditText) findViewById(R.id.et_loginid);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_socket_connection_status = (TextView) findViewById(R.id.tv_socket_connection_status);
		tv_server_connection_status = (TextView) findViewById(R.id.tv_server_connection_status);
        clientidtxt = (TextView)findViewById(R.id.clientidtxt);
        String clientid1 = AppManager.getAppManager().getClientId(LoginActivity.this);
        clientidtxt.setText("Verified Under : "+clientid1);


        // Both fields are made non-focusable so the system soft keyboard never opens for them;
        // text arrives only through the custom keyboard callbacks.
        et_loginid.setFocusable(false);
		et_password.setFocusable(false);
		// Returning false leaves the touch unconsumed, so the field still handles it after the
		// input target is switched.
		et_loginid.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				evalue="1";
				return false;
			}
		});
		et_password.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				evalue="2";
				return false;
			}
		});
		
		// A long press on the status text opens SettingServer with the extra from=LoginActivity
		// and finishes this screen.
		tv_server_connection_status.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				Intent intent = new Intent(LoginActivity.this , SettingServer.class);
				intent.putExtra("from", "LoginActivity");
				startActivity(intent);
				finish();
				return false;
			}
		});

		keyboardType = Constant.ALPHANUMERIC_KEYBOARD;
		// Created alphanumeric and shown at once; this activity is passed as the receiver of its
		// key callbacks.
		mCustomKeyboard= new CustomKeyboard(this, LoginActivity.this, keyboardType);
		mCustomKeyboard.setVisibility(View.VISIBLE);
		ll_loginmain.addView(mCustomKeyboard);



		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only connectivity is checked before sending; empty fields are not rejected and
				// go out as empty strings.
				if (Utils.isConnectingToInternet(LoginActivity.this)) {
					httpRequest_to_getLogin();
				} else {
					Utils.showToast(LoginActivity.this,getString(R.string.NoInternetMsg));
				}
			}
		});


		/**
		 *An handler which runs the method after each interval of time.
		 */
		handler = new Handler();
		// The first check runs only after one full interval, not at startup.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isVisible) {
					startHttpRequestForServerConnectionCheck();
				}
				// Re-posted whether or not a check ran, so checks resume by themselves once
				// onResume sets isVisible again; onDestroy removes it.
				handler.postDelayed(this, Constant.DEFAULT_INTERVAL_TO_CONNECTION);
			}
		}, Constant.DEFAULT_INTERVAL_TO_CONNECTION);

	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isVisible = false;
		// A null token removes every pending runnable, including the re-posted check, which ends
		// the loop; without this it would keep firing after destroy.
		handler.removeCallbacksAndMessages(null);
		AppManager.getAppManager().removeLoginActivity();
	}

	/**
	 * Set Screen in Full Screen (Hide TaskBAr)
	 */
	private void setFullScreen() {
		// Keeps the display on while this window is showing; the immersive sticky flags hide the
		// status and navigation bars, which come back only briefly after a swipe.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
						View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	// Click callbacks from Custom Keyboard
	@Override
	public void clickDigitKey(String aKeyValue) {
		// Appends the key to the end of the active field whatever the cursor position, replacing
		// the whole text: "ab" plus key "c" gives "abc".
		if(evalue=="1")
		{
			String  strValue = et_loginid.getText().toString();
			strValue = strValue+aKeyValue;
			et_loginid.setText(strValue);
		}
		if(evalue=="2")
		{
			String  strValue = et_password.getText().toString();
			strValue = strValue+aKeyValue;
			et_password.setText(strValue);
		}



	}

	@Override
	public void clickClearKey() {
		if(evalue=="1")
		{
			// The text is trimmed before one character is dropped, so trailing spaces go too: "ab
			// " becomes "ab" and then "a".
			String  strValue = et_loginid.getText().toString().trim();
			et_loginid.setText(removeChar(strValue));
		}
		if(evalue=="2")
		{
			String  strValue = et_password.getText().toString().trim();
			et_password.setText(removeChar(strValue));
		}
	}


	@Override
	public void clickOkKey() {
		// Nothing to do
	}

	//Remove last character from string
	public String removeChar(String str) {
		// Null and empty strings are returned unchanged; otherwise the last character is cut, so
		// "abc" gives "ab".
		if (str != null && str.length() > 0 ) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}


	/**
	 * Posts the credentials to <base>/LoginUser through the queue held by AppController. Network
	 * errors are only logged, so the user sees no message for them; a reply that is not JSON is
	 * caught and logged the same way.
	 */
	public void httpRequest_to_getLogin(){

		MyLog.printService(" httpRequest_to_getLogin " + DateUtils.getGMTDate());
		String baseURl = AppManager.getAppManager().getBaseUrl(aContext) + "/LoginUser";

		StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					MyLog.printService("httpRequest_to_getLogin ServiceResponse = "+response);
					Gson gson = new GsonBuilder().create();
					JsonParser jsonParser = new JsonParser();
					// Parsing to a JsonObject first makes a reply that is not a JSON object throw
					// here, into the catch below.
					JsonObject jsonResp = jsonParser.parse(response).getAsJsonObject();
					LoginResponse responseObj = gson.fromJson(jsonResp, LoginResponse.class);

					if (responseObj != null) {

						if (Utils.isStatusSuccess(responseObj.getStatus())) {

							Log.e("UserId", "------>" + responseObj.getData().getUserId());
							Log.e("LoginId", "------>" + responseObj.getData().getLoginId());
							Log.e("AttendantName", "------>" + responseObj.getData().getAttendantName());
							// The user id must be stored before httpRequest_for_buttonsActions is
							// called, because its params read it back from AppManager as deviceID.
							AppManager.getAppManager().setUserId(LoginActivity.this, responseObj.getData().getUserId());
							AppManager.getAppManager().setLoginId(LoginActivity.this, responseObj.getData().getLoginId());
							AppManager.getAppManager().setAttendantName(LoginActivity.this, responseObj.getData().getAttendantName());
							AppManager.getAppManager().setServices(LoginActivity.this, responseObj.getData().getServices());
							httpRequest_for_buttonsActions("Login","");
							// This screen finishes right after the save_dvs request is queued;
							// that request still runs because the queue belongs to AppController,
							// not to this activity.
							Intent intent = new Intent(LoginActivity.this, SelectionActivity.class);
							startActivity(intent);
							finish();

						}else {

							// A non-success status shows the server's message; a null message
							// appears as the text "null".
							Toast.makeText(aContext, ""+responseObj.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}


				} catch (Exception aEx) {
					MyLog.printService("httpRequest_to_getLogin onResponse exception = "+aEx);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				MyLog.printService("httpRequest_to_getLogin onErrorResponse Error = "+error.getMessage());
			}
		}) {
			@Override
			protected Map<String, String> getParams() {

				// Volley calls getParams when it builds the request body, so the field text is
				// read when the request is sent, not when the button is clicked.
				Map<String, String> params = new HashMap<String, String>();
				params.put("LoginId", et_loginid.getText().toString());
				params.put("Password", et_password.getText().toString());
				String clientid = AppManager.getAppManager().getClientId(LoginActivity.this);
				params.put("ClientID", clientid);

				return params;
			}
		};
		// 2500 ms first timeout and up to 3 retries; with multiplier 1 each retry doubles the
		// timeout: 2500, 5000, 10000, then 20000 ms.
		mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
		AppController.getInstance().addToRequestQueue(mStrRequest, "Version update APK API");
	}

	/**
	 * Maps a status index to a string and color and applies them on the UI thread, so callers on
	 * any thread may use it. An index matching none of the three cases keeps the disconnected text
	 * and color set first.
	 */
	public void updateStatus(final int aUpdateIndex) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String statusStr = getString(R.string.statusDisconnected);
				int color = ContextCompat.getColor(LoginActivity.this, R.color.colorDisconnected);

				switch (aUpdateIndex) {

					case Constant.STATUS_CONNECTED_INDEX:
						statusStr = getString(R.string.statusConntected);
						color = ContextCompat.getColor(LoginActivity.this,R.color.colorConnected);
						break;

					case Constant.STATUS_DISCONNECTED_INDEX:
						statusStr = getString(R.string.statusDisconnected);
						color = ContextCompat.getColor(LoginActivity.this,R.color.colorDisconnected);
						break;

					case Constant.STATUS_SERVER_DISCONNECTED_INDEX:
						statusStr = getString(R.string.statusServerDisconnected);
						color = ContextCompat.getColor(LoginActivity.this,R.color.colorServerDisConnected);
						break;
				}

				tv_server_connection_status.setText(statusStr);
				tv_server_connection_status.setTextColor(color);
			}
		});
	}

	/**
	 * Sends a request to the server to check whether it is reachable
	 * and updates the connection status text accordingly.
	 */
	private void startHttpRequestForServerConnectionCheck() {

		String baseURl = AppManager.getAppManager().getBaseUrl(LoginActivity.this) + "/checkconnection";
		MyLog.printTestinglogs("SERVER_CONNECTION_API_METHOD","--->  "+baseURl);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				MyLog.printTestinglogs("SERVER_CONNECTION_API_METHOD","--->  "+response);
				// Any reply body counts as connected; its content is not checked.
				updateStatus(Constant.STATUS_CONNECTED_INDEX);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				// ServerError, which comes from an error HTTP status, and every other error such
				// as a timeout show server-disconnected; only NoConnectionError shows plain
				// disconnected.
				if (error instanceof ServerError) {
					updateStatus(Constant.STATUS_SERVER_DISCONNECTED_INDEX);
				} else if (error instanceof NoConnectionError) {
					updateStatus(Constant.STATUS_DISCONNECTED_INDEX);
				}else{
					updateStatus(Constant.STATUS_SERVER_DISCONNECTED_INDEX);
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// The map is empty, so the POST carries no form fields.
				Map<String, String> params = new HashMap<>();
				return params;
			}
		};
		// 5000 ms first timeout and up to 2 retries, doubling to 10000 and then 20000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
		AppController.getInstance().addToRequestQueue(stringRequest);
	}


	/**
	 * Posts an action record to <base>/save_dvs with the stored user id as deviceID, the action
	 * text as deviceData, and txtmsg. The reply changes no state here; parse failures and network
	 * errors are only logged.
	 */
	public void httpRequest_for_buttonsActions(String btntextvalue,String txtmsg) {

		MyLog.printService(" httpRequest_for_buttonsActions " + DateUtils.getGMTDate());
		String baseURl = AppManager.getAppManager().getBaseUrl(LoginActivity.this) + "/save_dvs";
		MyLog.printService(" httpRequest_for_buttonsActions baseURl " + baseURl);

		StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {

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

				String UserId = AppManager.getAppManager().getUserId(LoginActivity.this);
				params.put("deviceID",UserId);
				params.put("deviceData", btntextvalue);
				params.put("txtmsg", txtmsg);


				MyLog.printService("httpRequest_for_buttonsActions params = "+params.toString());
				return params;
			}
		};
		mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
		AppController.getInstance().addToRequestQueue(mStrRequest, "Version update APK API");
	}
}
