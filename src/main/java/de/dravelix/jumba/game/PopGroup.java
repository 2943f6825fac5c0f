package de.dravelix.jumba.game;

import java.util.LinkedList;
import java.util.List;

/**
 * Cells of one Type grouped together. Size() counts InvolvedCells.
 */
public class PopGroup {

	public int Type;                                    // Type of the cell

	public List<GridCoord> InvolvedCells;                    // all Cell coords involved

	public int Multiplier;                                // a multiplier
	private int Size = 0;

	public PopGroup(int type) {
		Type = type;
		// The group starts unscaled, with a multiplier of 1.
		Multiplier = 1;
		InvolvedCells = new LinkedList<GridCoord>();
	}

	/**
	 * returns number of involved cells of this group
	 */
	public int Size() {
		return InvolvedCells.size();
	}
}
