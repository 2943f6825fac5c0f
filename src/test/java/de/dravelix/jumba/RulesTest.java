/*
 * Exercises single pieces of the game on GameTestBase's mocked libGDX. PrefManager values
 * round-trip through the map-backed preferences, and SceneManager letterboxes the 480x800 virtual
 * screen and maps touches into it. StateChanger eases between values, Button and CheckButton react
 * to touch sequences, and Effect cuts animation frames from its atlas region.
 */
package de.dravelix.jumba;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import java.lang.reflect.Field;

import de.dravelix.jumba.audio.SoundMan;
import de.dravelix.jumba.effects.Effect;
import de.dravelix.jumba.menus.Button;
import de.dravelix.jumba.menus.CheckButton;
import de.dravelix.jumba.util.StateChanger;

/** Settings, screen fitting, transitions, buttons and effects. */
public class RulesTest extends GameTestBase {

	@Test
	public void SettingsAreStoredAndTheNameHasADefault() {
		// An empty stored name loads as the default name.
		mStore.put("UserName", "");
		PrefManager.LoadSettings();
		assertEquals("Your Name", PrefManager.sUserName);
		PrefManager.sUserName = "Zed";
		PrefManager.sIsMusicEnabled = false;
		PrefManager.CountAppStart();
		PrefManager.SetPremiumFlag();
		// The statics are overwritten after saving, so the next LoadSettings can get the earlier
		// values back only from the store.
		PrefManager.sUserName = null;
		PrefManager.sIsMusicEnabled = true;
		PrefManager.sAppStarts = 0;
		PrefManager.sPremiumFlag = false;
		PrefManager.LoadSettings();
		assertEquals("Zed", PrefManager.sUserName);
		assertFalse(PrefManager.sIsMusicEnabled);
		assertEquals(1, PrefManager.GetAppStartCount());
		assertTrue(PrefManager.GetPremiumFlag());
	}

	@Test
	public void ScreenGetsBarsAndTouchesMapToTheVirtualScreen() throws Exception {
		// A mock scene is put into mCurScene, so the mapped touch coordinates can be verified
		// directly.
		SceneBase scene = mock(SceneBase.class);
		Field f = SceneManager.class.getDeclaredField("mCurScene");
		f.setAccessible(true);
		f.set(mManager, scene);

		// Scale is min(1080/480, 1920/800) = 2.25, giving 1080x1800 with 60-pixel bars above and
		// below. The touch (600, 60) maps to x 600/2.25 ≈ 266, and y 60 lies on the viewport's top
		// edge, which is virtual y 800.
		mManager.resize(1080, 1920);
		assertEquals("0.0,60.0,1080.0,1800.0", Get(mManager, "viewport").toString());
		mManager.touchDown(600, 60, 0, 0);
		verify(scene).TouchDown(266, 800);

		mManager.resize(1000, 800);
		// Scale is min(2.08, 1) = 1, so 480x800 is centred at x (1000-480)/2 = 260. The touch
		// (255, 900) lies left of and below the viewport and comes out as (0, 0).
		assertEquals("260.0,0.0,480.0,800.0", Get(mManager, "viewport").toString());
		mManager.touchDragged(255, 900, 0);
		verify(scene).TouchMoved(0, 0);

		mManager.resize(480, 1000);
		// Scale is 1 here, with the bar 100 high. The touch at screen y 100 is the viewport's top
		// edge, virtual 800, and x 480 is its right edge.
		assertEquals("0.0,100.0,480.0,800.0", Get(mManager, "viewport").toString());
		mManager.touchUp(480, 100, 0, 0);
		verify(scene).TouchUp(480, 800);
	}

	@Test
	public void StateChangerEasesToTheNewState() {
		// The first added state is the current one; halfway through the 0.3 s the value is within
		// 1 of the midpoint 0, and at the end it is exactly -240.
		StateChanger changer = new StateChanger(0.3f);
		changer.AddState(240);
		changer.AddState(-240);
		assertEquals(240, changer.GetCurValue(), 0);
		changer.GoToState(1);
		changer.Update(0.15f);
		assertEquals(0, changer.GetCurValue(), 1);
		changer.Update(0.15f);
		assertEquals(-240, changer.GetCurValue(), 0);
	}

	@Test
	public void ButtonsActOnReleaseInsideAndCheckButtonsOnPress() {
		SoundMan.getInstance().LoadSounds();
		Button button = new Button("BtnMenuStart", 240, 402, 407, 77);
		// The button acts only on release inside after a press inside. Leaving and coming back
		// still counts, but a press that starts outside never does, and a disabled button ignores
		// presses.
		assertTrue(button.TouchDown(240, 402));
		button.TouchMove(240, 300);
		assertFalse(button.TouchUp(240, 300));
		button.TouchDown(240, 402);
		button.TouchMove(240, 300);
		button.TouchMove(400, 410);
		assertTrue(button.TouchUp(400, 410));
		assertFalse(button.TouchDown(240, 300));
		button.TouchMove(240, 402);
		assertFalse(button.TouchUp(240, 402));
		button.SetEnabled(false);
		assertFalse(button.TouchDown(240, 402));

		CheckButton check = new CheckButton("BtnGameMusic", 240, 24, 87, 42);
		// CheckButton flips on press and reports true there, while release reports false. A press
		// outside leaves the state, and a second press flips it back.
		assertTrue(check.TouchDown(240, 24));
		assertTrue(check.getChecked());
		assertFalse(check.TouchUp(240, 24));
		assertFalse(check.TouchDown(240, 100));
		assertTrue(check.getChecked());
		check.TouchDown(240, 24);
		assertFalse(check.getChecked());
	}

	@Test
	public void EffectFramesAreCutFromTheirOwnRegion() {
		// Glitter is 16x16 at (749, 927) on its page; 2x2 frames of 8 pixels, the second to the right
		Effect effect = new Effect(mock(SpriteBatch.class), "Glitter", 2, 2, 0.05f, 100, 100);
		// With 0.05 s frames, time 0.06 picks frame index 1, so x = 749 + 1 × 8 = 757, and y stays
		// 927.
		TextureRegion frame = ((Animation) Get(effect, "mAnimation")).getKeyFrame(0.06f, true);
		assertEquals(757, frame.getRegionX());
		assertEquals(927, frame.getRegionY());
		assertEquals(8, frame.getRegionWidth());
	}
}
