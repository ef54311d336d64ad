package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves. The activity loads its engine when created and shows a plain view in place of the render
 * surface. The first resume loads resources and the scene; every resume starts the engine and
 * every pause stops it.
 */
public abstract class BaseGameActivity extends Activity {
	private Engine mEngine;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public Engine getEngine() {
		return this.mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		final EngineOptions engineOptions = this.mEngine.getEngineOptions();
		if (engineOptions.isFullscreen()) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.setRequestedOrientation(engineOptions.getScreenOrientation() == EngineOptions.ScreenOrientation.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final View renderSurfaceView = new View(this);
		renderSurfaceView.setOnTouchListener(this.mEngine);
		this.setContentView(renderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameLoaded) {
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
			this.mGameLoaded = true;
		}
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.onPauseGame();
	}

	public void onResumeGame() {
		this.mEngine.start();
	}

	public void onPauseGame() {
		this.mEngine.stop();
	}
}
