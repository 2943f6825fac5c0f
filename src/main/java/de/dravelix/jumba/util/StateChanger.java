/*
 * Blends a float smoothly between a list of indexed values. Add the values with AddState first,
 * start a move with GoToState, then call Update each frame and read GetCurValue. A move lasts
 * mTransitionDuration and follows an S-shaped curve.
 */
package de.dravelix.jumba.util;

import java.util.LinkedList;
import java.util.List;

public class StateChanger
{
	private List<Float> mStates;
	private int 		mNewState = 0;
	private int 		mOldState = 0;
	private float 		mCurValue;
	private float 		mTransitionTimer;
	private float 		mTransitionDuration;
	
	public StateChanger(float transitionDuration)
	{
		mTransitionDuration = transitionDuration;
	}
	
	public void AddState(float value)
	{
		if(mStates == null)
		{
			mStates = new LinkedList<Float>();
		}
		
		mStates.add(value);
		// Each added state resets the current value to the first state.
		mCurValue = mStates.get(0);
	}
	
	public void Update(float dt)
	{
		if(mOldState != mNewState)
		{
			mTransitionTimer += dt;
			float t = mTransitionTimer / mTransitionDuration;
			float tf = SFunction(t);
			float v1 = mStates.get(mOldState);
			float v2 = mStates.get(mNewState);
			mCurValue = v1 + (v2 - v1) * tf;
			
			// The curve only reaches about 0.993 at t=1, so the value snaps exactly to the target
			// here.
			if(mTransitionTimer >= mTransitionDuration)
			{
				mCurValue = mStates.get(mNewState);
				mOldState = mNewState;
				mTransitionTimer = 0;
			}
		}
	}
	
	public void GoToState(int id)
	{
		mNewState 		 = id;
		mTransitionTimer = 0;
	}
	
	public float GetCurValue()
	{
		return mCurValue;
	}

	private static float SFunction(float t)
	{
		if(t < 0)
			t = 0;
		if(t > 1)
			t = 1;
		// This is a logistic curve over t in [0,1]: t=0.5 gives 0.5, and the ends give about 0.007
		// and 0.993.
		float f = 1.0f / ((float)Math.exp(-(t * 10.0 - 5.0)) + 1.0f); // return a value between 1 and 0
		return f;
	}
}
