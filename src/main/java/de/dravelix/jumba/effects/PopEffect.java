package de.dravelix.jumba.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dravelix.jumba.TextureManager;

/*
 * 		Pop effect class to render animated pop effects for a ball
 */
public class PopEffect implements IEffect {
	public PopEffect(SpriteBatch spriteBatch, int x, int y, int ballType)
	{
		mSpriteBatch = spriteBatch;
		float frameDuration		= 0.03f;
		// Sixteen frames at 0.03 s each, so a pop lasts 0.48 s.
		mTotalLength = 4*4 * frameDuration;
		
		//  Ball types to pop texture assignement fix
		if(ballType == 4 )
			ballType = 6;
		else if(ballType == 5 )
			ballType = 8;
		else if(ballType == 6 )
			ballType = 7;
		else if(ballType == 7 )
			ballType = 4;
		else if(ballType == 8 )
			ballType = 5;
		
		// After the remap above, ballType is the row in this region; each row holds the 16 frames
		// of one pop in a horizontal strip.
		TextureAtlas.AtlasRegion popsRegion = TextureManager.CreateTexture("Explosions");
		TextureAtlas.AtlasRegion[] 			trAni	= new TextureAtlas.AtlasRegion[4*4];
		for(int i = 0; i < 4*4; i++)
		{
			//	Texture region
			int xp = popsRegion.getRegionX() + sPopFrameSize * i;
			// Frame i sits at column i, row ballType, offset by the region's origin. For example,
			// i=3 and type 2 give (x+192, y+128).
			int yp = popsRegion.getRegionY() + sPopFrameSize * ballType;
			trAni[i] = new TextureAtlas.AtlasRegion(popsRegion.getTexture(), xp, yp, sPopFrameSize, sPopFrameSize);
		}

        // Initialize the Animation with the frame interval and array of frames
		mAnimation 		= new Animation(frameDuration, trAni);
		
		//	Calculate position
		mPosX			= x - sPopDrawSize / 2;
		// The pop is centred on (x, y) at the 108-pixel draw size, so the 64-pixel frames are
		// scaled up.
		mPosY			= y - sPopDrawSize / 2;		
	}
	
    public void 		Update(float dt){ mTime += dt; }				//	Updates the effect
    public boolean 		IsOver(){ return mTime >= mTotalLength; }		//	Returns true when the effect is dead
    public void 		Render()										//	Renders the effect
    {
        // Get current frame of animation for the current stateTime 
        TextureRegion currentFrame = mAnimation.getKeyFrame(mTime, true);
        mSpriteBatch.draw(currentFrame, mPosX, mPosY, sPopDrawSize, sPopDrawSize); // Draw current frame at pos
    }
	
    //	Members
	private static int sPopFrameSize = 64;
	private static int	sPopDrawSize	= 108; 
	private SpriteBatch		mSpriteBatch;
	float					mTime;
	private float			mTotalLength;
	private Animation 		mAnimation;
	private int				mPosX;
	private int				mPosY;
}
