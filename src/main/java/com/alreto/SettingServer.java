/*
 * Lets the user view and edit two server addresses, a web-service base URL and a socket URL, and
 * shows the app's version name and code. The addresses are read from AppManager and written back
 * to it. onCreate sets up a full-screen window, reads the launching intent's "from" extra and then
 * wires the Cancel and Save buttons in handleStatusButtonClick. The "from" value decides where
 * each button leads: "AfterLogin" only closes this screen, and other values open LoginActivity or,
 * for Cancel, AfterVerify. Save stores the socket URL only when it is non-empty, and it stops with
 * a toast if the base URL is empty.
 */
package com.alreto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SettingServer extends AppCompatActivity
{
    /**
     * Name of the screen that opened this one, set from the intent's "from" extra in onCreate and
     * compared with "AfterLogin" and "LoginActivity" in both button handlers.
     */
    private String from="";
    TextView textViewVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen();
        setContentView(R.layout.setting_layout2);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }

        Bundle bundle = getIntent().getExtras();
       from = bundle.getString("from");
       Log.e("SettingServer", "---------->"+from);


        textViewVersionInfo = findViewById(R.id.textview_version_info);
        // Runs after the lookup above because getVersionInfo writes into textViewVersionInfo.
        getVersionInfo();


        handleStatusButtonClick();
    }

    /*Handling status buttons click*/
    private void handleStatusButtonClick()
    {
        final EditText urlEt = (EditText) findViewById(R.id.et_setting_device_server_url);
        Button dialogCancelBtn = (Button) findViewById(R.id.btn_setting_cancel);
        // Shows the stored base URL, or a built-in default when the check below treats the stored
        // value as empty.
        String baseURL = AppManager.getAppManager().getBaseUrl(SettingServer.this);
        if (baseURL == "") {
            baseURL = "http://192.168.1.60/CallingDevice/webservices";
        }
        Log.e("ServerUrl","---->"+baseURL);
        urlEt.setText(baseURL);



        final EditText  et_socket_setting_device_server_url = (EditText) findViewById(R.id.et_socket_setting_device_server_url);
        String socketURL = AppManager.getAppManager().getSocketBaseUrl(SettingServer.this);
        // Same fallback for the socket URL field.
        if (socketURL == "") {
            socketURL = "http://192.168.1.60:3002";
        }
        Log.e("SocketBaseUrl","---->"+socketURL);


        et_socket_setting_device_server_url.setText(socketURL);


        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();

       info.getMacAddress();

        // Cancel leaves without saving anything: from "AfterLogin" it only closes this screen,
        // from "LoginActivity" it reopens LoginActivity, and any other value goes to AfterVerify.
        dialogCancelBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                if(from.equals("AfterLogin"))
                {
                    finish();
                }else if(from.equals("LoginActivity"))
                {
                    Intent intent = new Intent(SettingServer.this,LoginActivity.class);
                    startActivity(intent);
                    finish();

                }else
                {
                   Intent intent = new Intent(SettingServer.this,AfterVerify.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        final Button dialogSaveBtn = (Button) findViewById(R.id.btn_setting_save);
        dialogSaveBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                // The socket URL is saved only when the field is non-empty, so an empty field
                // keeps the stored value; an exception while storing it is logged and Save carries
                // on with the base URL.
                String socketBaseUrl = et_socket_setting_device_server_url.getText().toString().trim();
                if (socketBaseUrl.length() != 0 && socketBaseUrl !=null)
                {
                    try{

                        AppManager.getAppManager().setsocketBaseUrl(SettingServer.this,socketBaseUrl);

                    }catch (Exception e)
                    {
                        MyLog.printTestinglogs("socktet","----> Exception ");
                        e.printStackTrace();
                    }

                }

                // An empty base URL stops the save with a toast and leaves this screen open, and
                // the socket URL may already have been stored by then.
                String newBaseUrl = urlEt.getText().toString().trim();
                if (newBaseUrl.length() != 0) {
                    AppManager.getAppManager().setBaseUrl(SettingServer.this, newBaseUrl);
                } else {
                    Toast.makeText(SettingServer.this, "Please Enter Server URL", Toast.LENGTH_LONG).show();
                    return;
                }

                // finish() does not return early, so the saved flag is still set after it.
                if(from.equals("AfterLogin"))
                {
                    finish();
                    AppManager.getAppManager().setURLsaved(SettingServer.this, true);
                }else
                    {
                        // Every caller other than "AfterLogin" has the saved flag set and is then
                        // sent on to LoginActivity.
                        AppManager.getAppManager().setURLsaved(SettingServer.this, true);
                    Intent intent = new Intent(SettingServer.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        });

    }

    /**
     * Keeps the screen on and hides the status and navigation bars; the sticky immersive flag lets
     * a swipe show the bars briefly before they hide again.
     */
    private void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Reads this app's own package info; if the lookup fails, the view shows an empty name and
     * code -1.
     */
    private void getVersionInfo(){
        String versionName = "";
        int versionCode = -1;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        textViewVersionInfo.setText(String.format("Version name = %s \nVersion code = %d", versionName, versionCode));
    }
}
