/*
 * Tests the score scene and NetUtil against one ScoreServer shared by the whole class, reached by
 * pointing the JVM's HTTP proxy properties at it. Scores stored by any test stay in that server,
 * so the list assertions are written to hold in any test order.
 */
package de.dravelix.jumba.menus;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Input.TextInputListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;

import de.dravelix.jumba.GameTestBase;
import de.dravelix.jumba.Scenes;
import de.dravelix.jumba.stubs.ScoreServer;
import de.dravelix.jumba.util.Highscore;
import de.dravelix.jumba.util.NetUtil;

/** Highscores against the score-server stand-in, reached through the JVM's proxy setting. */
public class ScoreSceneTest extends GameTestBase {
	static ScoreServer sServer;

	@BeforeClass
	public static void StartServer() throws Exception {
		sServer = new ScoreServer(0);
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(sServer.GetPort()));
	}

	@AfterClass
	public static void StopServer() {
		// The proxy properties are JVM-wide, so clearing them keeps later test classes from
		// sending HTTP through the stopped server.
		sServer.Stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void SubmittedScoreIsStoredAndListed() {
		Start();
		ScoreSceneParams params = new ScoreSceneParams();
		params.Score = 321;
		mManager.RequestTransition(Scenes.ScoreScene, params);
		Frames(11);
		ArgumentCaptor<TextInputListener> name = ArgumentCaptor.forClass(TextInputListener.class);
		// Capturing the text-input listener lets the test answer the name prompt as a user would.
		verify(Gdx.input).getTextInput(name.capture(), anyString(), eq("Your Name"));
		name.getValue().input("Tester");
		// No frames run after input(), so saving the name and refreshing the list must both finish
		// inside that call.
		assertEquals("Tester", mStore.get("UserName"));
		ScoreScene scene = (ScoreScene) Current();
		boolean listed = false;
		for (Highscore h : scene.mCurHsList)
			listed |= h.name.equals("Tester") && h.score == 321;
		assertTrue(listed);
		assertFalse((Boolean) Get(scene, "mWaitingForScores"));
	}

	@Test
	public void ListsLoadTabsSwitchAndBackReturns() {
		// Stored before the scene opens, so the month list checked below has an entry even if this
		// test runs first.
		NetUtil.storeHighscore("Viewer", 50);
		Start();
		Tap(240, 183);
		ScoreScene scene = (ScoreScene) Current();
		assertTrue((Boolean) Get(scene, "mWaitingForScores"));
		Frames(11);
		assertFalse((Boolean) Get(scene, "mWaitingForScores"));
		assertSame(scene.mHighscoresAllTimes, scene.mCurHsList);
		// The tabs form a two-by-two grid: day at (120,100), week at (358,100), month at (120,36)
		// and all time at (358,36).
		Tap(120, 100);
		assertSame(scene.mHighscoresDay, scene.mCurHsList);
		Tap(358, 100);
		assertSame(scene.mHighscoresWeek, scene.mCurHsList);
		Tap(120, 36);
		assertSame(scene.mHighscoresMonth, scene.mCurHsList);
		assertFalse(scene.mHighscoresMonth.isEmpty());
		Tap(358, 36);
		assertSame(scene.mHighscoresAllTimes, scene.mCurHsList);
		Tap(356, 764);
		assertTrue(Current() instanceof MenuScene);
		Tap(240, 183);
		mManager.keyDown(Keys.BACK);
		assertTrue(Current() instanceof MenuScene);
	}

	@Test
	public void NetUtilCleansNamesParsesAndSurvivesNoServer() throws Exception {
		// 999999 is above every score this class stores (321, 50, and the 1 that fails), so this
		// entry heads the all-time list in any test order; the stored name loses its space and
		// '!'.
		assertTrue(NetUtil.storeHighscore("Ann Lee!", 999999));
		Highscore top = NetUtil.getHighscoresAllTime().get(0);
		LocalDate today = LocalDate.now();
		assertEquals("AnnLee", top.name);
		assertEquals(999999, top.score);
		assertEquals(today.getDayOfMonth(), top.day);
		assertEquals(today.getMonthValue(), top.month);
		assertEquals(today.getYear(), top.year);

		// Binding port 0 and closing at once gives a port with nothing listening, so NetUtil's
		// requests fail there; an empty list and false are expected rather than an exception.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		try {
			assertTrue(NetUtil.getHighscoresDay().isEmpty());
			assertFalse(NetUtil.storeHighscore("Ann", 1));
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(sServer.GetPort()));
		}
	}
}
