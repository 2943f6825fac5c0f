/*
 * Hosts the libGDX game inside an Android activity and answers the game's platform requests.
 * onCreate stacks the GL view, which runs a SceneManager given this activity as its
 * RequestHandler, under a hidden text banner, then registers the activity with FeedbackOpener.
 * Banner and dialog work is moved onto the UI thread with runOnUiThread, and dialog answers are
 * queued back to the render loop with postRunnable. buyGoldMode sets the premium flag only when
 * BillingStandIn.Buy returns true.
 */
package de.dravelix.jumba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import de.dravelix.jumba.stubs.BillingStandIn;
import de.dravelix.jumba.util.FeedbackOpener;

/**
 * Launcher activity: runs the SceneManager in libGDX's view and answers its platform requests.
 */
public class MainActivity extends AndroidApplication implements RequestHandler {

	/**
	 * Created in onCreate and afterwards changed only by the runnable that showAds posts to the UI
	 * thread.
	 */
	TextView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// the scenes draw in GL10 mode
		cfg.useGL20 = false;

		FrameLayout layout = new FrameLayout(this);
		// The game view is added first, so the banner added later is drawn on top of it, because
		// FrameLayout draws later children above earlier ones.
		layout.addView(initializeForView(new SceneManager(this), cfg));

		// plain placeholder banner, hidden until the game screen asks for ads
		mAdView = new TextView(this);
		mAdView.setText(R.string.ad);
		mAdView.setGravity(Gravity.CENTER);
		mAdView.setTextColor(Color.BLACK);
		mAdView.setBackgroundColor(Color.LTGRAY);
		mAdView.setVisibility(View.GONE);
		// The banner is full width, 80 pixels high and pinned to the top, so it overlays the game
		// view instead of shrinking it.
		layout.addView(mAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 80, Gravity.TOP));

		setContentView(layout);
		// Until this runs, every FeedbackOpener call returns without doing anything.
		FeedbackOpener.SetActivity(this);
	}

	@Override
	public void buyGoldMode() {
		// A false result leaves the premium flag unchanged, and nothing is reported back to the
		// game.
		if (BillingStandIn.Buy("gold")) {
			PrefManager.SetPremiumFlag();
		}
	}

	@Override
	public void showAds(final boolean show) {
		// Visibility is changed on the UI thread, so showAds can be called from the render thread;
		// show is captured as a final value.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void confirmContinueGame(ConfirmInterface callBack) {
		Confirm(R.string.confirm_continue, callBack);
	}

	@Override
	public void confirmFeedback(ConfirmInterface callBack) {
		Confirm(R.string.confirm_feedback, callBack);
	}

	@Override
	public void confirmQuit(ConfirmInterface callBack) {
		Confirm(R.string.confirm_quit, callBack);
	}

	/**
	 * Asks on the UI thread; the answer goes back to the render thread, where the scenes run.
	 */
	private void Confirm(final int question, final ConfirmInterface callBack) {
		// One listener serves both buttons; any button other than the positive one leads to no().
		final DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which) {
				// The callback is queued for the libGDX render loop rather than run inside
				// onClick, so yes() and no() run beside the scene code and not on the UI thread.
				postRunnable(new Runnable() {
					@Override
					public void run() {
						if (which == DialogInterface.BUTTON_POSITIVE)
							callBack.yes();
						else
							callBack.no();
					}
				});
			}
		};
		// The dialog is built and shown on the UI thread, because Confirm is reached from the
		// game's requests.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this)
						.setMessage(question)
						.setPositiveButton(R.string.yes, answer)
						.setNegativeButton(R.string.no, answer)
						.show();
			}
		});
	}
}
