package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves. A started engine runs a frame about every 16 ms on the main looper: its update handlers,
 * then the scene's update, then the scene's draw, which renders nothing. Touches on the render
 * view are mapped from view pixels to camera units and handed to the scene's touch listener.
 */
public class Engine implements View.OnTouchListener {
	private static final long FRAME_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTickUpdate();
		}
	};
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/**
	 * This stub runs each frame on the main looper through a Handler rather than on a separate
	 * update thread as AndEngine does, and the scene's draw is passed a null GL, so nothing is
	 * rendered.
	 */
	private void onTickUpdate() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTick) / 1000f;
		this.mLastTick = now;
		for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
			this.mScene.onDraw(null, this.mEngineOptions.getCamera());
		}
		if (this.mRunning) {
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (this.mScene == null || this.mScene.getOnSceneTouchListener() == null) {
			return false;
		}
		final Camera camera = this.mEngineOptions.getCamera();
		final TouchEvent touchEvent = TouchEvent.obtain(pEvent.getX() * camera.getWidth() / pView.getWidth(),
				pEvent.getY() * camera.getHeight() / pView.getHeight(), pEvent.getAction());
		return this.mScene.getOnSceneTouchListener().onSceneTouchEvent(this.mScene, touchEvent);
	}
}
