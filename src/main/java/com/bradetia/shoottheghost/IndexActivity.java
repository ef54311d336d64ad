/*
 * Runs the game in a full-screen landscape AndEngine activity and shows a PreloadGameScene as its
 * first scene. The camera is fixed at Rs.CAMERA_WIDTH by Rs.CAMERA_HEIGHT world units, and the
 * surface is scaled to the device's own width-to-height ratio. BaseGameActivity drives the engine,
 * resources, scene and completion callbacks in turn. The resource step sets the asset base paths
 * before PreloadGfxAssets loads graphics. Every lifecycle callback logs under Rs.TAG with
 * activityID, and the back key ends the whole process.
 */
package com.bradetia.shoottheghost;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.bradetia.shoottheghost.preload.PreloadGameScene;
import com.bradetia.shoottheghost.preload.PreloadGfxAssets;

import java.util.Date;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class IndexActivity extends BaseGameActivity {
	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * 创建时间，用于在LOG中区分不同的{@link BaseGameActivity}对象。
	 */
	final long activityID = new Date().getTime();
	// ===========================================================
	// Constructors
	// ===========================================================

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		Log.i(Rs.TAG, " -> onLoadEngine() [" + this.activityID + "]");
		// The camera covers the same fixed world size on every device, so game coordinates do not
		// depend on screen pixels.
		final Camera camera = new Camera(0, 0, Rs.CAMERA_WIDTH,
				Rs.CAMERA_HEIGHT);
		// The first argument turns on full screen. The resolution policy gets the display's ratio
		// rather than the camera's, so the 892x604 view (about 1.48) fills an 800x480 screen
		// (about 1.67) and is stretched wider. Music and sound must be enabled here, or the audio
		// factories cannot be used later.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(this.getScreenResolutionRatio()), camera)
				.setNeedsMusic(true).setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {
		Log.i(Rs.TAG, " -> onLoadResources() [" + this.activityID + "]");
		// These base paths are static settings that stay in effect for later loads. They must be
		// set before loadGFX so its asset names resolve under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		PreloadGfxAssets.loadGFX(this, this.getEngine());
	}

	@Override
	public Scene onLoadScene() {
		Log.i(Rs.TAG, " -> onLoadScene() [" + this.activityID + "]");
		// Registers a handler on the engine that writes the frame rate to the log while the game
		// runs.
		this.getEngine().registerUpdateHandler(new FPSLogger());
		return new PreloadGameScene(null);
	}

	@Override
	public void onLoadComplete() {
		Log.i(Rs.TAG, " -> onOnLoadComplete() [" + this.activityID + "]");
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		Log.i(Rs.TAG, "onCreate(android.os.Bundle pSavedInstanceState) ["
				+ this.activityID + "]");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(Rs.TAG, "onStart() [" + this.activityID + "]");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(Rs.TAG, "onResume() [" + this.activityID + "]");
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		Log.i(Rs.TAG, "onResumeGame() [" + this.activityID + "]");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(Rs.TAG, "onPause() [" + this.activityID + "]");
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		Log.i(Rs.TAG, "onPauseGame() [" + this.activityID + "]");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(Rs.TAG, "onStop() [" + this.activityID + "]");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(Rs.TAG, "onDestroy() [" + this.activityID + "]");
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pDownEvent) {
		boolean handled;
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// finish() alone would leave the process running. killProcess ends it at once, so
			// static state such as the fields in Rs starts fresh on the next launch.
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			handled = true;
		} else {
			// Every key other than back keeps the base activity's handling and its result.
			handled = super.onKeyDown(pKeyCode, pDownEvent);
		}
		return handled;
	}
	// ===========================================================
	// Methods
	// ===========================================================

	private float getScreenResolutionRatio() {
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The cast keeps the fraction: a 1280x720 display gives 1.777 instead of 1 from integer
		// division.
		return (float) dm.widthPixels / dm.heightPixels;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

}
