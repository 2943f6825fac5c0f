/*
 * Moves a ball along a path of grid cells in pixels, relative to the board's top-left corner. The
 * constructor takes the first cell as the start and removes it from the caller's list, so the path
 * needs a start and at least one target. Update steps toward the list's first cell, moving along x
 * first and then y. When that cell is reached it is dropped, unless it is the last one, which ends
 * the animation. BallGrid reads GetCurrentPosition each frame and GetFinalCell once IsFinished is
 * true.
 */
package de.dravelix.jumba.game;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class BallMoveAnimation {

	private List<GridCoord> mPath;
	private Ball mBall;
	private float mCellSize;
	private Vector2 mCurPosition;
	private float mTime;
	private float mMoveSpeed;
	private boolean mFinished;
	
	
	public BallMoveAnimation(List<GridCoord> path, Ball ball, int cellSize) {
		mPath = path;
		mBall = ball;
		mCellSize = cellSize;
		mCurPosition = new Vector2(mPath.get(0).X*cellSize, mPath.get(0).Y*cellSize);
		mPath.remove(0);
		mMoveSpeed = 10f;
	}

	public void Update(float dt) {
		mTime += dt;
		
		// The step is in pixels per update and isn't scaled by dt, and it grows by 14 per second.
		// From 10, it reaches about 17 after half a second.
		mMoveSpeed+=14*dt;
		
		float destX = mPath.get(0).X*mCellSize;
		float destY = mPath.get(0).Y*mCellSize;
		Vector2 dest=new Vector2(destX, destY);
		boolean reachedGoal=false;
		
		if (mCurPosition.x < dest.x) {
			mCurPosition.x += mMoveSpeed;
			if (mCurPosition.x > dest.x) {
				mCurPosition.x = dest.x;
				reachedGoal = true;
			}
		} else if (mCurPosition.x > dest.x) {
			mCurPosition.x -= mMoveSpeed;
			if (mCurPosition.x < dest.x) {
				mCurPosition.x = dest.x;
				reachedGoal = true;
			}
		} else if (mCurPosition.y < dest.y) {
			mCurPosition.y += mMoveSpeed;
			if (mCurPosition.y > dest.y) {
				mCurPosition.y = dest.y;
				reachedGoal = true;
			}
		} else if (mCurPosition.y > dest.y) {
			mCurPosition.y -= mMoveSpeed;
			if (mCurPosition.y < dest.y) {
				mCurPosition.y = dest.y;
				reachedGoal = true;
			}
		}
		
		if (reachedGoal) {
			// done or advance to next target
			if (mPath.size() == 1) {
				mFinished = true;
			} else {
				mPath.remove(0);
			}
		}
		
	}
	
	public boolean IsFinished() {
		return mFinished;
	}

	public GridCoord GetFinalCell() {
		return mPath.get(mPath.size()-1);
	}

	public Vector2 GetCurrentPosition() {
		return new Vector2(mCurPosition);
	}

	public Ball GetBall() {
		return mBall;
	}

}
