/*
 * Draws a cursor marker from two faint, slightly enlarged copies of the Marker texture spinning in
 * opposite directions at 60 degrees per second. Update advances the rotation, and Draw centres
 * both copies on the given point under additive blending, then restores normal alpha blending.
 */
package de.dravelix.jumba.game;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.dravelix.jumba.TextureManager;

public class Marker {
	public Marker(){
		mSprite1 = new Sprite(mTexMarker);
		mSprite1.setColor(1, 1, 1, 0.4f);
		mSprite1.scale(0.03f);

		mSprite2 = new Sprite(mTexMarker);
		mSprite2.setColor(1, 1, 1, 0.2f);
		mSprite2.scale(0.05f);
	}

	/** draws a marker to indicate the current cursor pos */
	public void Draw(SpriteBatch spriteBatch, int x, int y) {
		// draw marker
		spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		int w = mTexMarker.getRegionWidth();
		int h = mTexMarker.getRegionHeight();

		mSprite1.setPosition(x - w / 2, y - h / 2);
		mSprite1.draw(spriteBatch);

		mSprite2.setPosition(x - w / 2, y - h / 2);
		mSprite2.draw(spriteBatch);

		// Restores the standard blend so later draws on the shared batch are not additive.
		spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA,
				GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void Update(float dt) {
		mSprite1.rotate(dt * 60);
		mSprite2.rotate(-dt * 60);
	}

	/**
	 * Field initializers run before the constructor body, so this is already set when the
	 * constructor builds the sprites.
	 */
	private TextureAtlas.AtlasRegion mTexMarker = TextureManager.CreateTexture("Marker");
	private Sprite mSprite1, mSprite2;
}
