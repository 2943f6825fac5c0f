/*
 * Starts a ScoreServer on a free loopback port as HTTP proxy, then runs SceneManager in a 480x800
 * window; confirmations become yes/no dialogs, purchases go to BillingStandIn and ads are only
 * logged.
 */
package de.dravelix.jumba.stubs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.IOException;
import java.net.InetAddress;

import javax.swing.JOptionPane;

import de.dravelix.jumba.ConfirmInterface;
import de.dravelix.jumba.PrefManager;
import de.dravelix.jumba.RequestHandler;
import de.dravelix.jumba.SceneManager;

/**
 * Stand-in for the phone: runs the real SceneManager in a 480x800 desktop window and does the
 * phone's part of RequestHandler. NetUtil reaches the score-server stand-in through the JVM's
 * proxy setting.
 */
public class DesktopLauncher implements RequestHandler {

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(0);
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.GetPort()));

		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Jumba";
		cfg.width = 480;
		cfg.height = 800;
		cfg.useGL20 = false;
		new LwjglApplication(new SceneManager(new DesktopLauncher()), cfg);
	}

	@Override
	public void buyGoldMode() {
		if (BillingStandIn.Buy("gold")) {
			PrefManager.SetPremiumFlag();
		}
	}

	@Override
	public void showAds(boolean show) {
		Gdx.app.log("Ads", show ? "shown" : "hidden");
	}

	@Override
	public void confirmContinueGame(ConfirmInterface callBack) {
		Confirm("Continue your last game?", callBack);
	}

	@Override
	public void confirmFeedback(ConfirmInterface callBack) {
		Confirm("Do you like the game? Tell us what you think!", callBack);
	}

	@Override
	public void confirmQuit(ConfirmInterface callBack) {
		Confirm("Quit the running game?", callBack);
	}

	private void Confirm(String question, ConfirmInterface callBack) {
		if (JOptionPane.showConfirmDialog(null, question, "Jumba", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			callBack.yes();
		else
			callBack.no();
	}
}
