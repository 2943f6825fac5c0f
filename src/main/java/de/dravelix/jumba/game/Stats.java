package de.dravelix.jumba.game;

/**
 * Stats - moves, score and combo state of the running game
 * 
 */
public class Stats 
{	
	public Stats()
	{
		// Field initializers run before this body, so Reset replaces the 25/36/4321 values and a
		// new Stats always starts at zero.
		Reset();
	}
	
	public int GoodMoves = 25; 
	public int BadMoves = 36; 
	public int Score = 4321; 
	public float DisplayScore;
	public int LastMoveScore;
	
	public int ComboCounter;
	
	public void Reset()
	{
		ComboCounter = 1;
		GoodMoves = 0;
		BadMoves = 0;
		
		Score = 0;
		DisplayScore = 0;
		LastMoveScore = 0;
	}

	public void Update(float dt)
	{
		if(DisplayScore < Score)
		{
			// The shown score counts up at 50 points per second and is clamped at Score, e.g. 0.5
			// s closes 25 points; it never counts down.
			DisplayScore += 50 * dt;
			if(DisplayScore > Score)
				DisplayScore = Score;
		}
	}

	public int NumBallsToSpawn()
	{
		// number of balls that will be spawned next round
		if(BadMoves > 20)
			return 3;
		else 
			return 2;
	}
	
	public int GetLevel()
	{
		// The level rises every 20 moves: 0-19 moves is level 1, and 20-39 is level 2.
		return (BadMoves + GoodMoves) / 20 + 1;
	}
	
	public int GetMoves()
	{
		return BadMoves + GoodMoves;
	}
	
	public int GetStars()
	{
		// One star per 200 points, capped at 5: 999 gives 4, and 1000 or more gives 5.
		return Math.min(Score / 200, 5);
	}
}
