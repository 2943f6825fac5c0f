/*
 * Answer callback that the confirm prompts requested through RequestHandler report back to.
 */
package de.dravelix.jumba;

public interface ConfirmInterface {
	public void no();
	public void yes();

}
