/*
 * Hosts a full-screen text entry screen driven by an on-screen keyboard instead of the system
 * input method. onCreate reads the view id, keyboard type, title and starting text from the
 * launching intent, shows the title and text, and adds a PopupCustomKeyboard to the content layout
 * with this activity as its CallBackKeyPress. The callbacks append a key, drop the last character,
 * or return the trimmed text and view id as an OK result and finish. Lifecycle methods start,
 * reset and stop a shared inactivity timer held by AppManager.
 */
package com.alreto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KeyboardActivity extends AppCompatActivity implements CallBackKeyPress {

    private PopupCustomKeyboard mCustomKeyboard;
    private LinearLayout mLlContent;
    private EditText mEtText;
    private int mViewId;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen();
        setContentView(R.layout.activity_keyboard);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;

        String textTitle = null, defaultValue = "";
        int keyBoardType = Constant.ALPHANUMERIC_KEYBOARD;
        // Without extras the keyboard stays alphanumeric and the text starts empty; with extras, a
        // missing keyboard_type_id reads as 0 through getInt.
        if (getIntent().getExtras() != null) {

            mViewId = getIntent().getExtras().getInt("view_id");
            keyBoardType = getIntent().getExtras().getInt("keyboard_type_id");
            textTitle = getIntent().getExtras().getString("text_title");
            defaultValue = getIntent().getExtras().getString("default_value");
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_keyboard_title);
        if (textTitle != null) {

            tvTitle.setText(textTitle);
        }

        mLlContent = (LinearLayout) findViewById(R.id.ll_main);
        mEtText = (EditText) findViewById(R.id.et_entered_value);
        // TYPE_NULL keeps the system soft keyboard from opening, so the text changes only through
        // the callbacks below.
        mEtText.setInputType(InputType.TYPE_NULL);
        mEtText.setText(defaultValue);
        mCustomKeyboard = new PopupCustomKeyboard(getApplicationContext(), this, keyBoardType);
        mCustomKeyboard.setVisibility(View.VISIBLE);
        mLlContent.addView(mCustomKeyboard);
        AppManager.getAppManager().setIsOnFirstScreen(false);
    }

    @Override
    public void clickDigitKey(String keyValue) {

        // Appends to the current text; for example "AB" plus "C" gives "ABC".
        String strValue = mEtText.getText().toString();
        strValue += keyValue;
        mEtText.setText(strValue);
    }

    @Override
    public void clickClearKey() {

        // Trimming first means a trailing space is dropped along with one more character: "A B "
        // becomes "A B", then "A ".
        String strValue = mEtText.getText().toString().trim();
        mEtText.setText(removeChar(strValue));
    }

    @Override
    public void clickOkKey() {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("edit_text_result", mEtText.getText().toString().trim());
        // Echoes the view_id received at launch so the receiver can match this result to its
        // request.
        resultIntent.putExtra("view_id", mViewId);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public String removeChar(String value) {

        // Null or empty input is returned unchanged.
        if (value != null && value.length() > 0) {

            return value.substring(0, value.length() - 1);
        }
        return value;
    }

    private void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        MyLog.printNoInteractionTimer("KeyboardActivity: onUserInteraction()");
        // Any user interaction restarts the inactivity timer
        AppManager.getAppManager().resetUserInteractionDisconnectTimer(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the full-screen flags from onCreate each time the activity returns to the
        // foreground.
        setFullScreen();
        MyLog.printNoInteractionTimer("KeyboardActivity: onResume()");
        // When user come in this activity start the timer
        AppManager.getAppManager().startUserInteractionDisconnectTimer(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLog.printNoInteractionTimer("KeyboardActivity: onPause()");
        // Stop the inactivity timer while this activity is paused
        AppManager.getAppManager().stopUserInteractionDisconnectTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.printNoInteractionTimer("KeyboardActivity: onDestroy()");
        // Starts the inactivity timer again as this screen is destroyed, with the same context
        // that onResume uses.
        AppManager.getAppManager().startUserInteractionDisconnectTimer(mContext);
    }
}
