package com.alreto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The launcher. With the server URLs saved it opens the login screen; else it asks for the
 * server settings, and a tap on that message opens them.
 */
public class AfterVerify extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppManager.getAppManager().isURLsaved(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        TextView message = new TextView(this);
        message.setText(Constant.DEFAULT_SCREEN_MESSAGE);
        message.setTextSize(Constant.DEFAULT_TXT_SIZE);
        message.setTextColor(Constant.DEFAULT_TXT_COLOR);
        message.setGravity(Gravity.CENTER);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterVerify.this, SettingServer.class);
                intent.putExtra("from", "AfterVerify");
                startActivity(intent);
                finish();
            }
        });
        setContentView(message);
    }
}
