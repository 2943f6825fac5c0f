/*
 * Drives SceneManager end to end as a player would, tapping and dragging on the 480x800 virtual
 * screen through GameTestBase. Each test checks scene changes, board strings, stored preferences
 * and calls on the mocked RequestHandler. Some tests build a second SceneManager on the same
 * map-backed store to see what survives a restart. Dialogs are answered by capturing the
 * ConfirmInterface given to the handler and calling yes or no on it.
 */
package de.dravelix.jumba;

import static org.junit.Assert.*;
import static org.mockito.AdditionalMatchers.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import java.security.Permission;

import de.dravelix.jumba.audio.ESound;
import de.dravelix.jumba.audio.SoundMan;
import de.dravelix.jumba.menus.LoaderScene;
import de.dravelix.jumba.menus.MenuScene;
import de.dravelix.jumba.menus.ScoreScene;
import de.dravelix.jumba.menus.ScoreSceneParams;
import de.dravelix.jumba.menus.TutorialScene;

/** One test for each thing a player does on the game's screens. */
public class ScreensTest extends GameTestBase {

	@Test
	public void StartShowsTheLoaderThenTheMenu() {
		// create alone counts the start and starts the music, while leaving the loader needs
		// resize and then three renders.
		mManager.create();
		assertTrue(Current() instanceof LoaderScene);
		assertEquals(1, mStore.get("AppStarts"));
		verify(mMusic).play();
		mManager.resize(480, 800);
		// After two frames the loader is still shown; the third frame switches to the menu, which
		// turns ads off.
		Frames(2);
		assertTrue(Current() instanceof LoaderScene);
		Frames(1);
		assertTrue(Current() instanceof MenuScene);
		verify(mHandler).showAds(false);
	}

	@Test
	public void StartOnTheMenuBeginsANewGame() {
		NewGame();
		String board = Grid().GetAsString();
		// A new board is 80 cells holding only empty cells or types 0 to 3, with 20 balls and a
		// score of 0.
		assertTrue(board.matches("[x0-3]{80}"));
		assertEquals(20, Balls(Grid()));
		assertEquals(0, Grid().mStats.Score);
	}

	@Test
	public void PausedGameCanBeContinuedOrDropped() throws Exception {
		NewGame();
		Grid().mStats.Score = 50;
		Grid().mStats.GoodMoves = 2;
		String board = Grid().GetAsString();
		// A pause and a return to the menu make the menu's Start ask whether to continue, and yes
		// brings back board, score and move count.
		mManager.pause();
		mManager.RequestTransition(Scenes.MenuScene, null);
		Tap(240, 402);
		assertTrue(Current() instanceof MenuScene);
		Asked("confirmContinueGame").yes();
		assertEquals(board, Grid().GetAsString());
		assertEquals(50, Grid().mStats.Score);
		assertEquals(2, Grid().mStats.GetMoves());

		mManager.pause();
		mManager.RequestTransition(Scenes.MenuScene, null);
		// Earlier calls are cleared, because Asked verifies a single confirmContinueGame call.
		clearInvocations(mHandler);
		Tap(240, 402);
		Asked("confirmContinueGame").no();
		// Declining clears the saved-state flag and deals a fresh 20-ball board with score 0.
		assertEquals(false, mStore.get("GSHasState"));
		assertEquals(0, Grid().mStats.Score);
		assertEquals(20, Balls(Grid()));
	}

	@Test
	public void MovesRunAlongAFreePathAndLinesPop() {
		NewGame();
		// Type 0 at (0,0) and type 1 at (1,1); the drag to (2,3) puts the ball at index 2×10+3 =
		// 23. With no line formed, two balls spawn, so 2 + 2 = 4.
		Grid().SetFromString(Board(0, 0, 0, 1, 1, 1));
		Drag(0, 0, 2, 3);
		assertEquals('0', Grid().GetAsString().charAt(23));
		assertEquals(4, Balls(Grid()));

		Grid().SetFromString(Board(0, 0, 2, 1, 0, 2, 2, 0, 2, 3, 0, 2, 5, 3, 2));
		Grid().mStats.Reset();
		// Touch (330, 526) is cell (5,3), since 30+60×5 = 330 and 706-60×3 = 526, and (270, 706)
		// is cell (4,0). The path is 1+3 steps, so 5 cells, and the ball completes a row of five
		// type-2 balls that clears the board.
		mManager.touchDown(330, 526, 0, 0);
		mManager.touchDragged(270, 706, 0);
		assertEquals(5, ((java.util.List<?>) Get(Grid(), "mPathCoords")).size());
		mManager.touchUp(270, 706, 0, 0);
		Frames(60);
		assertEquals(Board(), Grid().GetAsString());
		assertEquals(5, Grid().mStats.Score);
		assertEquals(2, Grid().mStats.ComboCounter);
	}

	@Test
	public void FullBoardEndsTheGameAndTheDialogLeadsOn() {
		NewGame();
		char[] board = new char[80];
		for (int i = 0; i < 80; i++)
			board[i] = (char) ('0' + (i / 10 + 2 * (i % 10)) % 4);
		board[69] = board[79] = 'x';
		Grid().SetFromString(new String(board));
		Grid().mStats.Score = 420;
		Drag(5, 9, 6, 9);
		assertTrue(Grid().IsGameOver());
		Frames(60);
		// After 60 frames the game-over dialog has drawn the first star at y 350 and x just above
		// 279, sized 44x44.
		verify((SpriteBatch) Get(Current(), "mSpriteBatch"), atLeastOnce()).draw(eq((TextureRegion) Get(Current(), "mStar1")),
				and(gt(279f), lt(280f)), eq(350f), eq(44f), eq(44f));
		// Dialog buttons: (139,272) starts a new game, (340,272) opens the high scores with the
		// final score, and (240,198) returns to the menu.
		Tap(139, 272);
		assertFalse(Grid().IsGameOver());
		assertEquals(20, Balls(Grid()));

		Grid().mStats.Score = 420;
		Grid().OnGameOver();
		Frames(60);
		Tap(340, 272);
		assertTrue(Current() instanceof ScoreScene);
		assertEquals(420, ((ScoreSceneParams) Get(Current(), "mParams")).Score);

		mManager.RequestTransition(Scenes.GameScene, null);
		Grid().OnGameOver();
		Frames(60);
		Tap(240, 198);
		assertTrue(Current() instanceof MenuScene);
	}

	@Test
	public void QuitAsksFirst() throws Exception {
		NewGame();
		// (420,24) is the exit button. Answering no keeps the game running, and the back key asks
		// the same question.
		Tap(420, 24);
		Asked("confirmQuit").no();
		assertFalse(Grid().IsGameOver());
		clearInvocations(mHandler);
		mManager.keyDown(Keys.BACK);
		Asked("confirmQuit").yes();
		assertTrue(Grid().IsGameOver());
	}

	@Test
	public void MusicAndSoundTogglesAreKept() {
		NewGame();
		when(mMusic.isPlaying()).thenReturn(true);
		// (240,24) toggles music, pausing it if playing and storing false; (330,24) does the same
		// for sound, after which PlaySound plays nothing.
		Tap(240, 24);
		verify(mMusic).pause();
		assertEquals(false, mStore.get("IsMusicEnabled"));
		Tap(330, 24);
		assertEquals(false, mStore.get("IsSoundEnabled"));
		clearInvocations(mSound, mMusic);
		SoundMan.getInstance().PlaySound(ESound.Pop1);
		verify(mSound, never()).play();

		// A new manager reads the stored settings: music is not started and sound stays off.
		new SceneManager(mHandler).create();
		verify(mMusic, never()).play();
		assertFalse(PrefManager.sIsSoundEnabled);
	}

	@Test
	public void TutorialPagesAndWaysBack() {
		Start();
		// (240,292) opens the tutorial and (387,51) turns pages; on page 3 it returns to the menu.
		// The same scene object is reused, and its page resets to 1 only when it is opened again.
		Tap(240, 292);
		TutorialScene tutorial = (TutorialScene) Current();
		Tap(387, 51);
		Tap(387, 51);
		assertEquals(3, (int) Get(tutorial, "mCurPage"));
		Tap(387, 51);
		assertTrue(Current() instanceof MenuScene);
		assertEquals(3, (int) Get(tutorial, "mCurPage"));
		Tap(240, 292);
		assertEquals(1, (int) Get(tutorial, "mCurPage"));
		Tap(95, 51);
		assertTrue(Current() instanceof MenuScene);
		assertEquals(1, (int) Get(tutorial, "mCurPage"));
		Tap(240, 292);
		mManager.keyDown(Keys.BACK);
		assertTrue(Current() instanceof MenuScene);
	}

	@Test
	public void GoldButtonBuysOnlyWithoutPremium() {
		Start();
		// Only the first press reaches buyGoldMode, since the default verify counts exactly one
		// call. A manager started with premium builds no gold button.
		Tap(240, 78);
		verify(mHandler).buyGoldMode();
		PrefManager.SetPremiumFlag();
		Tap(240, 78);
		verify(mHandler).buyGoldMode();

		mManager = new SceneManager(mHandler);
		Start();
		assertNull(Get(Current(), "mBtnGold"));
	}

	@Test
	public void AdsShowOnlyInAGameWithoutPremium() {
		NewGame();
		// One showAds(true) for the first game. The five false calls come from the first menu, the
		// tutorial, the score screen, the second menu and the premium game.
		verify(mHandler).showAds(true);
		mManager.RequestTransition(Scenes.TutorialScene, null);
		mManager.RequestTransition(Scenes.ScoreScene, null);
		mManager.RequestTransition(Scenes.MenuScene, null);
		PrefManager.sPremiumFlag = true;
		mManager.RequestTransition(Scenes.GameScene, null);
		verify(mHandler).showAds(true);
		verify(mHandler, times(5)).showAds(false);
	}

	@Test
	public void FeedbackIsAskedOnTheThirdStartOnce() throws Exception {
		// Starting from 1 stored start, the first run makes 2 and asks nothing, and the second
		// makes 3 and asks. Returning to the menu does not ask again, because Asked verifies a
		// single call.
		mStore.put("AppStarts", 1);
		Start();
		verify(mHandler, never()).confirmFeedback(any());
		mManager = new SceneManager(mHandler);
		Start();
		Asked("confirmFeedback");
		mManager.RequestTransition(Scenes.MenuScene, null);
		Asked("confirmFeedback");
		assertEquals(true, mStore.get("AskedUserForFeedback"));
	}

	@Test
	public void BackOnTheMenuEndsTheApp() {
		Start();
		SecurityManager old = System.getSecurityManager();
		// The security manager allows everything except exit, which it turns into an exception
		// carrying the status. The old manager is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			mManager.keyDown(Keys.BACK);
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}
}
