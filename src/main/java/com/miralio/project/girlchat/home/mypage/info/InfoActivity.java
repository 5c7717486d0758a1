/*
 * Shows one informational text. The caller hands the text's string resource id as the int extra
 * extra_info.
 */
package com.miralio.project.girlchat.home.mypage.info;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(48, 48, 48, 48);
        textView.setText(getIntent().getIntExtra("extra_info", 0));
        setContentView(textView);
    }
}
