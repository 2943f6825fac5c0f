/*
 * Platform services the game calls: buyGoldMode, ad visibility, and confirmation prompts that
 * answer through ConfirmInterface.
 */
package de.dravelix.jumba;

public interface RequestHandler {

	public void buyGoldMode();
	public void showAds(boolean show);
	public void confirmContinueGame( ConfirmInterface callBack);
	public void confirmFeedback(ConfirmInterface callBack);
	public void confirmQuit(ConfirmInterface callBack);	

}
