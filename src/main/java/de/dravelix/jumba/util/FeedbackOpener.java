package de.dravelix.jumba.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import de.dravelix.jumba.FeedbackActivity;
import de.dravelix.jumba.PrefManager;
import de.dravelix.jumba.R;

/**
 * Opens the social pages, the share sheet and the feedback screen through the activity that
 * MainActivity hands in. Without one (the desktop run) the calls do nothing.
 */
public class FeedbackOpener {
	static Activity sActivity;

	public static void SetActivity(Activity activity) {
		sActivity = activity;
	}

	public static void OpenFacebook() {
		OpenPage("https://facebook.example/jumba");
	}

	public static void OpenGooglePlus() {
		OpenPage("https://plus.example/jumba");
	}

	public static void OpenShare() {
		if (sActivity == null)
			return;
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, sActivity.getString(R.string.share_text));
		sActivity.startActivity(Intent.createChooser(i, null));
	}

	public static void OpenFeedback() {
		if (sActivity == null)
			return;
		sActivity.startActivity(new Intent(sActivity, FeedbackActivity.class));
		PrefManager.sUserProvidedFeedback = true;
		PrefManager.SaveSettings();
	}

	private static void OpenPage(String url) {
		if (sActivity == null)
			return;
		sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
