/*
 * Main menu scene: builds a fixed list of buttons, forwards every touch down, move and up to each
 * of them, and maps a button that reports activation on release to a scene transition, an external
 * page, or the gold purchase request. The gold button and its glitter effect exist only if the
 * premium flag was unset at construction, so both fields are null otherwise. The start button
 * checks a saved-game flag in preferences and either asks whether to continue or starts a new
 * game. A feedback prompt is shown once, on the third app start.
 */
package de.dravelix.jumba.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import de.dravelix.jumba.ConfirmInterface;
import de.dravelix.jumba.PrefManager;
import de.dravelix.jumba.SceneBase;
import de.dravelix.jumba.SceneManager;
import de.dravelix.jumba.Scenes;
import de.dravelix.jumba.Sprite;
import de.dravelix.jumba.TextureManager;
import de.dravelix.jumba.util.FeedbackOpener;

import java.util.LinkedList;
import java.util.List;

public class MenuScene extends SceneBase
{
	/**
	 * Stored in InternalUpdate because the particle effect is advanced from InternalRender, which
	 * is given no time step.
	 */
	private float mLastDt = 0;
	/**
	 * Every touch loop visits all buttons in this order, which is also the draw order.
	 */
	private List<Button> mButtons = new LinkedList<Button>();
	Button mBtnStart;
	Button mBtnTutorial;
	Button mBtnHighscores;
	FullButton mBtnGold;
	ParticleEffect mParticleGlitter;
	Button mBtnSocialFacebook;
	Button mBtnSocialGoogle;
	Button mBtnSocialShare;
	Button mBtnSocialFeedback;
	
	TextField tField;
	String message;
	
	public MenuScene(SceneManager manager)
	{
		super(manager);
		
		mButtons.add(mBtnStart = new Button("BtnMenuStart", 240, 402, 407, 77));
		mButtons.add(mBtnTutorial = new Button("BtnMenuTutorial", 240, 292, 407, 77));
		mButtons.add(mBtnHighscores = new Button("BtnMenuHighscores", 240, 183, 407, 77));
		// Premium is read only here, so buying later does not remove the button from this
		// instance; the touch handler rechecks the flag for that reason.
		if(!PrefManager.GetPremiumFlag())
		{
			mButtons.add(mBtnGold = new FullButton("BtnGold", "BtnGoldActive", 240, 78, 407, 77));
			mParticleGlitter = new ParticleEffect();
	        mParticleGlitter.load(Gdx.files.internal("PSGlitter.p"), TextureManager.getTextureAtlas());
	        // Centred on the gold button at 240,78.
	        mParticleGlitter.setPosition(240, 78);
	        mParticleGlitter.start();
		}
		mButtons.add(mBtnSocialFacebook = new Button("BtnSocialFacebook", 49, 768, 74, 46));
		mButtons.add(mBtnSocialGoogle = new Button("BtnSocialGoogle", 134, 768, 74, 46));
		mButtons.add(mBtnSocialShare = new Button("BtnSocialShare", 347, 768, 74, 46));
		mButtons.add(mBtnSocialFeedback = new Button("BtnSocialFeedback", 430, 768, 74, 46));
		
		AddSprite(new Sprite(mSpriteBatch, "BGMenu", 240, 400, 480, 800));
	}

	@Override
	public void Reset() 
	{

	}

	@Override
	protected void InternalUpdate(float dt) 
	{
		mLastDt = dt;
	}
	
	@Override
	public void OnShown(Object params) 
	{
			// only present it once
		if ( PrefManager.sAppStarts == 3 && !PrefManager.sUserProvidedFeedback && !PrefManager.sAskedUserForFeedback)
		{
			PrefManager.sAskedUserForFeedback = true;
			PrefManager.SaveSettings();
			showConfirmDialogFeedback();
		}
	}

	@Override
	protected void InternalRender() 
	{
		for(Button b : mButtons)
			b.Render(mSpriteBatch);
		// Null when the premium flag was set at construction.
		if(mParticleGlitter != null)
			mParticleGlitter.draw(mSpriteBatch, mLastDt);
	}

	@Override
	public void InternalTouchDown(int x, int y) 
	{
		for(Button b : mButtons)
		{
			// The result is ignored; every button receives the press and only the one under the
			// finger arms itself.
			b.TouchDown(x, y);
		}
	}

	@Override
	public void InternalTouchUp(int x, int y) 
	{
		for(Button b : mButtons)
		{
			// TouchUp runs on every button, so each clears its pressed state even when another one
			// activates.
			if(b.TouchUp(x, y))
			{
				if(b == mBtnStart)
				{
					// check if there's a state
					// if not, start new game
					Preferences prefs = Gdx.app.getPreferences("jumba-preferences");
					// A missing key counts as false, which starts a new game directly.
					boolean hasState = prefs.getBoolean("GSHasState", false);
					
					if(hasState)
					{
						showConfirmDialogContinue();
					}
					else
					{
						// start new
						mManager.RequestTransition(Scenes.GameScene, null);
					}
				}
				else if(b == mBtnTutorial)
				{
					mManager.RequestTransition(Scenes.TutorialScene, null);
				}
				else if(b == mBtnHighscores)
				{
					mManager.RequestTransition(Scenes.ScoreScene, null);
				}
				else if(b == mBtnTutorial)
				{
					mManager.RequestTransition(Scenes.TutorialScene, null);
				}
				else if(b == mBtnSocialFacebook)
				{
					FeedbackOpener.OpenFacebook();
				}
				else if(b == mBtnSocialGoogle)
				{
					FeedbackOpener.OpenGooglePlus();
				}
				else if(b == mBtnSocialShare)
				{
					FeedbackOpener.OpenShare();
				}
				else if(b == mBtnSocialFeedback)
				{
					FeedbackOpener.OpenFeedback();
				}
				// check buy gold
				else if(b == mBtnGold)
				{
					// Rechecked because the gold button can still exist after premium was granted.
					if(!PrefManager.GetPremiumFlag())
						mManager.getRequestHandler().buyGoldMode();
				}
			}
		}
	}

	@Override
	public void InternalTouchMoved(int x, int y) 
	{
		for(Button b : mButtons)
			b.TouchMove(x, y);
	}
	
    @Override
    public void BackButton()
    {
    	// Back on the main menu ends the process.
    	System.exit(0);
    }

	private void showConfirmDialogFeedback() {
		// The platform request handler shows the dialog; yes opens the feedback page, no does
		// nothing.
		mManager.getRequestHandler().confirmFeedback(new ConfirmInterface() 
		{
			@Override
			public void yes(){
				FeedbackOpener.OpenFeedback();
			}

			@Override
			public void no() {}
		});
	}

	private void showConfirmDialogContinue() 
	{
		// Both answers lead to GameScene; no first clears GSHasState and flushes it, while yes
		// leaves the flag set.
		mManager.getRequestHandler().confirmContinueGame(new ConfirmInterface() 
		{
			@Override
			public void yes(){
				mManager.RequestTransition(Scenes.GameScene, null);
			}

			@Override
			public void no() {
				// clear state, start new game
				Preferences prefs = Gdx.app.getPreferences("jumba-preferences");
				prefs.putBoolean("GSHasState", false);
				prefs.flush();
				
				mManager.RequestTransition(Scenes.GameScene, null);
			}
		});
	}
}
