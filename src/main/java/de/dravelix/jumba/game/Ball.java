/*
 * A game piece of one of nine types, drawn centred on its integer position; Update drives a
 * grow-in from zero to full size and, while selected, a wobble timer that Render turns into a
 * pulsing width and height.
 */
package de.dravelix.jumba.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.dravelix.jumba.Globals;
import de.dravelix.jumba.TextureManager;

public class Ball {
	/**
	 * Indexed by type, so a type must lie in 0 to 8.
	 */
	static String[] sBallTexNames = { "Ball1", "Ball2", "Ball3", "Ball4",
			"Joker", "Stone1", "Stone2", "Crate2", "Crate4" };

	public Ball(int type, int posx, int posy, SpriteBatch spriteBatch) {
		mType = type;
		mPosX = posx;
		mPosY = posy;
		mSpriteBatch = spriteBatch;
		// Create texture
		mTexRegion = TextureManager.CreateTexture(sBallTexNames[type]);

	}

	public void Update(float dt) {

		if (mSelected)
			mWobbleTime += dt;
		if (mGrowth < 1.0f) {
			// Growth starts at 0 and reaches full size after 0.1 s, for example in six frames at
			// 60 fps; the clamp keeps it at exactly 1.
			mGrowth += 10.f * dt;
			if (mGrowth > 1.0f)
				mGrowth = 1.0f;
		}
	}

	public void Render() {
		// Determine size
		float sx = mSize;
		float sy = mSize;

		if (mSelected) {
			// Width and height swing by up to 8 px, out of phase with each other, repeating about
			// every 0.79 s (2π/8).
			sx += 8.0f * (float) Math.sin(mWobbleTime * 8.0f);
			sy += 8.0f * (float) Math.cos(mWobbleTime * 8.0f);
		}

		sx *= mGrowth;
		sy *= mGrowth;

		mSpriteBatch.draw(mTexRegion, mPosX - sx * 0.5f, mPosY - sy * 0.5f, sx,
				sy);
	}

	/**
	 * Draws at full size with no wobble or growth, ignoring the stored position.
	 */
	public void RenderAt(float x, float y) {
		mSpriteBatch.draw(mTexRegion, x - mSize * 0.5f, y - mSize * 0.5f, mSize,
				mSize);
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
		// Reset time too
		if (!mSelected)
			mWobbleTime = 0.0f;
	}

	public void SetPosition(float x, float y) {
		mPosX = (int) x;
		mPosY = (int) y;
	}
	
	// Getter/Setter
	public boolean isSelected() {	return mSelected;	}
	public int GetType()		{	return mType;		}
	
	private float mWobbleTime;
	private boolean mSelected;
	private final int mSize = Globals.BallSize;
	private int mType; // Ball type
	private int mPosX;
	private int mPosY;
	private float mGrowth;
	private SpriteBatch mSpriteBatch;
	private TextureAtlas.AtlasRegion mTexRegion;
}
