package de.dravelix.jumba.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import de.dravelix.jumba.PrefManager;

import java.util.HashMap;

/*
 * 		The SoundMan class is a singleton class for handling different aspects of audio,
 * 		namely: sound effects and background music.
 */
public class SoundMan {
	
	//	Singleton constructor
	private SoundMan(){}
	
	//	The static acccess method
	public static SoundMan	getInstance(){ return instance; }
	
	//	Pre-loads all Sound effects and the music from disk
	public void 			LoadSounds()
	{
		// This must run before SetMusicEnabled, which uses mMusic without a null check.
		mMusic	= Gdx.audio.newMusic(Gdx.files.internal("audio/music.mp3"));
		mMusic.setLooping(true);
		
		if(PrefManager.sIsMusicEnabled)
			mMusic.play();
		// The field's default of true only holds until this runs; after that the stored preference
		// decides.
		mPlaySounds = PrefManager.sIsSoundEnabled;
		
		Sounds.put(ESound.Click1, 		Gdx.audio.newSound(Gdx.files.internal("audio/btn1.wav")));
		Sounds.put(ESound.Click2, 		Gdx.audio.newSound(Gdx.files.internal("audio/btn2.wav")));
		Sounds.put(ESound.GameOver, 	Gdx.audio.newSound(Gdx.files.internal("audio/gameover.wav")));
		Sounds.put(ESound.Pop1, 		Gdx.audio.newSound(Gdx.files.internal("audio/pop.wav")));
		Sounds.put(ESound.Pop2, 		Gdx.audio.newSound(Gdx.files.internal("audio/pop2.wav")));
		Sounds.put(ESound.Pop3, 		Gdx.audio.newSound(Gdx.files.internal("audio/pop3.wav")));
		Sounds.put(ESound.SpawnBalls, 	Gdx.audio.newSound(Gdx.files.internal("audio/spawn.wav")));
		Sounds.put(ESound.Wush, 		Gdx.audio.newSound(Gdx.files.internal("audio/wush.wav")));
		Sounds.put(ESound.BallStop, 	Gdx.audio.newSound(Gdx.files.internal("audio/stop.wav")));
	}
	
	/*
	 * 		Plays a sound, given by the ESound identifier
	 */
	public void				PlaySound(ESound snd)
	{
		// This needs LoadSounds to have run, otherwise the map lookup returns null.
		if(mPlaySounds)
			Sounds.get(snd).play();
	}

	// Deaktiviert/Aktiviert die Hintergrund-Musik voellig.
	public void SetMusicEnabled(boolean enabled)
	{
		// The isPlaying checks keep play and pause from being repeated; pause keeps the position,
		// so enabling again resumes from there.
		if( enabled ) {
			if( !mMusic.isPlaying() ) {
				mMusic.play();
			}
		} else if( mMusic.isPlaying() ) {
			mMusic.pause();
		}
		// The preference is updated and saved on every toggle, even if the state is unchanged.
		PrefManager.sIsMusicEnabled = enabled;
		PrefManager.SaveSettings();
	}
	
	// Deaktiviert/Aktiviert die SoundEffekte voellig.
	public void SetSoundEnabled(boolean enabled)
	{
		mPlaySounds = enabled;
		PrefManager.sIsSoundEnabled = enabled;
		PrefManager.SaveSettings();
	}
	
	//	The instance variable
	private static SoundMan	instance	= new SoundMan();
	
	//	The loaded background music
	static Music 					mMusic;
	//	The loaded sound effects
	static HashMap<ESound, Sound> 	Sounds	= new HashMap<ESound, Sound>();
	//	The enabled flag
	private boolean mPlaySounds = true;		
}
