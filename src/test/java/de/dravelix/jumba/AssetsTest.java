/*
 * Checks the shipped assets against what the game loads, reading them straight from
 * src/main/assets with libGDX's atlas parser and ImageIO, so no GL context is needed. The region
 * names in the atlas are collected into a set, and each expected name must be in it. The glitter
 * particle's image must match one of those regions. Every atlas page and the loading image must
 * have power-of-two sides, and the listed font and audio files must be non-empty.
 */
package de.dravelix.jumba;

import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

public class AssetsTest {

	@Test
	public void AtlasHoldsEveryRegionTheCodeAsksForAndTheOtherFilesAreThere() throws Exception {
		FileHandle assets = new FileHandle(new File("src/main/assets"));
		// The third argument is the flip flag. Page image files are resolved inside the assets
		// folder.
		TextureAtlasData atlas = new TextureAtlasData(assets.child("Jumba.pack"), assets, false);
		Set<String> names = new HashSet<String>();
		for (TextureAtlasData.Region region : atlas.getRegions())
			names.add(region.name);
		String wanted = "Ball1 Ball2 Ball3 Ball4 Joker Stone1 Stone2 Crate2 Crate4 Explosions Numbers Marker "
				+ "StarGolden StarBlack ScreenDarken BorderOverlay PleaseWait GameOverDialog BGMenu BGGame "
				+ "BGHighscores BGTutorial BtnMenuStart BtnMenuTutorial BtnMenuHighscores BtnGold BtnGoldActive "
				+ "BtnSocialFacebook BtnSocialGoogle BtnSocialShare BtnSocialFeedback BtnGameMusic BtnGameSound "
				+ "BtnGameExit BtnGameOverNew BtnGameOverHighscores BtnGameOverBack BtnHSBack BtnHSDay BtnHSWeek "
				+ "BtnHSMonth BtnHSAllTimes BtnTutorialBack BtnTutorialNext TutorialContent1 TutorialContent2 "
				+ "TutorialContent3 TutorialNumbers1 TutorialNumbers2 TutorialNumbers3";
		// Each failed check carries the missing region's name as its message.
		for (String name : wanted.split(" "))
			assertTrue(name, names.contains(name));

		ParticleEffect glitter = new ParticleEffect();
		glitter.loadEmitters(assets.child("PSGlitter.p"));
		// The first emitter's image path, minus ".png", must be an atlas region name; an image
		// "X.png" needs a region "X".
		assertTrue(names.contains(glitter.getEmitters().get(0).getImagePath().replace(".png", "")));

		for (TextureAtlasData.Page page : atlas.getPages())
			AssertPowerOfTwo(page.textureFile);
		AssertPowerOfTwo(assets.child("loading.png"));
		String files = "skins/default.fnt skins/default.png audio/music.mp3 audio/btn1.wav audio/btn2.wav "
				+ "audio/gameover.wav audio/pop.wav audio/pop2.wav audio/pop3.wav audio/spawn.wav audio/wush.wav audio/stop.wav";
		// A missing file has length 0 as well, so this catches both absent and empty files.
		for (String file : files.split(" "))
			assertTrue(file, assets.child(file).length() > 0);
	}

	private static void AssertPowerOfTwo(FileHandle png) throws Exception {
		BufferedImage image = ImageIO.read(png.file());
		// n & (n - 1) clears the lowest set bit, so the result is zero only for a power of two or
		// zero: 1024 & 1023 = 0, but 1000 & 999 = 992.
		assertEquals(png.name(), 0, image.getWidth() & (image.getWidth() - 1));
		assertEquals(png.name(), 0, image.getHeight() & (image.getHeight() - 1));
	}
}
