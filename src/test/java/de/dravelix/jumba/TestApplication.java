package de.dravelix.jumba;

import android.app.Application;

import com.badlogic.gdx.utils.GdxNativesLoader;

/** Robolectric's application: keeps AndroidApplication from loading libGDX natives. */
public class TestApplication extends Application {
	static {
		GdxNativesLoader.disableNativesLoading = true;
	}
}
