package de.dravelix.jumba.menus;

/**
 * ScoreSceneParams - parameters passed to the ScoreScene 
 * 
 */
public class ScoreSceneParams 
{
	/**
	 * Score to submit; passing this object makes ScoreScene ask for a name first.
	 */
	public int Score;
}
