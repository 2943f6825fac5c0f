package de.dravelix.jumba.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dravelix.jumba.TextureManager;

/*
 * 		Animated effect played from a sprite sheet
 */
public class Effect implements IEffect {
	/**
	 * frameTime is seconds per frame, and one pass lasts cols*rows*frameTime. For example, 4x4
	 * frames at 0.05 s last 0.8 s.
	 */
	public Effect(SpriteBatch spriteBatch, String filename, int cols, int rows, float frameTime, int x, int y)
	{
		mSpriteBatch = spriteBatch;
		mTotalLength = cols * rows * frameTime;
		TextureAtlas.AtlasRegion sheet	= TextureManager.CreateTexture(filename);
		//	Texture region
		float frw = sheet.originalWidth  / cols;
		float frh = sheet.originalHeight / rows;	
		// Integer division happens before widening to float. For example, width 100 with 3 cols
		// gives 33-pixel frames.
		TextureRegion[][] tmp	= sheet.split((int)frw, (int)frh);
		
		TextureRegion[] 		frames	= new TextureRegion[cols * rows];
		int index = 0;
		// Frames are taken row by row, left to right.
		for(int i = 0; i < rows; i++)
			for(int j = 0; j < cols; j++)
				frames[index++] = tmp[i][j];

        // Initialize the Animation with the frame interval and array of frames
		mAnimation 		= new Animation(frameTime, frames);
		
		//	Calculate position
		mPosX			= (int)(x - frw / 2.f);
		// The effect is centred on (x, y) using one frame's size.
		mPosY			= (int)(y - frh / 2.f);
	}
	
    public void 		Update(float dt){ mTime += dt; }				//	Updates the effect
    public boolean 		IsOver(){ return mTime >= mTotalLength; }		//	Returns true when the effect is dead
    public void 		Render()										//	Renders the effect
    {
        // Get current frame of animation for the current stateTime 
        TextureRegion currentFrame = mAnimation.getKeyFrame(mTime, true);
        // The frame is drawn at its own size, without scaling.
        mSpriteBatch.draw(currentFrame, mPosX, mPosY); // Draw current frame at pos
    }
	
    //	Members
	private SpriteBatch		mSpriteBatch;
	float					mTime;
	private float			mTotalLength;
	private Animation 		mAnimation;
	private int				mPosX;
	private int				mPosY;
}
