/*
 * Handles navigation inside the feedback WebView: links containing exit close the activity, links
 * containing market open through an external ACTION_VIEW intent and then close it, and every other
 * link loads normally.
 */
package de.dravelix.jumba;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FeedbackWebClient extends WebViewClient {
    Activity mActivity = null;
    
    public FeedbackWebClient(Activity activity) {
	this.mActivity=activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	// True tells the WebView the link was handled here so it skips the load; exit is tested first,
	// so a link containing both words only closes the activity.
	boolean result = true;
	if (url.contains("exit")) {
		WebEventExit();
	} else if (url.contains("market")) {
		WebEventMarket(url);
	} else {
		result = false;
}
	return result;
    }

    private void WebEventExit() {
	mActivity.finish();

    }


    private void WebEventMarket(String url) {
	Intent i = new Intent(Intent.ACTION_VIEW);
	i.addCategory(Intent.CATEGORY_BROWSABLE);
	i.setData(Uri.parse(url));
	mActivity.startActivity(i);
	mActivity.finish();
    }
}
