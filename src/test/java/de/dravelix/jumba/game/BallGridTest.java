/*
 * Tests the board rules in BallGrid, Pathfinder and Stats. Most tests set a board with Board's
 * column, row and type triples, then drag one ball into place through GameTestBase and let 60
 * frames run. They then compare the board string, where cell (c, r) is index c×10+r, and the
 * stats.
 */
package de.dravelix.jumba.game;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.List;

import de.dravelix.jumba.GameTestBase;

/** The board's rules, played through the game screen's own grid. */
public class BallGridTest extends GameTestBase {

	@Test
	public void PathsAreShortestAndOnlyThroughFreeCells() {
		// The map is 8 columns by 10 rows, and null cells are free. From (0,0) to (3,4) takes 3+4
		// = 7 unit steps, so the path has 8 cells.
		Object[][] map = new Object[8][10];
		GridCoord start = new GridCoord(0, 0);
		List<GridCoord> path = Pathfinder.FindPath(map, 8, 10, start, new GridCoord(3, 4));
		assertEquals(8, path.size());
		assertTrue(path.get(0).Compare(start));
		assertTrue(path.get(7).Compare(new GridCoord(3, 4)));
		for (int i = 1; i < path.size(); i++)
			assertEquals(1, Math.abs(path.get(i).X - path.get(i - 1).X) + Math.abs(path.get(i).Y - path.get(i - 1).Y));

		// Walls on (6,9) and (7,8) shut in the corner (7,9), and a walled target is unreachable
		// too. Walls on (0,1) and (1,0) box in the start.
		map[6][9] = map[7][8] = "wall";
		assertNull(Pathfinder.FindPath(map, 8, 10, start, new GridCoord(7, 9)));
		assertNull(Pathfinder.FindPath(map, 8, 10, start, new GridCoord(6, 9)));
		map[0][1] = map[1][0] = "wall";
		assertNull(Pathfinder.FindPath(map, 8, 10, start, new GridCoord(3, 4)));
	}

	@Test
	public void LinesOfFivePopInFourDirections() {
		BallGrid grid = NewGame();
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : directions) {
			// The down-diagonal starts at row 5, so rows 5, 4, 3, 2 and 1 stay on the board.
			int r = d[1] < 0 ? 5 : 0;
			// Four type-1 balls lie along the direction, and a fifth parked at (7,9) is dragged
			// into the fifth cell.
			grid.SetFromString(Board(0, r, 1, d[0], r + d[1], 1, 2 * d[0], r + 2 * d[1], 1, 3 * d[0], r + 3 * d[1], 1, 7, 9, 1));
			grid.mStats.Reset();
			Drag(7, 9, 4 * d[0], r + 4 * d[1]);
			assertEquals(Board(), grid.GetAsString());
			assertEquals(5, grid.mStats.Score);
		}
	}

	@Test
	public void SpecialsMatchCratesMultiplyAndCombosCount() {
		BallGrid grid = NewGame();
		// In a row of type 0, the type-4 ball clears with the line, while the type-5 ball at (3,0)
		// stays and becomes type 6.
		grid.SetFromString(Board(0, 0, 0, 1, 0, 4, 2, 0, 0, 3, 0, 5, 7, 9, 0));
		Drag(7, 9, 4, 0);
		assertEquals(Board(3, 0, 6), grid.GetAsString());
		assertEquals(5, grid.mStats.Score);
		assertEquals(2, grid.mStats.ComboCounter);

		// The score carries 5 over from the first move and adds 5 × 2 × 8 = 80, the 2 being the
		// combo reached by the first move. The combo then rises to 3.
		grid.SetFromString(Board(0, 0, 2, 1, 0, 7, 2, 0, 2, 3, 0, 8, 7, 9, 2));
		Drag(7, 9, 4, 0);
		assertEquals(Board(), grid.GetAsString());
		assertEquals(5 + 5 * 2 * 8, grid.mStats.Score);
		assertEquals(40 * 2, grid.mStats.LastMoveScore);
		assertEquals(3, grid.mStats.ComboCounter);
	}

	@Test
	public void MovesWithoutPopsSpawnTwoThenThreeAndResetTheCombo() {
		BallGrid grid = NewGame();
		// No line forms, so 1 + 2 spawned = 3 balls, the combo drops to 1 and one bad move is
		// counted. With 21 bad moves three spawn, giving 4.
		grid.SetFromString(Board(0, 0, 0));
		grid.mStats.ComboCounter = 3;
		Drag(0, 0, 5, 5);
		assertEquals(3, Balls(grid));
		assertEquals(1, grid.mStats.ComboCounter);
		assertEquals(1, grid.mStats.BadMoves);
		grid.mStats.BadMoves = 21;
		grid.SetFromString(Board(0, 0, 0));
		Drag(0, 0, 5, 5);
		assertEquals(4, Balls(grid));
	}

	@Test
	public void StonesStayPutOtherBallsMove() {
		BallGrid grid = NewGame();
		// The balls of types 5 and 6 do not move and the board is unchanged, while the type-7 ball
		// reaches (2,5), index 25.
		String board = Board(0, 0, 5, 1, 0, 6, 2, 0, 7, 3, 0, 4);
		grid.SetFromString(board);
		Drag(0, 0, 0, 5);
		Drag(1, 0, 1, 5);
		assertEquals(board, grid.GetAsString());
		Drag(2, 0, 2, 5);
		assertEquals('7', grid.GetAsString().charAt(25));
	}

	@Test
	public void BoardStringRoundTrips() {
		BallGrid grid = NewGame();
		// Types 0 to 8 all survive the round trip; (0,9) holds type 8.
		String board = Board(0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 0, 9, 8);
		grid.SetFromString(board);
		assertEquals(board, grid.GetAsString());
	}

	@Test
	public void StatsGiveLevelStarsAndSpawnCount() {
		Stats stats = new Stats();
		assertEquals(0, stats.Score);
		// 19 moves give level 1 and the 20th gives level 2. Spawns are 2 up to 20 bad moves and 3
		// at 21. Stars start at 200 points and reach 5 at 5000, and one second of Update brings
		// the display to 50.
		stats.BadMoves = 19;
		assertEquals(1, stats.GetLevel());
		stats.GoodMoves = 1;
		assertEquals(2, stats.GetLevel());
		assertEquals(2, stats.NumBallsToSpawn());
		stats.BadMoves = 21;
		assertEquals(3, stats.NumBallsToSpawn());
		stats.Score = 199;
		assertEquals(0, stats.GetStars());
		stats.Score = 200;
		assertEquals(1, stats.GetStars());
		stats.Score = 5000;
		assertEquals(5, stats.GetStars());
		stats.Update(1);
		assertEquals(50, stats.DisplayScore, 0.01);
	}
}
