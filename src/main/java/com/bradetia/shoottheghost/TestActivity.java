/*
 * Sets up the same engine, asset paths and preload scene as IndexActivity. Once loading completes,
 * it builds the main BaseGameScene on a background AsyncTask and switches the engine to it. The
 * task builds the preferences, sound assets and graphics assets in that order, then the scene, and
 * keeps the preload scene up for at least about four seconds. mCurrentTask is shared by
 * onLoadComplete, onPauseGame and onResumeGame. Pausing stops a shown BaseGameScene or cancels a
 * running build, and resuming starts a new build if the last one was cancelled.
 */
package com.bradetia.shoottheghost;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.bradetia.shoottheghost.game.BaseGameScene;
import com.bradetia.shoottheghost.game.GameGfxAssets;
import com.bradetia.shoottheghost.game.GameMfxAssets;
import com.bradetia.shoottheghost.game.GamePreferences;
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

public class TestActivity extends BaseGameActivity {
	// ===========================================================
	// Fields
	// ===========================================================
	private AsyncTask mCurrentTask;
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
		Log.i(Rs.TAG, "onLoadEngine()");
		final Camera camera = new Camera(0, 0, Rs.CAMERA_WIDTH,
				Rs.CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(this.getScreenResolutionRatio()),
				camera).setNeedsMusic(true).setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {
		Log.i(Rs.TAG, "onLoadResources()");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		PreloadGfxAssets.loadGFX(this, this.getEngine());
	}

	@Override
	public Scene onLoadScene() {
		Log.i(Rs.TAG, "onLoadScene()");
		this.getEngine().registerUpdateHandler(new FPSLogger());
		return new PreloadGameScene(null);
	}

	@Override
	public void onLoadComplete() {
		Log.i(Rs.TAG, "onLoadComplete()");
		// Stores the task so the pause and resume callbacks can check its status later. An
		// AsyncTask can run only once, so any restart needs a new instance.
		this.mCurrentTask = new CreateBaseSceneAsyncTask()
				.execute();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		// A finished task has already set its scene, so only that scene needs stopping. A task
		// still pending is left alone here.
		if (this.mCurrentTask.getStatus() == AsyncTask.Status.FINISHED) {
			Scene curScene = this.getEngine().getScene();

			// The cast check leaves any other scene untouched, such as the PreloadGameScene that
			// stays showing when a build never completed.
			BaseGameScene baseGameScene = (curScene instanceof BaseGameScene) ? (BaseGameScene) curScene
					: null;
			if (baseGameScene != null) {
				baseGameScene.stop();
			}
		} else if (this.mCurrentTask.getStatus() == AsyncTask.Status.RUNNING) {
			// cancel(true) interrupts the worker, which ends any sleep early. A cancelled task
			// never reaches onPostExecute, so onResumeGame starts a new one.
			this.mCurrentTask.cancel(true);
		}
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// A task cancelled by onPauseGame never shows the scene, so it is started again.
		if (this.mCurrentTask.isCancelled()) {
			// The new task rebuilds the preferences and both asset sets from scratch, since the
			// cancelled task's partial results were local to it.
			this.mCurrentTask = new CreateBaseSceneAsyncTask()
					.execute();
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pDownEvent) {
		boolean handled;
		// Same back-key handling as IndexActivity: finish, then end the process.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			handled = true;
		} else {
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
		// The cast keeps the fractional ratio instead of integer division.
		return (float) dm.widthPixels / dm.heightPixels;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class CreateBaseSceneAsyncTask extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Stays null until all three inputs are built. onPostExecute hands it to the engine.
		 */
		private BaseGameScene bs = null;

		@Override
		protected void onPreExecute() {
			Log.i(Rs.TAG, " -> onPreExecute()");
		}

		@Override
		protected Void doInBackground(final Void... params) {
			Log.i(Rs.TAG, " -> doInBackground()");
			// Start time in milliseconds, used below to pad the loading time.
			final long t1 = (new Date()).getTime();

			GamePreferences gPref = null;
			GameMfxAssets mfxAss = null;
			GameGfxAssets gfxAss = null;

			// Each pass builds one missing piece, then continue re-checks isCancelled before the
			// next step. A cancel between steps therefore stops the work early and leaves bs null.
			// Without a cancel, the four passes build gPref, mfxAss, gfxAss and then the scene,
			// and the loop ends.
			while (this.bs == null && !this.isCancelled()) {
				if (gPref == null) {
					gPref = new GamePreferences(TestActivity.this);
					continue;
				}

				if (mfxAss == null) {
					mfxAss = new GameMfxAssets(TestActivity.this,
							TestActivity.this.getEngine());
					continue;
				}

				if (gfxAss == null) {
					gfxAss = new GameGfxAssets(TestActivity.this,
							TestActivity.this.getEngine());
					continue;
				}

				this.bs = new BaseGameScene(gPref, mfxAss, gfxAss);
			}

			// 保证加载界面至少显示约5秒
			final long t2 = (new Date()).getTime();
			// If the build took 4000 ms or less, the task sleeps until 5000 ms have passed in
			// total: 1500 ms elapsed gives a 3500 ms sleep. At 4001 ms or more there is no sleep,
			// so the shortest run lasts just over four seconds.
			if (t2 - t1 <= 4000) {
				try {
					Thread.sleep(5000 - t2 + t1);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void par) {
			Log.i(Rs.TAG, " -> onPostExecute()");
			// Runs on the UI thread only for a task that was not cancelled, and such a task always
			// leaves the loop with bs set. The scene is attached to the engine before begin() is
			// called on it.
			TestActivity.this.getEngine().setScene(this.bs);
			this.bs.begin();
		}

	}
}
