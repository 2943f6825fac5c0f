/*
 * Names each sound effect; SoundMan loads one sound per constant.
 */
package de.dravelix.jumba.audio;

/*
 *		Possible Sounds
 */
public enum ESound {
	Click1,
	Click2,
	SpawnBalls,
	GameOver,
	BallStop,
	Wush,
	Pop1,
	Pop2,
	Pop3
}
