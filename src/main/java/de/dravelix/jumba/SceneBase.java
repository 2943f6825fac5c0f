/*
 * Base for every scene: it holds the scene's sprites and a SpriteBatch, and each Render call
 * updates all sprites, then the scene, and then draws all sprites followed by the scene's own
 * drawing inside one begin/end pair. Touch input is handed to the scene first and then to the
 * sprites. Subclasses supply the update, render, touch, reset, show and back-button behaviour.
 */
package de.dravelix.jumba;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.LinkedList;
import java.util.List;

public abstract class SceneBase   implements TouchListener{
	
	protected abstract void InternalUpdate(float dt);
	protected abstract void InternalRender();
	protected abstract void InternalTouchDown(int x, int y);
	protected abstract void InternalTouchUp(int x, int y);
	protected abstract void InternalTouchMoved(int x, int y);
	
	protected List<Sprite> mEntities;	
	protected SceneManager mManager;
	protected SpriteBatch mSpriteBatch;
	
	protected SceneBase(SceneManager manager)
	{
		mManager = manager;
		mEntities = new LinkedList<Sprite>();
		mSpriteBatch = new SpriteBatch();
	}
	
	/**
	 * InternalRender runs between begin and end, so subclasses can draw with mSpriteBatch
	 * directly; sprites are drawn in insertion order, so later ones land over earlier ones.
	 */
	public void Render(Matrix4 matrix)
	{
		mSpriteBatch.setProjectionMatrix(matrix);
		
		float dt = Gdx.graphics.getDeltaTime();
		for(Sprite ent : mEntities) {
			ent.Update(dt);
		}
		InternalUpdate(dt);
		mSpriteBatch.begin();
		mSpriteBatch.setColor(Color.WHITE);
		for(Sprite ent : mEntities) {
			ent.Render();
		}
		
		InternalRender();
		mSpriteBatch.end();
		
	}
	
	/**
	 * AddSprite must not run during the update, render or touch loops, because changing a
	 * LinkedList while it is iterated makes the loop throw ConcurrentModificationException.
	 */
	protected void AddSprite(Sprite sprite) {
		mEntities.add(sprite);
	}
	
	public void Resize(int width, int height)
	{
		mSpriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}
	
	public abstract void BackButton();
	
	
	protected abstract void Reset();
	protected abstract void OnShown(Object param);
	 
	public void pause()
	{ 
	}
	
	// touch events go to the scene first, then to every touchable sprite under the point
	public void TouchDown(int x,int y)
	{
		InternalTouchDown(x,y);
		for(Sprite ent : mEntities) {
			if (ent instanceof TouchListener) {
				if (ent.HitTest(x, y)) {
					((TouchListener)ent).TouchDown(x,y);
				}
			}
		}
	}
	public void TouchUp(int x,int y)
	{
		InternalTouchUp(x,y);
		for(Sprite ent : mEntities) {
			if (ent instanceof TouchListener) {
				if (ent.HitTest(x, y)) {
					((TouchListener)ent).TouchUp(x,y);
				}
			}
		}
	}
	public void TouchMoved(int x,int y)
	{
		InternalTouchMoved(x,y);
		for(Sprite ent : mEntities) {
			if (ent instanceof TouchListener) {
				if (ent.HitTest(x, y)) {
					((TouchListener)ent).TouchMoved(x,y);
				}
			}
		}
	}
	
}
