/*
 * Targets for SceneManager.RequestTransition, each matched to the scene class of that name.
 */
package de.dravelix.jumba;

public enum Scenes {
	MenuScene, GameScene, ScoreScene, TutorialScene
}
