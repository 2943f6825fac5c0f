/*
 * Runs MainActivity under Robolectric and checks its side of the bridge to the game. It verifies
 * that onCreate installs the activity as Gdx.app, with a SceneManager as listener, and hands it to
 * FeedbackOpener. It checks that dialog answers arrive only when libGDX's runnable queue is
 * drained, and that the gold purchase follows BillingStandIn's paying switch. The remaining tests
 * cover the ad banner toggle and the intents that FeedbackOpener and FeedbackActivity start.
 */
package de.dravelix.jumba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import de.dravelix.jumba.stubs.BillingStandIn;
import de.dravelix.jumba.util.FeedbackOpener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity mActivity;
	String mAnswer;

	@Before
	public void SetUp() {
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Settings are loaded after setup, when Gdx.app already refers to the new activity.
		PrefManager.LoadSettings();
	}

	@Test
	public void StartsTheGameAndHandsItselfOn() throws Exception {
		assertSame(mActivity, Gdx.app);
		assertTrue(mActivity.getApplicationListener() instanceof SceneManager);
		// The registered activity sits in a private static field, so it is read by reflection.
		Field f = FeedbackOpener.class.getDeclaredField("sActivity");
		f.setAccessible(true);
		assertSame(mActivity, f.get(null));
	}

	@Test
	public void ConfirmDialogsAnswerOnTheRenderThread() throws Exception {
		// The callback records which answer arrived, so Answer can tell both whether it came and
		// which one.
		ConfirmInterface callBack = new ConfirmInterface() {
			public void yes() { mAnswer = "yes"; }
			public void no() { mAnswer = "no"; }
		};
		// Each confirm call opens a new dialog, and Answer clicks only the latest one, so each
		// call must be answered before the next.
		mActivity.confirmContinueGame(callBack);
		assertEquals("yes", Answer(DialogInterface.BUTTON_POSITIVE));
		mActivity.confirmFeedback(callBack);
		assertEquals("no", Answer(DialogInterface.BUTTON_NEGATIVE));
		mActivity.confirmQuit(callBack);
		assertEquals("yes", Answer(DialogInterface.BUTTON_POSITIVE));
	}

	@SuppressWarnings("unchecked")
	private String Answer(int button) throws Exception {
		mAnswer = null;
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The answer must still be missing after the UI thread has idled, which shows it was
		// queued for the render loop.
		assertNull(mAnswer);
		Field f = com.badlogic.gdx.backends.android.AndroidApplication.class.getDeclaredField("runnables");
		f.setAccessible(true);
		for (Runnable r : (Array<Runnable>) f.get(mActivity))
			r.run();
		return mAnswer;
	}

	@Test
	public void BuyGoldSetsPremiumOnlyWhenPaid() {
		// The premium flag is static and outlives a test, so it is reset before and after.
		PrefManager.sPremiumFlag = false;
		mActivity.buyGoldMode();
		assertFalse(PrefManager.GetPremiumFlag());
		BillingStandIn.SetPaying(true);
		// The finally block turns the paying switch off again even if the purchase throws, so
		// later tests see it off.
		try {
			mActivity.buyGoldMode();
		} finally {
			BillingStandIn.SetPaying(false);
		}
		assertTrue(PrefManager.GetPremiumFlag());
		PrefManager.sPremiumFlag = false;
	}

	@Test
	public void ShowAdsTogglesThePlaceholder() {
		// The test runs on Robolectric's main thread, where runOnUiThread runs the change at once,
		// so the visibility can be read right away.
		mActivity.showAds(true);
		assertEquals(View.VISIBLE, mActivity.mAdView.getVisibility());
		mActivity.showAds(false);
		assertEquals(View.GONE, mActivity.mAdView.getVisibility());
	}

	@Test
	public void FeedbackOpenerStartsIntents() {
		// Each call starts one activity, and NextIntent takes started intents in order, so calls
		// and checks must alternate.
		FeedbackOpener.OpenFacebook();
		assertEquals(Intent.ACTION_VIEW, NextIntent().getAction());
		FeedbackOpener.OpenGooglePlus();
		assertTrue(NextIntent().getDataString().startsWith("https://plus."));
		FeedbackOpener.OpenShare();
		// OpenShare starts a chooser; the send intent it wraps is in EXTRA_INTENT.
		Intent share = NextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		PrefManager.sUserProvidedFeedback = false;
		FeedbackOpener.OpenFeedback();
		assertEquals(FeedbackActivity.class.getName(), NextIntent().getComponent().getClassName());
		assertTrue(PrefManager.sUserProvidedFeedback);
		// Also checks that the flag reached the stored preferences and was not only set in memory.
		assertTrue(Gdx.app.getPreferences("jumba-preferences").getBoolean("UserProvidedFeedback"));
	}

	private Intent NextIntent() {
		return shadowOf(mActivity).getNextStartedActivity();
	}

	@Test
	public void FeedbackActivityLoadsAndFollowsLinks() {
		// Links inside the feedback site stay in the WebView (false), while a market link is
		// passed to another activity and ends the screen.
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		WebView web = feedback.findViewById(R.id.webview);
		assertEquals("https://feedback.example", shadowOf(web).getLastLoadedUrl());
		FeedbackWebClient client = (FeedbackWebClient) shadowOf(web).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(web, "https://feedback.example/form"));
		assertFalse(feedback.isFinishing());
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
		assertEquals("market://details?id=x", shadowOf(feedback).getNextStartedActivity().getDataString());
		assertTrue(feedback.isFinishing());

		// A fresh activity is built because the first one is already finishing; the exit link ends
		// it without starting anything.
		FeedbackActivity other = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		WebView web2 = other.findViewById(R.id.webview);
		assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "https://feedback.example/exit"));
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}
