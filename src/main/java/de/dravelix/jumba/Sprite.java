/*
 * A textured rectangle addressed by its centre: position is the middle point and size the drawn
 * width and height, which default to the atlas region's original size. HitTest and Render both
 * work from that centre.
 */
package de.dravelix.jumba;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Sprite {
	
	protected TextureAtlas.AtlasRegion mTexture;
	protected boolean mIsVisible=true;
	
	protected Vector2 mPosition;
	protected Vector2 mSize;
	
	protected SpriteBatch mSpriteBatch;
	
	public Vector2 getSize(){
		return mSize;
	}
	
	public Vector2 getPosition(){
		return mPosition;
	}
	
	public Sprite(SpriteBatch spriteBatch, String filename, int x, int y) {
		mSpriteBatch = spriteBatch;
		mTexture = TextureManager.CreateTexture(filename);
		mPosition = new Vector2(x,y);
		mSize = new Vector2(mTexture.originalWidth,mTexture.originalHeight);
	}
	
	/**
	 * Bounds are strict, so points on the edge miss; a 60x60 sprite at (240,400) is hit for x in
	 * (210,270) and y in (370,430).
	 */
	public boolean HitTest(int x, int y) {
		if (x>mPosition.x-mSize.x/2 && x<mPosition.x+mSize.x/2) {
			if (y>mPosition.y-mSize.y/2 && y<mPosition.y+mSize.y/2) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Size is kept, so the new region is stretched to the old size.
	 */
	public void ChangeTexture(String filename) {
		mTexture = TextureManager.CreateTexture(filename);
	}
	
	public Sprite(SpriteBatch spriteBatch, String filename, int x, int y,float scaling) {
		this(spriteBatch,filename,x,y);
		mSize = new Vector2(mTexture.originalWidth*scaling,mTexture.originalHeight*scaling);
	}
	public Sprite(SpriteBatch spriteBatch, String filename, int x, int y,int w,int h) {
		this(spriteBatch,filename,x,y);
		mSize = new Vector2(w,h);
	}
	
	public void Update(float dt)
	{	
	}
	
	public void Render()
	{
		if (mIsVisible) {
			mSpriteBatch.draw(mTexture, mPosition.x-(int)mSize.x/2, mPosition.y-(int)mSize.y/2, (int)mSize.x,(int)mSize.y);
		}
	}
	
}
