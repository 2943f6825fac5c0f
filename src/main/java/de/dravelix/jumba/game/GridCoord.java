package de.dravelix.jumba.game;

/**
 * Compare checks both fields. equals() is not overridden, so collections match by identity.
 */
public class GridCoord {
	public GridCoord(int x, int y) {
		X = x;
		Y = y;
	}

	public GridCoord(GridCoord c) {
		X = c.X;
		Y = c.Y;
	}

	public int X;
	public int Y;

	/**
	 * returns true if the passed coordinate equals this one
	 */
	public boolean Compare(GridCoord c) {
		return ((X == c.X) && (Y == c.Y));
	}

}
