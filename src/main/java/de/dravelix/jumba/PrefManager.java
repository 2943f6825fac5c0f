/*
 * Keeps the user settings in static fields and mirrors them to the libGDX preferences store
 * jumba-preferences: LoadSettings copies stored values into the fields, and SaveSettings writes
 * every field back and flushes. SetPremiumFlag and CountAppStart each change one field and save at
 * once, so they must run after LoadSettings or the other fields' defaults get stored.
 */
package de.dravelix.jumba;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefManager {
	
	public static boolean sIsMusicEnabled=true;
	public static boolean sIsSoundEnabled=true;
	public static int sAppStarts=0;
	public static boolean sPremiumFlag=false;
	public static boolean sUserProvidedFeedback = false;
	public static boolean sAskedUserForFeedback=false;
	public static String sUserName;
	public static void SetPremiumFlag() {
		sPremiumFlag=true;
		SaveSettings();
	}
	
	public static boolean GetPremiumFlag(){
		
		return sPremiumFlag;
	}
	
	public static void CountAppStart() {
		sAppStarts++;
		SaveSettings();		
	}
	
	public static int GetAppStartCount() {
		return sAppStarts;
	}
  
	public static boolean hasSavedGameState() {
		Preferences prefs = Gdx.app.getPreferences("jumba-preferences");
		return prefs.getBoolean("GSHasState", false);
	}

	public static void SaveSettings() {
		Preferences prefs = Gdx.app.getPreferences("jumba-preferences");
		prefs.putString("UserName", sUserName);
		prefs.putBoolean("IsMusicEnabled", sIsMusicEnabled);
		prefs.putBoolean("IsSoundEnabled", sIsSoundEnabled);
		prefs.putInteger("AppStarts", sAppStarts);
		prefs.putBoolean("PremiumFlag", sPremiumFlag);
		prefs.putBoolean("UserProvidedFeedback", sUserProvidedFeedback);
		prefs.putBoolean("AskedUserForFeedback", sAskedUserForFeedback);
		
		// The puts only become persistent once flush writes them out.
		prefs.flush();
		
	}

	public static void LoadSettings() {
		Preferences prefs = Gdx.app.getPreferences("jumba-preferences");
		sUserName = prefs.getString("UserName");
		if (sUserName==null || sUserName.isEmpty()) {
			sUserName="Your Name";
		}
		// Booleans fall back to the field's current value when the key is absent, while AppStarts
		// is read without a default and so becomes 0.
		sIsMusicEnabled = prefs.getBoolean("IsMusicEnabled",sIsMusicEnabled);
		sIsSoundEnabled = prefs.getBoolean("IsSoundEnabled",sIsSoundEnabled);
		sAppStarts=prefs.getInteger("AppStarts");
		sPremiumFlag=prefs.getBoolean("PremiumFlag",sPremiumFlag);
		sUserProvidedFeedback = prefs.getBoolean("UserProvidedFeedback",sUserProvidedFeedback);
		sAskedUserForFeedback =prefs.getBoolean("AskedUserForFeedback",sAskedUserForFeedback);
		
	}

}
