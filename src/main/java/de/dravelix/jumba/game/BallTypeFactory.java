package de.dravelix.jumba.game;

import java.util.Random;

/** Helper class to create new balls, which will return a random ball or a special ball.
 */
public class BallTypeFactory {

	/**
	 * One ball in five is special.
	 */
	static float sSpecialBallProbability=0.2f;
	static float[] sSpecialTypeProbs = {
		0.5f,
		0.1f,
		0.15f,
		0.15f,
		0.1f};
	
	/** Returns a random ball type
	 * 
	 * @return ball type
	 */
	public static int GetType() {
 
		Random r = new Random();

		float roll = r.nextFloat();
		if (roll <= sSpecialBallProbability) {
			float specialRoll = r.nextFloat();
			
			float val = 0;
			// Cumulative probabilities pick the type: a roll of 0.55 passes 0.5 and stops at 0.6,
			// giving type 5. Type 4 comes up 0.2 × 0.5 = 10% of all draws.
			for (int i=4;i<10;i++) {
				val +=sSpecialTypeProbs[i-4];
				if (specialRoll <= val) {
					return i;
				}
			}
			return 9;
			
		} else {
			return r.nextInt(4);
		}
	}
}
