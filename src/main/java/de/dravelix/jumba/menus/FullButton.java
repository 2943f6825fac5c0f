/*
 * Button that is always drawn, switching to a second texture while it is pressed and enabled.
 */
package de.dravelix.jumba.menus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.dravelix.jumba.TextureManager;

public class FullButton extends Button 
{
	TextureAtlas.AtlasRegion mTextureActive;
	
	public FullButton(String image, String imageActive, int x, int y, int width, int height) 
	{
		super(image, x, y, width, height);
		
		mTextureActive = TextureManager.CreateTexture(imageActive);
	}
	
	@Override
	public void Render(SpriteBatch spriteBatch)
	{
		// Unlike the base class, the idle state still draws the normal texture rather than
		// nothing.
		if(mVisible && mEnabled)
			spriteBatch.draw(mTextureActive, mPosX-mWidth/2, mPosY-mHeight/2, mWidth, mHeight);
		else
			spriteBatch.draw(mTexture, mPosX-mWidth/2, mPosY-mHeight/2, mWidth, mHeight);
	}

}
