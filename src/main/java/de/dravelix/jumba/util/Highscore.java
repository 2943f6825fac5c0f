/*
 * A plain record of one leaderboard entry, holding the player's name, score and the day, month and
 * year it was set.
 */
package de.dravelix.jumba.util;

public class Highscore
{
	public int score;
	public String name;
	public int day;
	public int month;
	public int year;
	
	public Highscore(String name, int score, int day, int month, int year)
	{
		this.name  = name;
		this.score = score;
		this.day   = day;
		this.month = month;
		this.year  = year;
	}
	
	/**
	 * Formats as "score, name  (day.month.year)", with no zero padding.
	 */
	public String ToString()
	{
		return score + ", " + name + "  (" + day + "." + month + "." + year + ")";
	}
}
