/*
 * Shows two logos in turn, each for 2.5 seconds, by looping a delay modifier on one parent entity
 * whose listener switches which sprite is visible from a shared counter. The sprites come from
 * PreloadGfxAssets, so its loadGFX should have run before this scene is built. An optional timer
 * handler is registered with the scene, and release removes it together with the sprites.
 */
package com.bradetia.shoottheghost.preload;

import com.bradetia.shoottheghost.Rs;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Scene, that displays welcome logos at the beginning of the game
 * Uses PreloadGfxAssets for access to textures
 * @see PreloadGfxAssets
 *
 */
public class PreloadGameScene extends Scene {
	final private float duration = 2.5f; // duration of displaying of each logo 

	final Sprite logo;
	final Sprite stg;
	final IEntity mainEntity; 
	final TimerHandler mTimeHandler;
	private int showedScreensCnt;

	public PreloadGameScene(TimerHandler timeHandler) {
		logo = PreloadGfxAssets.getLogoSprite();
		stg = PreloadGfxAssets.getSTGSprite();
		mainEntity = new Entity(0, 0);
		mTimeHandler = timeHandler;
		// Only the logo is centred; the second sprite stays at its creation position of 0,0.
		logo.setPosition((Rs.CAMERA_WIDTH-logo.getWidth())/2, (Rs.CAMERA_HEIGHT-logo.getHeight())/2);

		// Hidden up front so that only the logo is drawn until the first delay starts.
		stg.setVisible(false);
		mainEntity.attachChild(logo);
		mainEntity.attachChild(stg);

		showedScreensCnt = 0;
		// The counter's parity picks the sprite: count 0 shows logo, 1 shows stg, 2 shows logo
		// again.
		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				logo.setVisible(showedScreensCnt%2==0);
				stg.setVisible(showedScreensCnt%2==1);
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,	IEntity pItem) {
				// Advancing after each delay ends makes the next pass of the loop show the other
				// sprite.
				showedScreensCnt++;
			}
		};
		
		// alternate the two logos, each shown for the given duration
		mainEntity.registerEntityModifier(new LoopEntityModifier(new DelayModifier(duration, listener)));

		attachChild(mainEntity);
		// A null handler is allowed and simply skips registration.
		if (mTimeHandler != null) {
			registerUpdateHandler(timeHandler);
		}
	}

	/**
	 * Undoes the constructor: the handler and both sprites are detached from this scene.
	 */
	public void release() {
		if (mTimeHandler != null) {
			unregisterUpdateHandler(mTimeHandler);
		}
		mainEntity.detachChild(logo);
		mainEntity.detachChild(stg);
		detachChild(mainEntity);
	}
}
