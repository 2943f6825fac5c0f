/*
 * Acts as the libGDX application listener and input processor: it owns the scene list, keeps one
 * scene current, and forwards each frame, back key and touch to it. create starts with only the
 * loader scene, render adds the others a few frames later and switches to the menu, and resize
 * fits the 480x800 virtual screen into the real one so touch positions can be mapped back into it.
 */
package de.dravelix.jumba;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import de.dravelix.jumba.audio.SoundMan;
import de.dravelix.jumba.game.GameScene;
import de.dravelix.jumba.menus.LoaderScene;
import de.dravelix.jumba.menus.MenuScene;
import de.dravelix.jumba.menus.ScoreScene;
import de.dravelix.jumba.menus.TutorialScene;

import java.util.LinkedList;
import java.util.List;

public class SceneManager implements ApplicationListener,InputProcessor{

	private static final int VIRTUAL_WIDTH = 480;
	private static final int VIRTUAL_HEIGHT = 800;
	private static final float ASPECT_RATIO = VIRTUAL_WIDTH
			/ (float) VIRTUAL_HEIGHT;

	private List<SceneBase> mScenes;

	private Camera camera;
	private Rectangle viewport;
	float mCurScreenScale=1;
	Vector2 mCrop =new Vector2(0,0);

	private SceneBase mCurScene;
	
	private boolean mLoadedAllScenes=false;
	private int mRenderCounter=3;
	
	RequestHandler requestHandler;
	
	public SceneManager(RequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}


	@Override
	public void create() {

		// Loading must come first, since CountAppStart saves every field and would otherwise store
		// the defaults.
		PrefManager.LoadSettings();
		PrefManager.CountAppStart();
        
		SoundMan.getInstance().LoadSounds();

		Gdx.input.setInputProcessor(this);

		// Catching back stops the system from handling it, so keyDown can pass it to the scene.
		Gdx.input.setCatchBackKey(true);
		camera = new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		camera.position.x = VIRTUAL_WIDTH / 2.0f;
		camera.position.y = VIRTUAL_HEIGHT / 2.0f;

		mScenes = new LinkedList<SceneBase>();
		mScenes.add(new LoaderScene(this));

		mCurScene = mScenes.get(0);
	}

	/**
	 * Switches to the first scene of the requested class and calls Reset then OnShown(param); ads
	 * show only for GameScene without the premium flag. If no such scene exists yet, the current
	 * scene is reset and shown again.
	 */
	public void RequestTransition(Scenes newScene, Object param) {
		boolean showAds = !PrefManager.GetPremiumFlag();

		if (newScene == Scenes.GameScene) {
			requestHandler.showAds(showAds);
			for (SceneBase s : mScenes) {
				if (s instanceof GameScene) {
					mCurScene = s;
					break;
				}
			}
		} else if (newScene == Scenes.MenuScene) {
			requestHandler.showAds(false);
			for (SceneBase s : mScenes) {
				if (s instanceof MenuScene) {
					mCurScene = s;
					break;
				}
			}
		} else if (newScene == Scenes.ScoreScene) {
			requestHandler.showAds(false);
			for (SceneBase s : mScenes) {
				if (s instanceof ScoreScene) {
					mCurScene = s;
					break;
				}
			}
		} else if (newScene == Scenes.TutorialScene) {
			requestHandler.showAds(false);
			for (SceneBase s : mScenes) {
				if (s instanceof TutorialScene) {
					mCurScene = s;
					break;
				}
			}
		}
		mCurScene.Reset();
		mCurScene.OnShown(param);

	}

	@Override
	public void render() {

		// viewport is null until resize runs, so resize must happen before the first frame.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
				(int) viewport.width, (int) viewport.height);

		camera.update();
		camera.apply(Gdx.gl10);

		mCurScene.Render(camera.combined);		
		
		// the remaining scenes are created a few frames after start, while the loader is shown
		if (!mLoadedAllScenes) {
			// Starting at 3, the counter reaches 0 on the third frame, when the four other scenes
			// are created and the menu is shown.
			mRenderCounter--;
			if (mRenderCounter<=0) {
				mLoadedAllScenes=true;
				mScenes.add(new MenuScene(this));
				mScenes.add(new GameScene(this));
				mScenes.add(new TutorialScene(this));
				mScenes.add(new ScoreScene(this));
				RequestTransition(Scenes.MenuScene, null);
			}			
		}
	}
	
	@Override
	public void resize(int width, int height) {
		float aspectRatio = (float) width / (float) height;
		// only one side gets bars, so the other keeps none from an earlier size
		mCrop.set(0, 0);
		// Example: 1080x1920 has aspect 0.5625, below 0.6, so scale = 1080/480 = 2.25 and mCrop.y
		// = (1920 - 1800)/2 = 60, a 1080x1800 viewport with 60-pixel bars above and below.
		if (aspectRatio > ASPECT_RATIO) {
			mCurScreenScale = (float) height / (float) VIRTUAL_HEIGHT;
			mCrop.x = (width - VIRTUAL_WIDTH * mCurScreenScale) / 2f;
		} else if (aspectRatio < ASPECT_RATIO) {
			mCurScreenScale = (float) width / (float) VIRTUAL_WIDTH;
			mCrop.y = (height - VIRTUAL_HEIGHT * mCurScreenScale) / 2f;
		} else {
			mCurScreenScale = (float) width / (float) VIRTUAL_WIDTH;
		}

		float viewPortWidth = VIRTUAL_WIDTH * mCurScreenScale;
		float viewPortHeight = VIRTUAL_HEIGHT * mCurScreenScale;

		viewport = new Rectangle(mCrop.x, mCrop.y, viewPortWidth, viewPortHeight);


	}

	@Override
	public void pause() {
		mCurScene.pause();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			mCurScene.BackButton();
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;

	}

	/**
	 * Removes the side bar, divides by the scale and clamps to 0..480; at scale 2.25 screen x 540
	 * becomes 240.
	 */
	private int TransformX(int oldX) {
		int x=oldX;
		x = (int) (x - (mCrop.x));//x calculation
		x = (int)(x/mCurScreenScale);
		if (x<0) {
			x=0;
		}
		if (x>VIRTUAL_WIDTH) {
			x=VIRTUAL_WIDTH;
		}
		return x;
	}

	/**
	 * Also flips the axis, since screen y grows downward; at scale 2.25 with mCrop.y 60, screen y
	 * 60 maps to 800, the top.
	 */
	private int TransformY(int oldY) {
		int y=oldY;
		y = (int) (y - (mCrop.y));//y calculation
		y = (int)(y/mCurScreenScale);
		y=VIRTUAL_HEIGHT-y;
		if (y<0) {
			y=0;
		}
		if (y>VIRTUAL_HEIGHT) {
			y=VIRTUAL_HEIGHT;
		}
		return y;
	}

	/**
	 * Pointer and button are ignored, so every finger feeds the same scene handlers.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		mCurScene.TouchDown(TransformX(screenX), TransformY(screenY));
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		mCurScene.TouchMoved(TransformX(screenX), TransformY(screenY));
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		mCurScene.TouchUp(TransformX(screenX), TransformY(screenY));
		return false;
	}


	public RequestHandler getRequestHandler() {
		return requestHandler;
	}

}
