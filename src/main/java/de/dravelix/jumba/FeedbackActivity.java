/*
 * Shows the feedback layout and loads a remote feedback page in its WebView with JavaScript
 * enabled, while FeedbackWebClient decides which links on that page close the activity or leave
 * the app.
 */
package de.dravelix.jumba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

@SuppressLint("NewApi")
public class FeedbackActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new FeedbackWebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://feedback.example");
    }
}
