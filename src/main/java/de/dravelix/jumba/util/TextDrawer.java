/*
 * Draws white text with one bitmap font, which is loaded from internal assets when the object is
 * built.
 */
package de.dravelix.jumba.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TextDrawer
{
	BitmapFont font;
	
	public TextDrawer()
	{
		font = new BitmapFont(
				Gdx.files.internal("skins/default.fnt"), 
				Gdx.files.internal("skins/default.png"), false);
	}
	
	public void DrawText(SpriteBatch sb, String text, int x, int y, float size)
	{
		// Scale and colour are set anew on each call, because the font object is shared.
		font.setScale(size);
	    font.setColor(1,  1, 1, 1);
		font.draw(sb, text, x, y);
	}
}
