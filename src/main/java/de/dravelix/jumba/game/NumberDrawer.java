/*
 * Draws integers with digit images cut from one Numbers atlas region laid out as a 5 × 2 grid of
 * 114 × 160 cells. Each digit advances the pen by its own width × 0.9 × scale, half before and
 * half after drawing it. The right-aligned variant shifts the whole run left by the total width,
 * so the pen ends at xpos. Characters that are not digits, such as a minus sign, are skipped.
 */
package de.dravelix.jumba.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.dravelix.jumba.TextureManager;

public class NumberDrawer {
	public NumberDrawer() {
		int ctr = 0;
		for (int y = 0; y < 2; ++y) {
			for (int x = 0; x < 5; ++x) {
				int regionX = mNumberTex.getRegionX();
				int regionY = mNumberTex.getRegionY();
				// The array index is y × 5 + x, so digits 0–4 come from the top row and 5–9 from
				// the second, offset from the region's origin within the shared texture.
				mTexRegions[ctr] = new TextureAtlas.AtlasRegion(mNumberTex.getTexture(), x * 114 + regionX, y * 160 + regionY, 114, 160);
				++ctr;
			}
		}
	}

	public void DrawNumberLeftAligned(SpriteBatch spriteBatch, int number, int xpos, int ypos, float scale) {
		String numString = "" + number;

		float curX = xpos;

		final float spaceBetween = 0.9f;

		for (int i = 0; i < numString.length(); ++i) {
			int c = numString.charAt(i) - 48;           // get ascii value of char minus offset
			if ((c >= 0) && (c < 10)) {
				// For example, digit 1 at scale 0.35 gives 72 / 2 × 0.9 × 0.35 = 11.34 px on each
				// side of the draw position.
				float w = (mCypherWidths[c] / 2 * spaceBetween) * scale;

				curX += w;
				spriteBatch.draw(mTexRegions[c], curX, ypos, 114 * scale, 160 * scale);
				curX += w;
			}
		}
	}

	public void DrawNumberRightAligned(SpriteBatch spriteBatch, int number, int xpos, int ypos, float scale) {
		String numString = "" + number;

		final float spaceBetween = 0.9f;
		// The total sums full widths, which equals the sum of both half-advances; for "10" at
		// scale 0.25 it is (72 + 102) × 0.9 × 0.25 = 39.15.
		float totalWidth = GetStringWidth(numString, scale);

		float curX = xpos;

		for (int i = 0; i < numString.length(); ++i) {
			int c = numString.charAt(i) - 48;           // get ascii value of char minus offset
			if ((c >= 0) && (c < 10)) {
				float w = (mCypherWidths[c] / 2 * spaceBetween) * scale;

				curX += w;
				spriteBatch.draw(mTexRegions[c], curX - totalWidth, ypos, 114 * scale, 160 * scale);
				curX += w;
			}
		}
	}

	private float GetStringWidth(String s, float scale) {
		final float spaceBetween = 0.9f;
		float totalWidth = 0;

		for (int i = 0; i < s.length(); ++i) {
			int c = s.charAt(i) - 48;           // get ascii value of char minus offset
			if ((c >= 0) && (c < 10)) {
				totalWidth += mCypherWidths[c] * spaceBetween * scale;
			}
		}

		return totalWidth;
	}

	private TextureAtlas.AtlasRegion mNumberTex = TextureManager.CreateTexture("Numbers");
	private TextureAtlas.AtlasRegion[] mTexRegions = new TextureAtlas.AtlasRegion[10];

	/**
	 * Per-digit advance widths in texture pixels, all narrower than the 114-pixel cell and indexed
	 * by digit value.
	 */
	private int[] mCypherWidths = new int[]{
			102,
			72,
			86,
			90,
			90,
			98,
			92,
			80,
			88,
			92
	};
}
