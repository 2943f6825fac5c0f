/*
 * Runs the ball board: it stores Ball objects in a Grid, turns touches into a selected ball and a
 * path between cells, animates the move, then scores the move. Plain types 0 to 3 match their own
 * type, and types above 3 match any type. A touch that starts on a ball picks it (TouchDown),
 * dragging re-plans the path (TouchMoved), and releasing hands the path to a BallMoveAnimation
 * (TouchUp). While mAnim is set, the moving ball is out of the grid and touches can't pick a new
 * ball. When Update sees the animation finish, it puts the ball back and calls AfterMove.
 * AfterMove pops lines of five or more, or else spawns balls. When no free cell is left, the game
 * ends, and Update then pops the rest of the balls one by one.
 */
package de.dravelix.jumba.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import de.dravelix.jumba.audio.ESound;
import de.dravelix.jumba.audio.SoundMan;
import de.dravelix.jumba.effects.FXMan;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class BallGrid {

	/**
	 * Init places this many balls, each in a distinct cell.
	 */
	private final int mNumInitialBalls = 20;
	private final int mNumBallTypes = 9;
	
	private int mRows;
	private int mColumns;
	private int mCellSize;
	private int mXpos;
	private int mYpos;
	private int mWidth;
	private int mHeight;
	private Random mRandom;
	private Grid mGrid;
	private FXMan mFx;
	private SpriteBatch mSpriteBatch;
	private List<GridCoord> mPathCoords;
	private Ball mSelectedBall;
	private GridCoord mSelectedBallCoord;
	private BallMoveAnimation mAnim;
	private Marker mMarker;
	private boolean mIsGameOver;
	/**
	 * Gains 100*dt each update and pops one ball once it passes 1. At dt = 0.0167 (60 fps) that is
	 * 1.67, so about one ball pops per frame.
	 */
	private float mGameOverPopCtr;
	
	public Stats mStats;
	
	public BallGrid(FXMan fx, SpriteBatch spriteBatch, int xpos, int ypos, int columns, int rows, int cellSize) {
		mFx = fx;
		mRows = rows;
		mColumns = columns;
		mRandom = new Random();
		mGrid = new Grid(columns, rows);
		mCellSize = cellSize;
		mXpos = xpos;
		mYpos = ypos;
		// Board size in pixels, used only by HitTest.
		mWidth = columns * cellSize;
		mHeight = rows * cellSize;
		mSpriteBatch = spriteBatch;
		mStats = new Stats();
		mMarker = new Marker();
	}

	/**
	 * Leaves the score alone; Reset clears mStats first and then calls this.
	 */
	public void Init() {
		mIsGameOver = false;
		mGameOverPopCtr = 0;
		mAnim = null;
		
		mGrid.Clear();
		
		// Occupied cells are picked again, so every ball gets a cell of its own. Starting balls
		// use only the plain types 0 to 3.
		for (int i=0; i < mNumInitialBalls; i++) {
			int x, y;
			do {
				x = mRandom.nextInt(mGrid.NumColumns());
				y = mRandom.nextInt(mGrid.NumRows());
			} while (mGrid.GetAt(x, y) != null);
			InsertBall(x, y, false);
		}
	}
	
	/**
	 * Builds the string column by column, top to bottom within each column. An empty cell gives
	 * 'x' and a ball gives its type as a digit. With 2 columns and 2 rows, and a type-3 ball at
	 * column 0 row 1, the result is "x3xx".
	 */
	public String GetAsString() {
		String result = "";
		for (int x=0;x<mColumns;x++) {
			for (int y=0;y<mRows;y++) {
				Object ball = mGrid.GetAt(x,  y);
				if (ball == null) {
					result +="x";
				} else {
					result +=((Ball)ball).GetType();
				}
			}
		}
		return result;
	}
	
	/**
	 * Reads the layout GetAsString writes, in the same column-major order. The row wraps to 0 and
	 * the column advances after mRows characters. Each character except 'x' becomes a ball of type
	 * ch-48, so '7' gives type 7.
	 */
	public void SetFromString(String data) {
		mGrid.Clear();
		int curRow = 0, curCol = 0;
		for (char ch: data.toCharArray()) {
			if (ch != 'x' && ch > 0) {
				InsertBall(curCol, curRow, ch-48);
			} 
			curRow++;
			if (curRow >= mRows) {
				curRow = 0;
				curCol++;
			}
		}
	}
	
	public void Reset() {
		mStats.Reset();
		Init();
	}
	public boolean IsGameOver() {
		return mIsGameOver;
	}
	
	/**
	 * Places up to count balls on random free cells, never the same cell twice. With count 3 and 2
	 * free cells, it spawns 2, the list is left empty, and the game ends.
	 */
	private void SpawnBalls(int count) {
		List<GridCoord> freeCells = mGrid.GetFreeCells();
		SoundMan.getInstance().PlaySound(ESound.SpawnBalls);
		// The list shrinks below, so the number of balls is fixed before the loop.
		int numBalls = Math.min(count, freeCells.size());
		for (int i=0;i < numBalls; i++) {
			GridCoord curCoord = freeCells.get(mRandom.nextInt(freeCells.size()));
			// Note: It would be cleaner to create a copy of the ball and 
			//  let it pop when the spawning animation is over
			InsertBall(curCoord.X, curCoord.Y, true);
			freeCells.remove(curCoord);
		}
		if (freeCells.size() <= 0) {
			OnGameOver();
		}
	}
	
	/**
	 * After this, TouchDown and TouchUp ignore input and Update starts popping the remaining
	 * balls.
	 */
	public void OnGameOver() {
		mIsGameOver = true;
		Gdx.input.vibrate(100);
		SoundMan.getInstance().PlaySound(ESound.GameOver);
	}

	/**
	 * Without allowSpecial the type is always plain (0 to 3). With it, BallTypeFactory may return
	 * a special type (4 to 9).
	 */
	private void InsertBall(int cellx, int celly, boolean allowSpecial) {
		int type = BallTypeFactory.GetType();
		if (!allowSpecial) {
			type = mRandom.nextInt(4);
		}
		InsertBall(cellx, celly, type);
	}

	/**
	 * Places the ball at the centre of its cell in pixels. With cellSize 40, cellx 2 and xpos 10,
	 * x is 20+80+10=110.
	 */
	private void InsertBall(int cellx, int celly, int type) {
		Ball ball = new Ball(type, 
				(int)(mCellSize *.5f + mCellSize * cellx)+mXpos,
				(int)(mCellSize *.5f + mCellSize * celly)+mYpos,
				mSpriteBatch);
		mGrid.SetAt(cellx, celly, ball);
	}
	
	public void Update(float dt) {
		List<Object> balls = mGrid.GetObjects();
		for (Object ball: balls) {
			((Ball)ball).Update(dt);
		}
		
		
		if (mIsGameOver) {
			// Game-over cleanup: one random occupied cell pops each time the counter passes 1.
			mGameOverPopCtr += 100.0f*dt;
			if (mGameOverPopCtr > 1) {
				List<GridCoord> coords = mGrid.GetOccupiedCells();
				if (coords.size() > 0) {
					GridCoord c = coords.get(mRandom.nextInt(coords.size()));
					PopCell(c.X, c.Y);
				}
				mGameOverPopCtr = 0;
			}
		}

		mMarker.Update(dt);
		mStats.Update(dt);
		
		// if there's an animation, play it
		if (mAnim != null) {
			mAnim.Update(dt);
			if (mAnim.IsFinished()) {
				// Snaps the ball to the centre of its final cell and puts it back into the grid.
				// Clearing mAnim lets TouchDown pick a ball again.
				mAnim.GetBall().SetPosition(mAnim.GetFinalCell().X*mCellSize+mXpos+mCellSize*.5f,
											mAnim.GetFinalCell().Y*mCellSize+mYpos+mCellSize*.5f);				
				mGrid.SetAt(mAnim.GetFinalCell().X, mAnim.GetFinalCell().Y, mAnim.GetBall());
				mAnim = null;
				AfterMove();
			}
		}
	}
	
	/**
	 * A popped type 5 ball is replaced in place by a type 6 ball. Since types above 3 match any
	 * line, that type 6 ball can still pop in a later line.
	 */
	private void PopCell(int column, int row) {
		Ball ball = (Ball)mGrid.GetAt(column, row);
		if (ball != null) {
			mFx.AddPopEffect(ball.GetType(), mCellSize*column+mXpos+(mCellSize/2), mCellSize*row+mYpos+(mCellSize/2));
		}
		mGrid.SetAt(column, row, null);
		// a popped type 5 ball leaves a type 6 ball behind
		if (ball != null && ball.GetType() == 5) {
			Ball ball2 = new Ball(6, 
					(int)(mCellSize *.5f + mCellSize * column)+mXpos,
					(int)(mCellSize *.5f + mCellSize * row)+mYpos,
					mSpriteBatch);
			mGrid.SetAt(column, row, ball2);			
		}
	}
	
	/**
	 * Scores each group as size times combo times multiplier. A group of 5 with ComboCounter 2 and
	 * multiplier 2 scores 20. The combo grows after each move that pops and drops back to 1 after
	 * a move that doesn't.
	 */
	private void AfterMove() {
		SoundMan.getInstance().PlaySound(ESound.BallStop);
		// check for pops
		List<PopGroup> groups = FindGroups();
		if (groups.size() > 0) {
			mStats.LastMoveScore = 0;
			SoundMan.getInstance().PlaySound(ESound.Pop1);
			// We have pops, remove cells and increase score. A cell in two groups pops once.
			boolean[][] popped = new boolean[mColumns][mRows];
            for (PopGroup g : groups) {
				// A cell shared by two groups counts toward each group's Size, even though it pops
				// only once.
				int score = g.Size() * mStats.ComboCounter *g.Multiplier;
				mStats.Score += score;
				mStats.LastMoveScore += score; 
				for (GridCoord coord: g.InvolvedCells) {
					if (!popped[coord.X][coord.Y]) {
						popped[coord.X][coord.Y] = true;
						PopCell(coord.X, coord.Y);
					}
				}
	        }
			mStats.ComboCounter++;
			++mStats.GoodMoves;
		} else {
			// No pops, spawn balls, reset combo counter
			SpawnBalls(mStats.NumBallsToSpawn());			
			mStats.ComboCounter=1;
			++mStats.BadMoves;
			mStats.LastMoveScore = 0;
		}
	}
	
	

	/**
	 * Draws path markers first, then the balls in the grid. The moving ball is drawn last because
	 * it isn't in the grid while it travels.
	 */
	public void Render() {
		// Draw path
		if (mPathCoords != null) {
			for (GridCoord gCoord: mPathCoords) {
				mMarker.Draw(mSpriteBatch, (int)(mCellSize *.5f + gCoord.X * mCellSize)+mXpos, (int)(mCellSize *.5f + gCoord.Y * mCellSize)+mYpos);
			}
		}
		
		List<Object> balls = mGrid.GetObjects();
		for (Object ball: balls) {
			((Ball)ball).Render();
		}
		if (mAnim != null) {
			Vector2 pos = mAnim.GetCurrentPosition();
			// GetCurrentPosition returns a copy, so adding the board origin and half a cell here
			// doesn't move the animation.
			pos.x += mXpos+mCellSize/2;
			pos.y += mYpos+mCellSize/2;
			mAnim.GetBall().RenderAt(pos.x, pos.y);
		}
	}

	/**
	 * x and y are relative to the board origin. A* runs again only when the touched cell differs
	 * from the path's last cell, so dragging within one cell reuses the path.
	 */
	private void UpdatePath(int x, int y) {
		if (mSelectedBall != null) {
			GridCoord startPos = mGrid.GetObjectCoords(mSelectedBall);
			GridCoord endPos = new GridCoord(x/mCellSize, y/mCellSize);
			// if the target is the ball's own cell, there is no path
			if (startPos.Compare(endPos)) {
				mPathCoords = null;
			// if this is a new coord, find the new path
			} else if (mPathCoords == null || !mPathCoords.get(mPathCoords.size()-1).Compare((endPos)))  {
				mPathCoords = mGrid.DoAStar(startPos, endPos);
			}
		}
		
		
	}	
	
	/**
	 * Deselects any earlier ball first. Only a draggable ball becomes the new selection.
	 */
	public void TouchDown(int x, int y) {
		if (!mIsGameOver) {
			if (HitTest(x, y)) {	
				if (mAnim == null) {
					int gridX = x-mXpos;
					int gridY = y-mYpos;

					if (mSelectedBall != null) {
						mSelectedBall.setSelected(false);
					}
					
					Ball b = (Ball)mGrid.GetAt(gridX/mCellSize, gridY/mCellSize);
					if (b != null && IsBallDraggable(b.GetType())) {
						mSelectedBall = b;
						mSelectedBall.setSelected(true);
						// The touch lies on the ball's own cell, so this clears any path.
						UpdatePath(gridX, gridY);
					}
		
				}
				
			}
		}
	}

	/**
	 * Types 5 and 6 can't be picked up, but they still take part in lines.
	 */
	private boolean IsBallDraggable(int type) {
		if (type == 5 || type == 6) {
			return false;
		}
		return true;
	}
	
	/**
	 * Takes the ball out of its start cell (the path's first entry) before animating it. The
	 * animation then owns the path list and removes entries from it, so mPathCoords is dropped
	 * here.
	 */
	public void TouchUp(int x, int y) {
		if (HitTest(x, y) && !mIsGameOver) {
			if (mSelectedBall != null) {
				mSelectedBall.setSelected(false);
			}
			
			mSelectedBall = null;
			if (mPathCoords != null) {
				// Move ball using these coords
				Ball b = (Ball)mGrid.GetAt(mPathCoords.get(0).X, mPathCoords.get(0).Y);
				mGrid.SetAt(mPathCoords.get(0).X, mPathCoords.get(0).Y, null);
				mAnim = new BallMoveAnimation(mPathCoords, b, mCellSize);
				mPathCoords = null;
				SoundMan.getInstance().PlaySound(ESound.Wush);
			}
		}
	}

	/**
	 * Dragging off the board clears the selection and the path, so the release moves nothing.
	 */
	public void TouchMoved(int x, int y) {
		if (HitTest(x, y)) {
			if (mAnim == null) {
				int gridX = x-mXpos;
				int gridY = y-mYpos;

				if (mSelectedBall != null) {
					UpdatePath(gridX, gridY);
				}
			}
		} else {
			mPathCoords = null;
			if (mSelectedBall != null) {				
				mSelectedBall.setSelected(false);
			}
			mSelectedBall = null;			
		}		
	}
	
	/**
	 * The bounds are strict: a touch exactly on the board's left or top edge (x == mXpos) misses.
	 */
	private boolean HitTest(int x, int y) {
		return (x > mXpos && x < mXpos + mWidth &&
				y > mYpos && y < mYpos + mHeight);
	}
	
	private GridCoord GetGridCoordAt(int x, int y) {
		return new GridCoord(x/mCellSize, y/mCellSize);		
	}
	
	/**
	 * Only plain balls (types 0 to 3) start a search. Each checks the four lines through its cell,
	 * and a line counts at 5 or more balls. A start cell is marked used even without a group,
	 * because every line through it has just been checked. Cells already in a found group don't
	 * start new searches, but they can still join crossing lines found from other cells.
	 */
	private List<PopGroup> FindGroups() {
		List<PopGroup> groups = new LinkedList<PopGroup>();
    
		int[][] usedCoords = new int[mColumns][mRows];
		for(int y = 0; y < mRows; y++)
		{
			for(int x = 0; x < mColumns; x++)
			{
				Object ball = mGrid.GetAt(x, y);
				if(ball != null)
				{
					int curType =  ((Ball)ball).GetType();
					
					if (curType <= 3) {
						// only check a ball if it's not part of another group
						if(usedCoords[x][y] != 1)
						{
							//mark as used
							usedCoords[x][y] = 1;
							
							// check in all directions
							PopGroup gHorizontal = FindGroupsSub(curType, x, y, 1, 0);
							PopGroup gVertical = FindGroupsSub(curType, x, y, 0, 1);
							PopGroup gDiagonalUp = FindGroupsSub(curType, x, y, 1, 1);
							PopGroup gDiagonalDown = FindGroupsSub(curType, x, y, 1, -1);
							
							if (gHorizontal.Size() >= 5) {
								groups.add(gHorizontal);
								for (GridCoord c: gHorizontal.InvolvedCells){
									usedCoords[c.X][c.Y] = 1;
								}
							}

							if (gVertical.Size() >= 5) {
								groups.add(gVertical);
								for (GridCoord c: gVertical.InvolvedCells){
									usedCoords[c.X][c.Y] = 1;
								}
							}
							
							if (gDiagonalUp.Size() >= 5) {
								groups.add(gDiagonalUp);
								for (GridCoord c: gDiagonalUp.InvolvedCells){
									usedCoords[c.X][c.Y] = 1;
								}
							}
							
							if (gDiagonalDown.Size() >= 5) {
								groups.add(gDiagonalDown);
								for (GridCoord c: gDiagonalDown.InvolvedCells){
									usedCoords[c.X][c.Y] = 1;
								}
							}
						}
					}
				}
			
			}
		}
		
		return groups;
	}

	private boolean BallTypeTest(int t1, int t2) {
		return t1 > 3 || t2 > 3 || t1 == t2;
	}

	/**
	 * Walks away from the start in both directions and stops at the border, an empty cell or a
	 * different plain type. The start cell is always included.
	 */
	private PopGroup FindGroupsSub(int type, int startX, int startY, int xIncr, int yIncr) {
		PopGroup group = new PopGroup(type);
		
		// get starting coords
		group.InvolvedCells.add(new GridCoord(startX, startY));
		// iterate between two directions
		for (int i=0; i < 2; i++) {
			int curX = startX, curY = startY;
			//keep increasing the coords in the given direction
			while ((curX+=xIncr) >= 0 && (curY+=yIncr) >= 0 && curX < mColumns && curY < mRows) {
				Object ball = mGrid.GetAt(curX, curY);
				// add cells as long as the object is not null and the object type matches
				if (ball != null && BallTypeTest(((Ball)ball).GetType(), type)) {
					// type 7 doubles the multiplier, type 8 quadruples it
					if (((Ball)ball).GetType() == 7) {
						group.Multiplier *= 2;
					}
					else if (((Ball)ball).GetType() == 8) {
						group.Multiplier *= 4;
					}					
					group.InvolvedCells.add(new GridCoord(curX, curY));					
				} else {
					// abort iteration, we've reached the end of the row
					break;
				}
			}
			// reverse increment values to iterate in opposite direction
			xIncr=-xIncr;
			yIncr=-yIncr;
		}
		return group;
	}

	
}
