package de.dravelix.jumba.effects;

public interface IEffect {
	void 	Update(float dt); 				//	The effect update method, in example animations 
	/**
	 * This is checked after each Update; true makes FXMan drop the effect.
	 */
	boolean	IsOver();						//	Should return when the effect is over and will be deleted then
	void	Render();						//  The effect rendering method
}
