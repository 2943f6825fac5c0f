package de.dravelix.jumba;

/**
 * Mutable static shared by every scene, with no synchronization.
 */
public class Globals {
	//this is the scaled ball size
	public static int BallSize=60;
	
}
