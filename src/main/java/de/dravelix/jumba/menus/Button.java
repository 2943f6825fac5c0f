/*
 * Menu button that draws its texture only while a touch that began on it is still inside its
 * bounds, so the image acts as a pressed highlight. TouchDown arms it when an enabled button is
 * hit, TouchMove keeps the highlight only while the finger stays inside, and TouchUp reports
 * activation if it is still highlighted, then disarms. Scenes call the three touch methods on
 * every button and act on a true TouchUp.
 */
package de.dravelix.jumba.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.dravelix.jumba.TextureManager;
import de.dravelix.jumba.audio.ESound;
import de.dravelix.jumba.audio.SoundMan;

public class Button 
{
	/**
	 * True while a press that started on this button is still inside it; Render draws only then,
	 * and TouchUp uses it to decide activation.
	 */
	boolean mVisible = false;
	/**
	 * Records that the current touch started here, so dragging onto the button from elsewhere does
	 * not highlight it.
	 */
	boolean initiallyHit = false;
	boolean mEnabled = true;
	
	int mWidth, mHeight;
	int mPosX, mPosY;
	
	TextureAtlas.AtlasRegion mTexture;
	
	public Button(String image, int x, int y, int width, int height)
	{
		mWidth = width;
		mHeight = height;
		
		mPosX = x;
		mPosY = y;
		
		mTexture = TextureManager.CreateTexture(image);
	}
	
	public void SetEnabled(boolean enabled)
	{
		mEnabled = enabled;
	}
	
	public void Render(SpriteBatch spriteBatch)
	{
		if(!mVisible || !mEnabled)
			return;
		
		// Position is the centre; with integer halves, 240,402 at 407x77 draws from 37,364.
		spriteBatch.draw(mTexture, mPosX-mWidth/2, mPosY-mHeight/2, mWidth, mHeight);
	}
	
	/**
	 * Returns true only when an enabled button is hit; the scenes shown here ignore the result.
	 */
	public boolean TouchDown(int x, int y) {
		
		boolean result = true;
		if ( HitTest(x, y) && mEnabled ) {
			mVisible  = true;
			initiallyHit = true;
			
			SoundMan.getInstance().PlaySound(ESound.Click1);
			
			// event handled
			return result;
		}
		else {
			result = false;
		}
		
		// event not handled
		return result;
	}
	
	public void TouchMove(int x, int y) {
		if ( HitTest(x, y) && initiallyHit && mEnabled ) {
			mVisible = true;
		}
		else {
			mVisible = false;
		}
	}
	
	/**
	 * Both flags are cleared whatever the outcome, so the next gesture starts from a clean state.
	 */
	public boolean TouchUp(int x, int y) {
		boolean wasVisible = mVisible;
		mVisible = false;
		initiallyHit = false;

		// if we were still touching, "activate"
		if ( wasVisible ) {
			SoundMan.getInstance().PlaySound(ESound.Click2);
			Gdx.input.vibrate(30);
		}
		
		return wasVisible;
	}
	
	protected boolean HitTest(int x, int y) {
		// Every edge is exclusive, so a touch exactly on the border misses.
		if ( x > mPosX - mWidth / 2 && x < mPosX + mWidth / 2 &&
			 y > mPosY - mHeight / 2 && y < mPosY + mHeight / 2 )
			return true;
		else
			return false;
	}
}
