/*
 * Toggle variant of Button that flips its checked state at the moment of touch-down and ignores
 * moves and releases.
 */
package de.dravelix.jumba.menus;

import de.dravelix.jumba.audio.ESound;
import de.dravelix.jumba.audio.SoundMan;

public class CheckButton extends Button 
{
	boolean mChecked = false;
	
	public CheckButton(String image, int x, int y, int width, int height) 
	{
		super(image, x, y, width, height);
	}
	
	public void setChecked(boolean checked)
	{
		mChecked = checked;
		// Visibility is the inverse of the check, so Render draws the texture only while
		// unchecked.
		mVisible = !mChecked;
	}
	
	public boolean getChecked()
	{
		return mChecked;
	}

	@Override
	public boolean TouchDown(int x, int y) 
	{
		boolean result = true;
		if ( HitTest(x, y) && mEnabled ) {
			setChecked(!mChecked);
			SoundMan.getInstance().PlaySound(ESound.Click1);
		}
		else {
			result = false;
		}

		return result;
	}

	@Override
	public void TouchMove(int x, int y) {
	}

	@Override
	public boolean TouchUp(int x, int y) {
		// Always false, so a scene never treats a release as activating this button.
		return false;
	}

}
