/*
 * Runs one game session: it owns a BallGrid playground and an FX manager that share the scene's
 * sprite batch, forwards update, render and touch events to them, and draws HUD numbers and
 * buttons on top. There are two button sets. Music, sound and quit are active while playing, and
 * new game, highscores and back are enabled only once the game-over fade has finished. When the
 * grid reports game over, a dialog fades in over one second while the shown score, moves and stars
 * count up to the final stats. pause writes the stats and board to preferences, and Reset reads
 * them back once and clears the saved flag.
 */
package de.dravelix.jumba.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.dravelix.jumba.ConfirmInterface;
import de.dravelix.jumba.Globals;
import de.dravelix.jumba.PrefManager;
import de.dravelix.jumba.SceneBase;
import de.dravelix.jumba.SceneManager;
import de.dravelix.jumba.Scenes;
import de.dravelix.jumba.Sprite;
import de.dravelix.jumba.TextureManager;
import de.dravelix.jumba.audio.SoundMan;
import de.dravelix.jumba.effects.FXMan;
import de.dravelix.jumba.menus.Button;
import de.dravelix.jumba.menus.CheckButton;
import de.dravelix.jumba.menus.ScoreSceneParams;

import java.util.LinkedList;
import java.util.List;

public class GameScene extends SceneBase {
	private NumberDrawer mNumberDrawer;
	private BallGrid mPlayground;
	private FXMan mFxMan;
	/**
	 * Seconds since game over, clamped at 1; it doubles as the dialog alpha and, times 0.6, as the
	 * darkening alpha.
	 */
	private float mGameOverTimer = 0;

	private TextureAtlas.AtlasRegion mGameOverDialogTex;
	private TextureAtlas.AtlasRegion mBlackTex;
	private TextureAtlas.AtlasRegion mStar1;
	private TextureAtlas.AtlasRegion mStar2;
	private TextureAtlas.AtlasRegion mBorderOverlay;

	/**
	 * Values shown in the game-over dialog, counted up each frame toward the grid stats; floats so
	 * small per-frame steps accumulate.
	 */
	private float mGOScore;
	private float mGOMoves;
	private float mGOStars;

	/**
	 * Holds all six buttons; the touch handlers pass every event to each member of this list.
	 */
	private List<Button> mButtons;
	Button mBtnReset, mBtnScores, mBtnMenu;
	CheckButton mBtnMusic, mBtnSound;
	Button mBtnQuit;

	public GameScene(SceneManager manager) {
		super(manager);

		mFxMan = new FXMan(mSpriteBatch);
		mPlayground = new BallGrid(mFxMan, mSpriteBatch, 0, 64, 8, 10, Globals.BallSize);
		mPlayground.Init();
		mNumberDrawer = new NumberDrawer();

		AddSprite(new Sprite(mSpriteBatch, "BGGame", 240, 400, 480, 800));

		mGameOverDialogTex = TextureManager.CreateTexture("GameOverDialog");
		mBlackTex = TextureManager.CreateTexture("ScreenDarken");
		mStar1 = TextureManager.CreateTexture("StarGolden");
		mStar2 = TextureManager.CreateTexture("StarBlack");
		mBorderOverlay = TextureManager.CreateTexture("BorderOverlay");

		mButtons = new LinkedList<Button>();
		mButtons.add(mBtnReset = new Button("BtnGameOverNew", 139, 272, 197,
				65));
		mButtons.add(mBtnScores = new Button("BtnGameOverHighscores", 340, 272, 197,
				65));
		mButtons.add(mBtnMenu = new Button("BtnGameOverBack", 240, 198, 400,
				70));

		mButtons.add(mBtnMusic = new CheckButton("BtnGameMusic", 240, 24, 87, 42));
		mButtons.add(mBtnSound = new CheckButton("BtnGameSound", 330, 24, 87, 42));
		mButtons.add(mBtnQuit = new Button("BtnGameExit", 420, 24, 87, 42));

		/* init buttons */
		for (Button b : mButtons) {
			b.SetEnabled(false);
		}
		mBtnMusic.SetEnabled(true);
		mBtnSound.SetEnabled(true);
		mBtnQuit.SetEnabled(true);

		// The toggles start from the stored preference flags.
		mBtnMusic.setChecked(PrefManager.sIsMusicEnabled);
		mBtnSound.setChecked(PrefManager.sIsSoundEnabled);
	}

	@Override
	public void Reset() {
		mPlayground.Reset();

		// Repeats the constructor's button setup so a restarted game is back in the playing button
		// set.
		for (Button b : mButtons) {
			b.SetEnabled(false);
		}
		mBtnMusic.SetEnabled(true);
		mBtnSound.SetEnabled(true);
		mBtnQuit.SetEnabled(true);

		mGameOverTimer = 0;
		mGOScore = 0;
		mGOMoves = 0;
		mGOStars = 0;

		/* try to load game state */
		Preferences prefs = Gdx.app.getPreferences("jumba-preferences");
		// True only after pause has saved a game; it defaults to false, so a first start keeps the
		// freshly reset grid.
		boolean hasState = prefs.getBoolean("GSHasState", false);
		if (hasState) {
			mPlayground.mStats.Score = prefs.getInteger("GSScore", 0);
			mPlayground.mStats.ComboCounter = prefs.getInteger("GSCombo", 1);
			mPlayground.mStats.GoodMoves = prefs.getInteger("GSGood", 0);
			mPlayground.mStats.BadMoves = prefs.getInteger("GSBad", 0);
			mPlayground.mStats.LastMoveScore = prefs.getInteger("GSLastMove", 0);
			mPlayground.SetFromString(prefs.getString("GSBoard", ""));

			/* init displayed score */
			mPlayground.mStats.DisplayScore = mPlayground.mStats.Score;

			// Clearing the flag makes the save single-use: a later Reset reloads only if pause has
			// saved again.
			prefs.putBoolean("GSHasState", false);
			prefs.flush();
		}
	}

	@Override
	public void OnShown(Object params) {
	}

	@Override
	protected void InternalUpdate(float dt) {
		mPlayground.Update(dt);
		mFxMan.Update(dt);

		/* game is over? */
		if (mPlayground.IsGameOver()) {
			/* reveal game over dialog */
			if (mGameOverTimer < 1.0f) {
				// At 60 frames per second dt is about 0.0167, so roughly 60 frames reach 1.0; then
				// the timer is clamped and the button sets are swapped.
				mGameOverTimer += dt;
				if (mGameOverTimer >= 1.0f) {
					mGameOverTimer = 1.0f;
					for (Button b : mButtons) {
						b.SetEnabled(true);
					}
					mBtnMusic.SetEnabled(false);
					mBtnSound.SetEnabled(false);
					mBtnQuit.SetEnabled(false);
				}
			}

			/* increase scores */
			if (mGOScore < mPlayground.mStats.Score) {
				// Count-up rates are 500 points, 20 moves and 1.6 stars per second; for example, a
				// score of 1200 takes 2.4 s and five stars about 3.1 s.
				mGOScore += 500.0f * dt;
			}
			if (mGOMoves < mPlayground.mStats.GetMoves()) {
				mGOMoves += 20.0f * dt;
			}
			if (mGOStars < mPlayground.mStats.GetStars()) {
				mGOStars += 1.6f * dt;
			}

			/* clipping */
			if (mGOScore > mPlayground.mStats.Score) {
				mGOScore = mPlayground.mStats.Score;
			}
			if (mGOMoves > mPlayground.mStats.GetMoves()) {
				mGOMoves = mPlayground.mStats.GetMoves();
			}
			if (mGOStars > mPlayground.mStats.GetStars()) {
				mGOStars = mPlayground.mStats.GetStars();
			}
		}
	}

	@Override
	protected void InternalRender() {
		// Draw order matters: HUD numbers, grid, effects, top bar overlay, then either the dialog
		// or the play buttons, with later items covering earlier ones.
		mNumberDrawer.DrawNumberRightAligned(mSpriteBatch,
				(int) mPlayground.mStats.DisplayScore, 175, 728, 0.35f);
		mNumberDrawer.DrawNumberRightAligned(mSpriteBatch,
				mPlayground.mStats.LastMoveScore, 110, 699, 0.25f);

		mNumberDrawer.DrawNumberLeftAligned(mSpriteBatch,
				mPlayground.mStats.ComboCounter, 376, 695, 0.5f);

		mNumberDrawer.DrawNumberLeftAligned(mSpriteBatch,
				mPlayground.mStats.GetLevel(), 98, -4, 0.37f);

		mPlayground.Render();
		mFxMan.Render();

		/* topbar overlay */
		mSpriteBatch.draw(mBorderOverlay, 0, 80 - 25, 480, 43);

		/* game over stuff */
		if (mPlayground.IsGameOver()) {
			DrawGameOverStuff();
			mBtnReset.Render(mSpriteBatch);
			mBtnScores.Render(mSpriteBatch);
			mBtnMenu.Render(mSpriteBatch);
			// DrawGameOverStuff leaves the batch tinted with the timer alpha while these buttons
			// render; reset to opaque so later draws start untinted.
			mSpriteBatch.setColor(1, 1, 1, 1);
		} else {
			mBtnMusic.Render(mSpriteBatch);
			mBtnSound.Render(mSpriteBatch);
			mBtnQuit.Render(mSpriteBatch);
		}
	}

	private void DrawGameOverStuff() {
		// darken screen
		mSpriteBatch.setColor(1, 1, 1, mGameOverTimer * 0.6f);
		mSpriteBatch.draw(mBlackTex, 0, 0, 480, 800);

		// dialog background
		mSpriteBatch.setColor(1, 1, 1, mGameOverTimer);
		mSpriteBatch.draw(mGameOverDialogTex, 18, 150, 445, 500);

		final int starSize = 44;

		// scores
		mNumberDrawer.DrawNumberLeftAligned(mSpriteBatch, (int) mGOScore, 240,
				475, 0.4f);
		mNumberDrawer
				.DrawNumberLeftAligned(mSpriteBatch, (int) mGOMoves, 240, 405, 0.4f);

		// draw some stars
		for (int i = 0; i < 5; ++i) {
			// Stars are 0.9 × 44 = 39.6 px apart, so neighbouring stars overlap slightly.
			float x = 240 + i * starSize * 0.9f;

			// Star i is golden once the counted-up value reaches i + 1, so the stars fill in one
			// at a time.
			TextureAtlas.AtlasRegion region = (i <= mGOStars - 1.0f) ? mStar1 : mStar2;

			mSpriteBatch.draw(region, x, 350, starSize, starSize);
		}
	}

	private void UserWantsToQuit() {
		// After game over, quitting goes straight to the menu; during play the player is asked to
		// confirm first.
		if (mPlayground.IsGameOver()) {
			mManager.RequestTransition(Scenes.MenuScene, null);
		} else {
			showConfirmDialog();
		}
	}

	@Override
	public void InternalTouchDown(int x, int y) {
		mPlayground.TouchDown(x, y);

		for (Button b : mButtons) {
			// Toggles take effect on touch down, passing the button's checked state to the sound
			// manager.
			if (b.TouchDown(x, y)) {
				if (b == mBtnMusic) {
					SoundMan.getInstance().SetMusicEnabled(mBtnMusic.getChecked());
				} else if (b == mBtnSound) {
					SoundMan.getInstance().SetSoundEnabled(mBtnSound.getChecked());
				}
			}
		}
	}

	@Override
	public void InternalTouchUp(int x, int y) {
		mPlayground.TouchUp(x, y);

		for (Button b : mButtons) {
			// Navigation actions fire on touch up.
			if (b.TouchUp(x, y)) {
				if (b == mBtnMenu) {
					mManager.RequestTransition(Scenes.MenuScene, null);
				} else if (b == mBtnReset) {
					mManager.RequestTransition(Scenes.GameScene, null);
				} else if (b == mBtnScores) {
					ScoreSceneParams p = new ScoreSceneParams();
					// The final score is handed to the score scene.
					p.Score = mPlayground.mStats.Score;
					mManager.RequestTransition(Scenes.ScoreScene,
							p);
				} else if (b == mBtnQuit) {
					UserWantsToQuit();
				}
			}
		}
	}

	@Override
	public void InternalTouchMoved(int x, int y) {
		mPlayground.TouchMoved(x, y);
		for (Button b : mButtons) {
			b.TouchMove(x, y);
		}
	}

	@Override
	public void BackButton() {
		UserWantsToQuit();
	}

	private void showConfirmDialog() {
		mManager.getRequestHandler().confirmQuit(new ConfirmInterface() {
			@Override
			public void yes() {
				// end the current game
				mPlayground.OnGameOver();
			}

			@Override
			public void no() {
			}
		});
	}

	@Override
	public void pause() {
		/* save game state */
		Preferences prefs = Gdx.app.getPreferences("jumba-preferences");
		// The keys match those read in Reset; GSHasState is set and the preferences flushed only
		// after all values are written.
		prefs.putInteger("GSScore", mPlayground.mStats.Score);
		prefs.putInteger("GSCombo", mPlayground.mStats.ComboCounter);
		prefs.putInteger("GSGood", mPlayground.mStats.GoodMoves);
		prefs.putInteger("GSBad", mPlayground.mStats.BadMoves);
		prefs.putInteger("GSLastMove", mPlayground.mStats.LastMoveScore);
		prefs.putString("GSBoard", mPlayground.GetAsString());
		prefs.putBoolean("GSHasState", true);
		prefs.flush();
	}
}
