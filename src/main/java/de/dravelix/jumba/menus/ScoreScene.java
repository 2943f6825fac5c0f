/*
 * Highscore scene that shows one of four downloaded lists (all time, day, week, month), chosen
 * with buttons, under a darkened please-wait overlay until data arrives. OnShown only stores the
 * parameters and rearms a frame counter; the work starts from InternalRender after more than ten
 * frames, so the overlay is on screen before the blocking network calls. When shown with
 * ScoreSceneParams it first asks for a name through the on-screen text input, saves it, submits
 * the score and then fetches the lists; otherwise it fetches at once.
 */
package de.dravelix.jumba.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import de.dravelix.jumba.PrefManager;
import de.dravelix.jumba.SceneBase;
import de.dravelix.jumba.SceneManager;
import de.dravelix.jumba.Scenes;
import de.dravelix.jumba.Sprite;
import de.dravelix.jumba.TextureManager;
import de.dravelix.jumba.util.Highscore;
import de.dravelix.jumba.util.NetUtil;
import de.dravelix.jumba.util.TextDrawer;

import java.util.LinkedList;
import java.util.List;

public class ScoreScene extends SceneBase
{
	/**
	 * Frames rendered since OnShown, compared against 10 to delay loading.
	 */
	private long mRenderCtr;
	/**
	 * Lets the name entry or the load start only once per showing.
	 */
	private boolean hasPerformedUpdate;
	/**
	 * Cleared only when the all-time list is non-empty, so an empty result or a failed fetch
	 * leaves the overlay up.
	 */
	private boolean mWaitingForScores = true;
	TextDrawer mTextDrawer = new TextDrawer();
	
	List<Highscore> mHighscoresAllTimes;
	List<Highscore> mHighscoresDay;
	List<Highscore> mHighscoresWeek;
	List<Highscore> mHighscoresMonth;
	
	/**
	 * List currently drawn; null until the first successful fetch, then one of the four lists.
	 */
	List<Highscore> mCurHsList;
	
	private Object mParams;
	private List<Button> mButtons = new LinkedList<Button>();
	Button mBtnBack;
	Button mBtnToday;
	Button mBtnWeek;
	Button mBtnMonth;
	Button mBtnAllTimes;
	private TextureAtlas.AtlasRegion mBlackTex;
	private TextureAtlas.AtlasRegion mPleaseWaitTex;
	String mEnteredUsername;
	/**
	 * Score taken from the parameters and submitted with the entered name.
	 */
	int mScore;
	
	public ScoreScene(SceneManager manager)
	{
		super(manager);
		
		mButtons.add(mBtnBack = new Button("BtnHSBack", 356, 764, 233, 57));
		mButtons.add(mBtnToday = new Button("BtnHSDay", 120, 100, 233, 57));
		mButtons.add(mBtnWeek = new Button("BtnHSWeek", 358, 100, 233, 57));
		mButtons.add(mBtnMonth = new Button("BtnHSMonth", 120, 36, 233, 57));
		mButtons.add(mBtnAllTimes = new Button("BtnHSAllTimes", 358, 36, 233, 57));
		
		AddSprite(new Sprite(mSpriteBatch, "BGHighscores", 240, 400, 480, 800));
		
		mBlackTex = TextureManager.CreateTexture("ScreenDarken");
		mPleaseWaitTex = TextureManager.CreateTexture("PleaseWait");
	}

	@Override
	public void Reset()
	{

	}

	@Override
	protected void InternalUpdate(float dt)
	{

	}

	@Override
	public void OnShown(Object params)
	{
		// Reset on every showing, so the overlay returns even if lists from an earlier visit are
		// still held.
		mWaitingForScores = true;

		mParams = params;
		mRenderCtr = 0;
		hasPerformedUpdate = false;
	}

	private boolean GetHighscoreLists()
	{
		boolean result = false;
		try
		{
			// The calls run in sequence; if one throws, the method returns false, and the lists
			// not yet reached, as well as mCurHsList, keep their previous values.
			mHighscoresAllTimes = NetUtil.getHighscoresAllTime();
			mHighscoresDay = NetUtil.getHighscoresDay();
			mHighscoresWeek = NetUtil.getHighscoresWeek();
			mHighscoresMonth = NetUtil.getHighscoresMonth();

			// Each successful load switches the view back to all time.
			mCurHsList = mHighscoresAllTimes;
			
			if(mHighscoresAllTimes.size() > 0)
				mWaitingForScores = false;
			
			result = true;
		}
		catch(Exception e)
		{
		}
		
		return result;
	}

	@Override
	protected void InternalRender()
	{
		for(Button b : mButtons)
			b.Render(mSpriteBatch);

		// draw highscores
		if(mCurHsList != null)
		{
			// Rows start at y 627 and step down by 38, so the tenth row sits at 627-9*38=285.
			int ypos = 627;
			for(Highscore hs : mCurHsList)
			{
				// Parts are joined without padding, so a month of 3 appears as -3-, not -03-.
				String date = hs.year + "-" + hs.month + "-" + hs.day;
				mTextDrawer.DrawText(mSpriteBatch, hs.score + "", 50, ypos, 0.6f);
				mTextDrawer.DrawText(mSpriteBatch, hs.name, 150, ypos, 0.6f);
				mTextDrawer.DrawText(mSpriteBatch, date, 300, ypos, 0.6f);
				ypos -= 38;
			}
		}
		
		// someone is waiting
		if(mWaitingForScores)
		{
			// Alpha 0.6 tints both textures; the colour is restored afterwards so later draws are
			// opaque.
			mSpriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.6f);
			mSpriteBatch.draw(mBlackTex, 0, 0, 480, 800);
			mSpriteBatch.draw(mPleaseWaitTex, 60, 400, 348, 69);
			mSpriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		// start loading only after a few frames have been rendered
		mRenderCtr++;
		// Checked after drawing, so at least one frame with the overlay has been rendered before
		// the blocking work starts.
		if(!hasPerformedUpdate && mRenderCtr > 10)
		{
			hasPerformedUpdate = true;
			
			if (mParams instanceof ScoreSceneParams )
			{
				ScoreSceneParams p = (ScoreSceneParams) mParams;
				mScore = p.Score;
				
				ShowNameEntry();
			}
			else
			{
				GetHighscoreLists();
			}
		}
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
				// A selection button only swaps the list reference; a list that was never fetched
				// is null, and then no rows are drawn.
				if(b == mBtnBack)
				{
					mManager.RequestTransition(Scenes.MenuScene, null);
				}
				if(b == mBtnToday)
				{
					mCurHsList = mHighscoresDay;
				}
				if(b == mBtnWeek)
				{
					mCurHsList = mHighscoresWeek;
				}
				if(b == mBtnMonth)
				{
					mCurHsList = mHighscoresMonth;
				}
				if(b == mBtnAllTimes)
				{
					mCurHsList = mHighscoresAllTimes;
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
		mManager.RequestTransition(Scenes.MenuScene, null);
	}

	private void ShowNameEntry() 
	{		
		// On input, the name is saved to preferences, the score is submitted, and the lists are
		// fetched; cancelling does nothing, so no lists are loaded and the overlay stays.
		Input.TextInputListener inputListener = new Input.TextInputListener() {

			@Override
			public void input(String text) 
			{
				mEnteredUsername = text;
				
				// save to state
				PrefManager.sUserName = mEnteredUsername;
				PrefManager.SaveSettings();
				
				NetUtil.storeHighscore(mEnteredUsername, mScore);
				GetHighscoreLists();
			}

			@Override
			public void canceled() 
			{
				
			}
		};
		
		Gdx.input.setOnscreenKeyboardVisible(true);
		// The field is prefilled with the last saved name.
		Gdx.input.getTextInput(inputListener, "Please enter your name", PrefManager.sUserName);
	}
}
