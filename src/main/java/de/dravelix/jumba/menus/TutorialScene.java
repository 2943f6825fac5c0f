/*
 * Three-page tutorial that slides page sprites horizontally. Each page has a StateChanger holding
 * its x position for pages 1, 2 and 3. Moving to page n sends all three changers to state n-1
 * together; InternalUpdate advances them and InternalRender copies their current values onto the
 * sprites. Next on the last page or Back on the first returns to the menu.
 */
package de.dravelix.jumba.menus;

import de.dravelix.jumba.SceneBase;
import de.dravelix.jumba.SceneManager;
import de.dravelix.jumba.Scenes;
import de.dravelix.jumba.Sprite;
import de.dravelix.jumba.util.StateChanger;

import java.util.LinkedList;
import java.util.List;

public class TutorialScene extends SceneBase
{
	/**
	 * 1-based page number; the changer state index is always mCurPage-1, from 0 to 2.
	 */
	int mCurPage = 1;
	
	private List<Button> mButtons = new LinkedList<Button>();
	Button mBtnNext;
	Button mBtnBack;
	
	Sprite mBackground;
	
	Sprite mPage1;
	Sprite mPage2;
	Sprite mPage3;
	
	Sprite mPageNumber1;
	Sprite mPageNumber2;
	Sprite mPageNumber3;
	
	StateChanger mSCPage1;
	StateChanger mSCPage2;
	StateChanger mSCPage3;
	
	public TutorialScene(SceneManager manager)
	{
		super(manager);
		
		mButtons.add(mBtnNext = new Button("BtnTutorialNext", 387, 51, 172, 71));
		mButtons.add(mBtnBack = new Button("BtnTutorialBack", 95, 51, 172, 71));

		mBackground = new Sprite(mSpriteBatch, "BGTutorial", 240, 400, 480, 800);
		
		mPage1 = new Sprite(mSpriteBatch, "TutorialContent1", 240, 450, 454, 603);
		mPage2 = new Sprite(mSpriteBatch, "TutorialContent2", 240, 450, 454, 603);
		mPage3 = new Sprite(mSpriteBatch, "TutorialContent3", 240, 450, 454, 603);
		
		mPageNumber1 = new Sprite(mSpriteBatch, "TutorialNumbers1", 244, 50, 106, 65);
		mPageNumber2 = new Sprite(mSpriteBatch, "TutorialNumbers2", 244, 50, 106, 65);
		mPageNumber3 = new Sprite(mSpriteBatch, "TutorialNumbers3", 244, 50, 106, 65);
		
		// Positions differ by 480, so in each state exactly one page sits at the centre x 240: in
		// state 1, page 1 is at -240, page 2 at 240 and page 3 at 720.
		mSCPage1 = new StateChanger(0.3f);
		mSCPage1.AddState(240);
		mSCPage1.AddState(-240);
		mSCPage1.AddState(-720);
		
		mSCPage2 = new StateChanger(0.3f);
		mSCPage2.AddState(720);
		mSCPage2.AddState(240);
		mSCPage2.AddState(-240);
		
		mSCPage3 = new StateChanger(0.3f);
		mSCPage3.AddState(1200);
		mSCPage3.AddState(720);
		mSCPage3.AddState(240);
	}

	@Override
	public void Reset()
	{
		mCurPage = 1;
		
		// Returns all three pages to the layout of page 1.
		mSCPage1.GoToState(0);
		mSCPage2.GoToState(0);
		mSCPage3.GoToState(0);
	}

	@Override
	protected void InternalUpdate(float dt) 
	{
		mSCPage1.Update(dt);
		mSCPage2.Update(dt);
		mSCPage3.Update(dt);
	}
	
	@Override
	public void OnShown(Object params)
	{

	}

	@Override
	protected void InternalRender() 
	{
		mBackground.Render();
		
		// X is overwritten every frame from the changers, so the sprites' own positions never
		// drive the slide.
		mPage1.getPosition().x = mSCPage1.GetCurValue();
		mPage2.getPosition().x = mSCPage2.GetCurValue();
		mPage3.getPosition().x = mSCPage3.GetCurValue();
		
		mPage1.Render();
		mPage2.Render();
		mPage3.Render();
		
		// Only the number sprite of the current page is drawn.
		if(mCurPage == 1)
			mPageNumber1.Render();
		else if(mCurPage == 2)
			mPageNumber2.Render();
		else if(mCurPage == 3)
			mPageNumber3.Render();
		
		for(Button b : mButtons)
			b.Render(mSpriteBatch);
	}

	@Override
	public void InternalTouchDown(int x, int y) 
	{
		for(Button b : mButtons)
		{
			b.TouchDown(x, y);
		}
	}

	@Override
	public void InternalTouchUp(int x, int y) 
	{
		for(Button b : mButtons)
		{
			if(b.TouchUp(x, y))
			{
				if(b == mBtnBack)
					Backward();
				else if(b == mBtnNext)
					Forward();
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
		mManager.RequestTransition(Scenes.MenuScene, null);
	}
	
	private void Forward()
	{
		// leaving the last page returns to the menu
		if(mCurPage == 3)
		{
			mManager.RequestTransition(Scenes.MenuScene, null);
			return;
		}
		
		mCurPage++;
		
		mSCPage1.GoToState(mCurPage - 1);
		mSCPage2.GoToState(mCurPage - 1);
		mSCPage3.GoToState(mCurPage - 1);
	}
	
	private void Backward()
	{
		// going back from the first page returns to the menu
		if(mCurPage == 1)
		{
			mManager.RequestTransition(Scenes.MenuScene, null);
			return;
		}
		
		mCurPage--;
		
		mSCPage1.GoToState(mCurPage - 1);
		mSCPage2.GoToState(mCurPage - 1);
		mSCPage3.GoToState(mCurPage - 1);
	}
}
