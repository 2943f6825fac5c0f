/*
 * Receives touch down, up and move events in virtual coordinates, y upward.
 */
package de.dravelix.jumba;

public interface TouchListener {
	
	public void TouchDown(int x,int y);
	public void TouchUp(int x,int y);
	public void TouchMoved(int x,int y);
	
}
