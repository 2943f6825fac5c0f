/*
 * Holds the live effects in a list: each Update advances every effect and drops the ones that
 * report they are over, Render draws the rest, and AddPopEffect appends a new pop at a point.
 */
package de.dravelix.jumba.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/*
 * 		Keeps the active effects, updates and renders them and removes finished ones.
 */
public class FXMan {
	public FXMan(SpriteBatch spriteBatch)
	{
		//	Allocation
		mSpriteBatch	= spriteBatch;
		mEffects 		= new LinkedList<IEffect>();
	}
	
    public void 	Update(float dt)
    {
    	// Finished effects are collected first and removed after the loop, because removing from
    	// the list while iterating it would throw a ConcurrentModificationException.
    	Collection<IEffect> toRemove = new LinkedList<IEffect>();
    	
    	for(IEffect e : mEffects )
    	{
    		e.Update(dt);
    		if( e.IsOver())    			
    			toRemove.add(e);
    	}
    	
	    for(Object e : toRemove)
	    	mEffects.remove(e);
    }
    
    public void 	Render()
    {
    	for(IEffect e : mEffects )
    		e.Render();
    }
    
    public void	AddPopEffect(int ballType, int x, int y)
    {
    	mEffects.add(new PopEffect(mSpriteBatch, x, y, ballType));
    }
    
    private List<IEffect>		mEffects;
    SpriteBatch			mSpriteBatch;
}
