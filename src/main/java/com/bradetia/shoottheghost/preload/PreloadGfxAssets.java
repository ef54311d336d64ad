/*
 * Static holder that loads both logo images into one shared 1024 by 1024 texture atlas and hands
 * out new sprites drawn from it. loadGFX must run before either getter or unloadGFX, because all
 * of them read the fields it sets. unloadGFX unloads the atlas and drops the context and engine
 * references but keeps the texture regions.
 */
package com.bradetia.shoottheghost.preload;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * This static utily is used to load the Textures(sprites) to the GPU
 * and then to get it to the sprites
 *
 */
public class PreloadGfxAssets {
	private static BaseGameActivity mContext;
	private static Engine mEngine;
	private static BitmapTextureAtlas mAtlas;
	private static TextureRegion opposattiLogo;
	private static TextureRegion stgLogo;
	
	public static void loadGFX(BaseGameActivity context, Engine engine) {
		mContext = context;
		mEngine = engine;

        mAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.NEAREST_PREMULTIPLYALPHA);
        // The title image sits at the atlas top and the logo starts at y 572, so the title must
        // fit within 572 pixels of height and the logo within 1024 - 572 = 452.
        stgLogo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAtlas, mContext, "shoot_the_ghost.png", 0, 0);
        opposattiLogo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAtlas, mContext, "oppozatti_logo.png", 0, 572);

        mEngine.getTextureManager().loadTexture(mAtlas);
	}
	
	/**
	 * Each call builds a new sprite at 0,0, and every such sprite shares the same texture region.
	 */
	public static Sprite getLogoSprite() {
		return new Sprite(0,0, opposattiLogo);
	}
	
	public static Sprite getSTGSprite() {
		return new Sprite(0,0, stgLogo);
	}
	
	public static void unloadGFX() {
		// Calling this before loadGFX, or twice, fails because mEngine is null.
		mEngine.getTextureManager().unloadTexture(mAtlas);
		mContext = null;
		mEngine = null;
	}
}
