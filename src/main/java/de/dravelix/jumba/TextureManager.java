/*
 * Loads the Jumba.pack atlas on first use and caches atlas regions by name so repeated lookups
 * skip the atlas search.
 */
package de.dravelix.jumba;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;

public class TextureManager {

	
	static TextureAtlas Atlas;
	static HashMap<String, TextureAtlas.AtlasRegion> Textures = new HashMap<String, TextureAtlas.AtlasRegion>();

	public static TextureAtlas.AtlasRegion CreateTexture(String filename) {
		if (Atlas==null) {
			Atlas = new TextureAtlas(Gdx.files.internal("Jumba.pack"));// static, so only done once
		}
		TextureAtlas.AtlasRegion temp;
		// A name missing from the atlas gets null from findRegion, and that null is cached and
		// returned on later calls too.
		if(Textures.containsKey(filename)) {
			temp = Textures.get(filename);
		}
		else {
			temp = Atlas.findRegion(filename);
			Textures.put(filename, temp);
		}
		return temp;
	}
	/**
	 * Returns null until CreateTexture has run once.
	 */
	public static TextureAtlas getTextureAtlas() {
		return Atlas;
	}
	
	// the loader image is a plain texture, separate from the atlas
	static Texture mLoaderTex;
	public static Texture GetLoaderTexture() {
		if (mLoaderTex==null) {
			mLoaderTex = new Texture(Gdx.files.internal("loading.png"));
		}
		return mLoaderTex;
	}
	
}
