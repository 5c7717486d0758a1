/*
 * Shows a web page: the extra title above a WebView that loads the extra url.
 */
package com.miralio.project.girlchat;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Builds its layout in code, with no XML: a vertical LinearLayout with the title text above the
 * WebView.
 */
public class GeneralWebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The padding is 48 raw pixels on each side, not density-independent units.
        title.setPadding(48, 48, 48, 48);
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.loadUrl(getIntent().getStringExtra("url"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        // The WebView is added with MATCH_PARENT in both directions, so it fills the space left
        // below the title.
        layout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(layout);
    }
}
