/*
 * Scene that only draws the loader texture at a fixed spot; every lifecycle and input hook is
 * empty, so it keeps no state and ignores touches and the back button.
 */
package de.dravelix.jumba.menus;

import com.badlogic.gdx.graphics.Texture;

import de.dravelix.jumba.SceneBase;
import de.dravelix.jumba.SceneManager;
import de.dravelix.jumba.TextureManager;

public class LoaderScene extends SceneBase 
{

	Texture mLoaderTex;
	
	public LoaderScene(SceneManager manager)
	{
		super(manager);
		
		mLoaderTex = TextureManager.GetLoaderTexture();
	}

	@Override
	public void Reset() 
	{

	}

	@Override
	protected void InternalUpdate(float dt) 
	{
	}

	@Override
	public void OnShown(Object params) 
	{

	}

	@Override
	protected void InternalRender() 
	{
		// 348x69 is the same size ScoreScene uses for its please-wait overlay.
		mSpriteBatch.draw(mLoaderTex, 70, 400, 348, 69);
	}

	@Override
	protected void InternalTouchDown(int x, int y) 
	{

	}

	@Override
	protected void InternalTouchUp(int x, int y) 
	{
	}

	@Override
	protected void InternalTouchMoved(int x, int y) 
	{
	}

	@Override
	public void BackButton() 
	{

	}

}
