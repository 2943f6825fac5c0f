package de.dravelix.jumba;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import org.junit.After;
import org.junit.Before;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.dravelix.jumba.game.BallGrid;
import de.dravelix.jumba.game.GameScene;

/**
 * Runs the game's own classes without libGDX natives: the Gdx services and the GL- and
 * native-bound engine classes are mocked, preferences live in a map, assets come from the
 * classpath.
 */
public abstract class GameTestBase {
	protected final Map<String, Object> mStore = new HashMap<String, Object>();
	protected final List<MockedConstruction<?>> mMocked = new ArrayList<MockedConstruction<?>>();
	protected RequestHandler mHandler = mock(RequestHandler.class);
	protected Music mMusic = mock(Music.class);
	protected Sound mSound = mock(Sound.class);
	protected SceneManager mManager;

	@Before
	public void SetUpGdx() {
		Preferences prefs = mock(Preferences.class, inv -> {
			String name = inv.getMethod().getName();
			Object[] a = inv.getArguments();
			if (name.startsWith("put"))
				mStore.put((String) a[0], a[1]);
			else if (name.startsWith("get"))
				return mStore.containsKey(a[0]) ? mStore.get(a[0]) : a.length > 1 ? a[1] : RETURNS_DEFAULTS.answer(inv);
			return null;
		});
		Gdx.app = mock(Application.class);
		when(Gdx.app.getPreferences("jumba-preferences")).thenReturn(prefs);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.02f);
		Gdx.gl = Gdx.gl10 = mock(GL10.class);
		Gdx.input = mock(Input.class);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newMusic(any())).thenReturn(mMusic);
		when(Gdx.audio.newSound(any())).thenReturn(mSound);
		Gdx.files = new LwjglFiles();

		mMocked.add(mockConstruction(SpriteBatch.class));
		mMocked.add(mockConstruction(BitmapFont.class));
		mMocked.add(mockConstruction(ParticleEffect.class));
		mMocked.add(mockConstruction(Texture.class, (t, c) -> {
			when(t.getWidth()).thenReturn(1024);
			when(t.getHeight()).thenReturn(1024);
		}));
		mMocked.add(mockConstruction(OrthographicCamera.class, (cam, c) -> {
			Field f = Camera.class.getField("position");
			f.setAccessible(true);
			f.set(cam, new Vector3());
		}));

		PrefManager.sIsMusicEnabled = PrefManager.sIsSoundEnabled = true;
		PrefManager.sPremiumFlag = PrefManager.sUserProvidedFeedback = PrefManager.sAskedUserForFeedback = false;
		mManager = new SceneManager(mHandler);
	}

	@After
	public void TearDownGdx() {
		for (MockedConstruction<?> m : mMocked)
			m.close();
	}

	/** Starts the game as the backend does: create, resize, then the loader's three frames. */
	protected void Start() {
		mManager.create();
		mManager.resize(480, 800);
		Frames(3);
	}

	/** Starts the game and presses the menu's Start; returns the new game's board. */
	protected BallGrid NewGame() {
		Start();
		Tap(240, 402);
		assertTrue(Current() instanceof GameScene);
		return Grid();
	}

	/** The game screen's board. */
	protected BallGrid Grid() {
		return Get(Current(), "mPlayground");
	}

	/** The number of balls on the board. */
	protected static int Balls(BallGrid grid) {
		return grid.GetAsString().replace("x", "").length();
	}

	protected void Frames(int count) {
		for (int i = 0; i < count; i++)
			mManager.render();
	}

	/** Press and release at virtual coordinates (480x800, origin bottom-left). */
	protected void Tap(int x, int y) {
		mManager.touchDown(x, 800 - y, 0, 0);
		mManager.touchUp(x, 800 - y, 0, 0);
	}

	/** Drags the ball in cell (c1, r1) to cell (c2, r2) of the game's board, then lets it run. */
	protected void Drag(int c1, int r1, int c2, int r2) {
		mManager.touchDown(30 + 60 * c1, 706 - 60 * r1, 0, 0);
		mManager.touchDragged(30 + 60 * c2, 706 - 60 * r2, 0);
		mManager.touchUp(30 + 60 * c2, 706 - 60 * r2, 0, 0);
		Frames(60);
	}

	/** A board string with the given (column, row, type) triples set and every other cell empty. */
	protected static String Board(int... cells) {
		char[] board = "x".repeat(80).toCharArray();
		for (int i = 0; i < cells.length; i += 3)
			board[cells[i] * 10 + cells[i + 1]] = (char) ('0' + cells[i + 2]);
		return new String(board);
	}

	protected SceneBase Current() {
		return Get(mManager, "mCurScene");
	}

	protected ConfirmInterface Asked(String question) throws Exception {
		ArgumentCaptor<ConfirmInterface> answer = ArgumentCaptor.forClass(ConfirmInterface.class);
		RequestHandler.class.getMethod(question, ConfirmInterface.class).invoke(verify(mHandler), answer.capture());
		return answer.getValue();
	}

	@SuppressWarnings("unchecked")
	public static <T> T Get(Object o, String field) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + field);
	}
}
