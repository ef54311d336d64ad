/*
 * Loads the game's images and fonts once, in the constructor, and hands out sprites built from
 * them. The constructor gives each level background its own atlas and stores it by level ID. It
 * places still images at fixed pixel offsets on one shared atlas and gives each reaper frame an
 * atlas of its own. It then builds two fonts and passes every atlas and font to the engine's
 * texture and font managers. After that, the getters build a new sprite per call over the shared
 * regions, while backgrounds are built once and the same instance is returned on every lookup.
 */
package com.bradetia.shoottheghost.game;

import com.bradetia.shoottheghost.Rs;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class GameGfxAssets {
	/**
	 * Activity used as the asset source by every region factory call, including the ones made
	 * later in the animated getters.
	 */
	private final BaseGameActivity mContext;
	private final Engine mEngine;
	
	/**
	 * Backgrounds keyed by Rs.LevelsIDs values and filled only in the constructor;
	 * getBackgroundByID reads it.
	 */
	private HashMap<Integer, SpriteBackground> backgrounds = new HashMap<Integer, SpriteBackground>();
	/**
	 * Shared 1024x1024 atlas: the still images below sit at fixed offsets, and getGhostPlazma
	 * later adds a strip at (0, 144).
	 */
	private BitmapTextureAtlas mAtlas;
	private TextureRegion scorepadRegion;
	private TextureRegion noNoteRegion;
	private TextureRegion noteRegion;
	private TextureRegion squirtRegion;
	private TextureRegion pauseGameRegion;
	private TextureRegion explosionRegion;
	private TextureRegion lastSceneDemonRegion;
	private TextureRegion ghostFemaleRegion;
	private TextureRegion spiderRegion;
	private TextureRegion demonFireRegion;
	private TextureRegion playGameRegion;
	private TextureRegion spiderWeaponRegion;
	private TextureRegion ghostMaleRegion;
	private TextureRegion lockedLevelRegion;
	private TextureRegion selectedLevelFrameRegion;
	
	/**
	 * These three atlases are created and loaded empty in the constructor; the gun, angel and
	 * demon images are placed on them only when their getters run.
	 */
	private BitmapTextureAtlas mAtlasGun;
	private BitmapTextureAtlas mAtlasAngel;
	private BitmapTextureAtlas mAtlasDemon;
	
	/**
	 * Each reaper image gets its own 512x512 atlas with the image at the origin, so the frames
	 * never share texture space.
	 */
	private BitmapTextureAtlas reaperAtlas;
	private TextureRegion reaperRegion;
	private BitmapTextureAtlas reaperHitAtlas;
	private TextureRegion reaperHitRegion;
	private BitmapTextureAtlas reaperShoot01Atlas;
	private TextureRegion reaperShoot01Region;
	private BitmapTextureAtlas reaperShoot02Atlas;
	private TextureRegion reaperShoot02Region;
	private BitmapTextureAtlas reaperShoot03Atlas;
	private TextureRegion reaperShoot03Region;
	private BitmapTextureAtlas reaperShoot11Atlas;
	private TextureRegion reaperShoot11Region;
	private BitmapTextureAtlas reaperShoot12Atlas;
	private TextureRegion reaperShoot12Region;
	private BitmapTextureAtlas reaperShoot13Atlas;
	private TextureRegion reaperShoot13Region;
	
	
	
	/**
	 * Each font gets its own 256x256 atlas for its rendered glyphs.
	 */
	private BitmapTextureAtlas scoreFontAtlas;
	private Font scoreFont;
	
	private BitmapTextureAtlas levelFontAtlas;
	private Font levelFont;

	public GameGfxAssets(final BaseGameActivity pContext, final Engine pEngine) {
		this.mContext = pContext;
		this.mEngine = pEngine;
		
		// Each call allocates and loads a separate 1024x1024 atlas, so the 14 entries below create
		// 14 textures of that size; a repeated key would replace the earlier background in the
		// map.
		backgrounds.put(Rs.LevelsIDs.level01BasementID, createSpriteBackground("level_1_basement.png")); 
		backgrounds.put(Rs.LevelsIDs.level02KitchenID, createSpriteBackground("level_2_kitchen.png"));
		backgrounds.put(Rs.LevelsIDs.level02LivinRoomID, createSpriteBackground("level_2_living_room.png"));
		backgrounds.put(Rs.LevelsIDs.level02HallwayID, createSpriteBackground("level_2_hall_way.png"));
		backgrounds.put(Rs.LevelsIDs.level02LibraryID, createSpriteBackground("level_2_library.png"));
		backgrounds.put(Rs.LevelsIDs.level03MasterBedroomID, createSpriteBackground("level_3_master_bedroom.png"));
		backgrounds.put(Rs.LevelsIDs.level03KidsBedroomID, createSpriteBackground("level_3_kids_bedroom.png"));
		backgrounds.put(Rs.LevelsIDs.level03MusicRoomID, createSpriteBackground("level_3_music_room.png"));
		backgrounds.put(Rs.LevelsIDs.level04AtticID, createSpriteBackground("level_4_attic.png"));

		backgrounds.put(Rs.LevelsIDs.level05GraveYardID, createSpriteBackground("level_5_grave_yard.png"));
		
		backgrounds.put(Rs.LevelsIDs.levelReplayID, createSpriteBackground("replay_level.png"));
		backgrounds.put(Rs.LevelsIDs.levelNextID, createSpriteBackground("next_level.png"));
		backgrounds.put(Rs.LevelsIDs.levelLastScene, createSpriteBackground("last_scene.png"));
		backgrounds.put(Rs.LevelsIDs.levelChooseLevel, createSpriteBackground("select_level.png"));
		
		
		this.mAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAtlasAngel = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAtlasDemon = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Offsets are pixel positions in mAtlas, and each image must fit inside its own rectangle
		// within 1024x1024. For example, no_note.png starts at x 902 and note.png at x 961, so
		// no_note.png may be at most 59 px wide.
		this.scorepadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "score_pad.png", 0, 0);
		this.noNoteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "no_note.png", 902, 0);
		this.noteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "note.png", 961, 0);
		this.squirtRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "squirt.png", 902, 62);
		this.pauseGameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "pause_game.png", 967, 62);
		this.explosionRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "explosion.png", 221, 144);
		this.lastSceneDemonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "last_scene_demon.png", 221, 341);
		this.ghostFemaleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "ghost_female.png", 441, 144);
		this.spiderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "spider.png", 688, 144);
		this.demonFireRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "demon_fire.png", 816, 252);
		this.playGameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "play_game.png", 909, 252);
		this.spiderWeaponRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "spider-weapon.png", 909, 305);
		this.ghostMaleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "ghost_male.png", 0, 496);
		this.lockedLevelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "locked_level.png", 297, 496);
		this.selectedLevelFrameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAtlas, this.mContext, "selected_level_frame.png", 521, 720);
		
		
		// Left empty here; getGun places the gun strip at its origin.
		mAtlasGun = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		reaperAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperAtlas, this.mContext, "reaper.png", 0,0);
		
		reaperHitAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperHitRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperHitAtlas, this.mContext, "reaper_hit.png", 0,0);
		
		reaperShoot01Atlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperShoot01Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperShoot01Atlas, this.mContext, "reaper_shoot_01.png", 0,0);
		
		reaperShoot02Atlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperShoot02Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperShoot02Atlas, this.mContext, "reaper_shoot_02.png", 0,0);
		
		reaperShoot03Atlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperShoot03Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperShoot03Atlas, this.mContext, "reaper_shoot_03.png", 0,0);
		
		reaperShoot11Atlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperShoot11Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperShoot11Atlas, this.mContext, "reaper_shoot_11.png", 0,0);
		
		reaperShoot12Atlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperShoot12Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperShoot12Atlas, this.mContext, "reaper_shoot_12.png", 0,0);
		
		reaperShoot13Atlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		reaperShoot13Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.reaperShoot13Atlas, this.mContext, "reaper_shoot_13.png", 0,0);
		
		scoreFontAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold default typeface at size 32, antialiased, drawn in white; levelFont below differs
		// only in being red and using its own atlas.
		this.scoreFont = new Font(this.scoreFontAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.WHITE);
		
		levelFontAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.levelFont = new Font(this.levelFontAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.RED);
	

		// Runs after every constructor-time region has been added, so those images are in their
		// atlases when the manager loads them. The gun, angel and demon atlases are passed in
		// while still empty.
		this.mEngine.getTextureManager().loadTextures(
				this.mAtlas, 
				mAtlasAngel, 
				mAtlasDemon, 
				mAtlasGun, 
				scoreFontAtlas, 
				levelFontAtlas,
				reaperAtlas,
				reaperHitAtlas,
				reaperShoot01Atlas,
				reaperShoot02Atlas,
				reaperShoot03Atlas,
				reaperShoot11Atlas,
				reaperShoot12Atlas,
				reaperShoot13Atlas
				);
		
		// Fonts go to the font manager after their atlases have been passed to the texture manager
		// above.
		this.mEngine.getFontManager().loadFonts(scoreFont, levelFont);
	}
	
    /**
     * Builds one full-screen background: a new atlas with the named asset at (0, 0), loaded at
     * once, wrapped in a Sprite at the origin. Images larger than 1024x1024 do not fit this atlas.
     */
    private SpriteBackground createSpriteBackground(final String fileName) {
    	final BitmapTextureAtlas atlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	final TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this.mContext, fileName, 0, 0);
    	this.mEngine.getTextureManager().loadTexture(atlas);
    	return new SpriteBackground(new Sprite(0, 0, region));
    }
    
    public Font getScoreFont() {
		return this.scoreFont;
	}
    
    public Font getLevelFont() {
		return this.levelFont;
	}
    
    /**
     * This getter and the others like it return a new Sprite at (0, 0) on every call, so callers
     * position each copy themselves, and many sprites can share one region.
     */
    public Sprite getScorepadSprite(){
    	return new Sprite(0, 0, this.scorepadRegion);
    }
    
    public Sprite getNoNoteSprite(){
    	return new Sprite(0, 0, this.noNoteRegion);
    }
    
    public Sprite getNoteSprite(){
    	return new Sprite(0, 0, this.noteRegion);
    }
    
    public Sprite getSquirtSprite(){
    	return new Sprite(0, 0, this.squirtRegion);
    }
    
    public Sprite getPauseGameSprite(){
    	return new Sprite(0, 0, this.pauseGameRegion);
    }
    
    public Sprite getExplosionSprite(){
    	return new Sprite(0, 0, this.explosionRegion);
    }
    
    public Sprite getLastSceneDemonSprite(){
    	return new Sprite(0, 0, this.lastSceneDemonRegion);
    }
      
    public Sprite getGhostFemaleSprite(){
    	return new Sprite(0, 0, this.ghostFemaleRegion);
    }
    
    public Sprite getSpiderSprite(){
    	return new Sprite(0, 0, this.spiderRegion);
    }
    
    public Sprite getDemonFireSprite(){
    	return new Sprite(0, 0, this.demonFireRegion);
    }
    
    public Sprite getPlayGameSprite(){
    	return new Sprite(0, 0, this.playGameRegion);
    }
    
    public Sprite getSpiderWeapon(){
    	return new Sprite(0, 0, this.spiderWeaponRegion);
    }
    
    public Sprite getGhostMaleSprite(){
    	return new Sprite(0, 0, this.ghostMaleRegion);
    }
    
    public Sprite getLockedLevelSprite(){
    	return new Sprite(0, 0, this.lockedLevelRegion);
    }
    
    public Sprite getSelectedLevelFrameSprite(){
    	return new Sprite(0, 0, this.selectedLevelFrameRegion);
    }
    
    public Sprite getReaperSprite(){
    	return new Sprite(0, 0, this.reaperRegion);
    }
    
    public Sprite getReaperHitSprite(){
    	return new Sprite(0, 0, this.reaperHitRegion);
    }
    
    public Sprite getReaperShoot01Sprite(){
    	return new Sprite(0, 0, this.reaperShoot01Region);
    }
    
    public Sprite getReaperShoot02Sprite(){
    	return new Sprite(0, 0, this.reaperShoot02Region);
    }
    
    public Sprite getReaperShoot03Sprite(){
    	return new Sprite(0, 0, this.reaperShoot03Region);
    }
    
    public Sprite getReaperShoot11Sprite(){
    	return new Sprite(0, 0, this.reaperShoot11Region);
    }
    
    public Sprite getReaperShoot12Sprite(){
    	return new Sprite(0, 0, this.reaperShoot12Region);
    }
    
    public Sprite getReaperShoot13Sprite(){
    	return new Sprite(0, 0, this.reaperShoot13Region);
    }
    
    //animated
    public AnimatedSprite getGhostPlazma(){
    	// A new tiled region is cut on every call: the asset is placed in mAtlas at (0, 144) and
    	// split into 4 columns by 1 row of frames.
    	final TiledTextureRegion ghostPlazmaRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mAtlas, this.mContext, "ghost_plazma_animate.png", 0, 144, 4, 1);
    	return new AnimatedSprite(0, 0, ghostPlazmaRegion);
    }
    
    public AnimatedSprite getGun(){
    	// Splits gun_all.png at the gun atlas origin into 15 frames side by side in a single row.
    	final TiledTextureRegion gun = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mAtlasGun, this.mContext, "gun_all.png", 0, 0, 15, 1);
    	return new AnimatedSprite(0, 0, gun);
    }
    
    public AnimatedSprite getAngelFemale(){
    	// One column by 3 rows, so the three frames are stacked vertically.
    	final TiledTextureRegion angelFemaleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mAtlasAngel, this.mContext, "angel_female.png", 0, 0, 1, 3);
    	return new AnimatedSprite(0, 0, angelFemaleRegion);
    }
    
    public AnimatedSprite getAngelMale(){
    	// Placed at x 355 on the same atlas as the female angel at x 0, with the same 1 by 3 frame
    	// layout.
    	final TiledTextureRegion angelMaleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mAtlasAngel, this.mContext, "angel_male.png", 355, 0, 1, 3);
    	return new AnimatedSprite(0, 0, angelMaleRegion);
    }
    
    public AnimatedSprite getDemon(){
    	// Demon frames use the 512x1024 atlas, again as 1 column by 3 rows.
    	final TiledTextureRegion demonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mAtlasDemon, this.mContext, "demon.png", 0, 0, 1, 3);
    	return new AnimatedSprite(0, 0, demonRegion);
    }
    
    /**
     * Returns the shared background stored for the ID. An ID that is not a map key gets one
     * fallback: level03HallwayID returns the same instance stored under level02HallwayID.
     */
    public SpriteBackground getBackgroundByID(final int backgroundID){
    	if(backgrounds.containsKey(backgroundID)){
    		return backgrounds.get(backgroundID);
    	}else{
    		// level 80 reuses the hall way background
    		if(backgroundID == Rs.LevelsIDs.level03HallwayID){
    			return backgrounds.get(Rs.LevelsIDs.level02HallwayID);
    		}
    	}
    	
		// Any other unknown ID returns null, so callers must check the result before using it.
		return null;
    }
}
