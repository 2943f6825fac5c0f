package de.dravelix.jumba.game;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Simple path finding implementation
 */
public class Pathfinder {
	/**
	 * Finds the shortest path from a start cell to a destination by
	 * using a grid algorithm (Basic Wavefront Algorithm).
	 *
	 * @param originalMap - two dimensional array, each element null if the cell is free,
	 *                    anything else is blocked.
	 * @param width       - number of columns
	 * @param height      - number of rows
	 * @param start       - start cell
	 * @param end         - destination cell
	 * @return -  shortest path as a list of cells including start and endpoints, begins with start,
	 * or null if no path can be constructed, start equals end or end is occupied
	 */

	public static List<GridCoord> FindPath(Object[][] originalMap, int width, int height, GridCoord start, GridCoord end) {
		// Returns null when start equals end or end is occupied. An occupied start is allowed,
		// because it is overwritten with 0 below.
		if (start.Compare(end) || (originalMap[end.X][end.Y] != null)) {
			return null;
		}

		//----- copy map and replace contents
		int[][] map = new int[width][height];
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				if (originalMap[x][y] == null) {
					map[x][y] = 999;        //free
				} else {
					map[x][y] = 1000;        //blocked or marked
				}
			}
		}
		// Seed distance for the start cell.
		map[start.X][start.Y] = 0;


		//----- dynamic part
		boolean changed = true;
		// Relaxes the whole map until a pass changes nothing. It needs about one pass per step of
		// the longest path, and each pass visits every cell.
		while( changed ){
			changed = UpdateCells(map, width, height);
		}

		//--------------
		return ComputeResult(map, width, height, start, end);
	}

	/**
	 * returns null or list of path coordinates
	 *
	 * @return - path as LinkedList or null
	 */
	private static List<GridCoord> ComputeResult(int[][] map, int width, int height, GridCoord start, GridCoord end) {
		//--- did we reach the end?
		if (map[end.X][end.Y] < 999) {
			List<GridCoord> result = new LinkedList<GridCoord>();

			GridCoord lastCoord = end;
			// Walks back from end. A reached cell always has a neighbour exactly one smaller, so
			// this ends at start.
			while (lastCoord.Compare(start) == false) {
				result.add(lastCoord);
				lastCoord = FindSmallestNeighbour(map, width, height, lastCoord);
			}

			result.add(start);

			Collections.reverse(result);
			return result;
		}

		return null;
	}

	/**
	 * given a cordinate, returns the coord with the smallest integer value of all of its neighbours
	 *
	 * @param map, width, height, my - my coord
	 * @return - new coord of smallest neighbour
	 */
	private static GridCoord FindSmallestNeighbour(int[][] map, int width, int height, GridCoord my) {
		// Neighbours off the grid count as blocked. On ties the order is top, bottom, left, right.
		final int pathvalue = 1000;
		int topval = pathvalue;
		int bottomval = pathvalue;
		int leftval = pathvalue;
		int rightval = pathvalue;
		if (my.Y > 0) {
			topval = map[my.X][my.Y - 1];
		}
		if (my.Y < height - 1) {
			bottomval = map[my.X][my.Y + 1];
		}
		if (my.X > 0) {
			leftval = map[my.X - 1][my.Y];
		}
		if (my.X < width - 1) {
			rightval = map[my.X + 1][my.Y];
		}

		// now we have all the values we want.
		if ((topval <= bottomval) && (topval <= leftval) && (topval <= rightval)) {
			return new GridCoord(my.X, my.Y - 1);
		}
		if ((bottomval <= topval) && (bottomval <= leftval) && (bottomval <= rightval)) {
			return new GridCoord(my.X, my.Y + 1);
		}
		if ((leftval <= bottomval) && (leftval <= topval) && (leftval <= rightval)) {
			return new GridCoord(my.X - 1, my.Y);
		}
		return new GridCoord(my.X + 1, my.Y);
	}

	private static boolean UpdateCells(int[][] map, int width, int height) {
		boolean changed = false;
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				changed |= UpdateCell(map, width, height, new GridCoord(x, y));
			}
		}

		return changed;
	}

	/**
	 * updates a cell and its neighbours if needed
	 *
	 * @return - returns true if any modifications have made
	 */
	private static boolean UpdateCell(int[][] map, int width, int height, GridCoord my) {
		// only operate if not blocked
		if (map[my.X][my.Y] == 1000) {
			return false;
		}

		int nval;
		boolean changed = false;
		if (my.Y > 0) {
			nval = map[my.X][my.Y - 1];
			// Takes neighbour + 1 if that is smaller. For example, a neighbour at 3 sets this cell
			// to 4.
			if (map[my.X][my.Y] > nval + 1) {
				map[my.X][my.Y] = nval + 1;
				changed = true;
			}
		}
		if (my.Y < height - 1) {
			nval = map[my.X][my.Y + 1];
			if (map[my.X][my.Y] > nval + 1) {
				map[my.X][my.Y] = nval + 1;
				changed = true;
			}
		}
		if (my.X > 0) {
			nval = map[my.X - 1][my.Y];
			if (map[my.X][my.Y] > nval + 1) {
				map[my.X][my.Y] = nval + 1;
				changed = true;
			}
		}
		if (my.X < width - 1) {
			nval = map[my.X + 1][my.Y];
			if (map[my.X][my.Y] > nval + 1) {
				map[my.X][my.Y] = nval + 1;
				changed = true;
			}
		}

		return changed;
	}
}
