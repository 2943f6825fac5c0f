package de.dravelix.jumba.game;

import java.util.LinkedList;
import java.util.List;

/**
 * Fixed-size grid indexed [column][row], where null means an empty cell. Indices are not checked,
 * so an out-of-range index throws ArrayIndexOutOfBoundsException.
 */
public class Grid {
	private Object[][] mCells;
	private int mNumRows;
	private int mNumColumns;

	public Grid(int numColumns, int numRows) {
		mNumRows = numRows;
		mNumColumns = numColumns;
		mCells = new Object[mNumColumns][mNumRows];
	}

	public int NumRows() {
		return mNumRows;
	}

	public int NumColumns() {
		return mNumColumns;
	}

	/**
	 * col must be in [0, NumColumns()) and row in [0, NumRows()).
	 */
	public Object GetAt(int col, int row) {
		return mCells[col][row];
	}

	public void SetAt(int col, int row, Object object) {
		mCells[col][row] = object;
	}

	/** Sets all cells to NULL. */
	public void Clear() {
		for (int x = 0; x < mNumColumns; ++x) {
			for (int y = 0; y < mNumRows; ++y) {
				mCells[x][y] = null;
			}
		}
	}

	/**
	 * Returns the number of nonvacant cells.
	 *
	 * @return - the number of occupied cells, [0..n]
	 */
	public int GetNumOccupiedCells() {
		int occupiedCells = 0;
		for (int x = 0; x < mNumColumns; ++x) {
			for (int y = 0; y < mNumRows; ++y) {
				if (mCells[x][y] != null) {
					occupiedCells++;
				}
			}
		}
		return occupiedCells;
	}

	/**
	 * scan for an object matching the one passed, and return its coords if found
	 *
	 * @param o -the object to find its coordinates.
	 * @return - the coordinate of the object. If it cannot be found, returns null.
	 */
	public GridCoord GetObjectCoords(Object o) {
		for (int x = 0; x < mNumColumns; ++x) {
			for (int y = 0; y < mNumRows; ++y) {
				// Matches by identity (==), not equals(). The first match is returned, scanning
				// column by column.
				if (mCells[x][y] == o) {
					return new GridCoord(x, y);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the number of free cells.
	 *
	 * @return - the number of free cells [0..n]
	 */
	public int GetNumFreeCells() {
		// For example, 8 columns by 10 rows with 5 occupied cells gives 75.
		return mNumRows * mNumColumns - GetNumOccupiedCells();
	}

	/**
	 * returns a list of all free cells. the returned coords can be used to add objects.
	 *
	 * @return - list of GridCoords free
	 */
	public List<GridCoord> GetFreeCells() {
		// A new list is built on every call, ordered column by column.
		List<GridCoord> freeCells = new LinkedList<GridCoord>();
		for (int x = 0; x < mNumColumns; ++x) {
			for (int y = 0; y < mNumRows; ++y) {
				if (mCells[x][y] == null) {
					freeCells.add(new GridCoord(x, y));
				}
			}
		}

		return freeCells;
	}

	/**
	 * returns a list of all occupied cells. the returned coords can be used to manipulate objects.
	 *
	 * @return - list of GridCoords occupied
	 */
	public List<GridCoord> GetOccupiedCells() {
		List<GridCoord> occupiedCells = new LinkedList<GridCoord>();
		for (int x = 0; x < mNumColumns; ++x) {
			for (int y = 0; y < mNumRows; ++y) {
				if (mCells[x][y] != null) {
					occupiedCells.add(new GridCoord(x, y));
				}
			}
		}
		return occupiedCells;
	}

	/**
	 * returns a list of all objects , if any
	 *
	 * @return - list of objects
	 */
	public List<Object> GetObjects() {
		List<Object> objects = new LinkedList<Object>();

		for (int x = 0; x < mNumColumns; ++x) {
			for (int y = 0; y < mNumRows; ++y) {
				if (mCells[x][y] != null) {
					objects.add(mCells[x][y]);
				}
			}
		}
		return objects;
	}

	/**
	 * Searches for a path between src and dest.
	 *
	 * @param src  - cordinate of source to traverse
	 * @param dest - coordinate of destination
	 * @return - shortest path a list of coords or null if no path could be found
	 */
	public List<GridCoord> DoAStar(GridCoord src, GridCoord dest) {
		// The cell array is passed as is. Pathfinder only reads it and builds its own int map. The
		// start cell may be occupied.
		return Pathfinder.FindPath(mCells, mNumColumns, mNumRows, src, dest);
	}

}
