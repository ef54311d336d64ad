package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a sprite showing one tile of a tiled region at a time, as large as one tile. Its animation
 * advances with its updates.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mRemainingLoopCount;
	private float mAnimationMilliseconds;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/** Cycles all tiles endlessly, each shown for pFrameDurationEach milliseconds. */
	public void animate(final long pFrameDurationEach) {
		final long[] durations = new long[this.mTileCount];
		final int[] frames = new int[this.mTileCount];
		for (int i = 0; i < this.mTileCount; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		this.animate(durations, frames, -1, null);
	}

	/**
	 * Plays the frames, pLoopCount more times after the first (-1 for ever), then calls the
	 * listener's onAnimationEnd.
	 */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationMilliseconds = 0;
		this.mCurrentTileIndex = pFrames[0];
		this.mAnimationRunning = true;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		long loopDuration = 0;
		for (final long duration : this.mFrameDurations) {
			loopDuration += duration;
		}
		this.mAnimationMilliseconds += pSecondsElapsed * 1000;
		while (this.mAnimationMilliseconds >= loopDuration) {
			if (this.mRemainingLoopCount == 0) {
				this.mAnimationRunning = false;
				this.mCurrentTileIndex = this.mFrames[this.mFrames.length - 1];
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
			if (this.mRemainingLoopCount > 0) {
				this.mRemainingLoopCount--;
			}
			this.mAnimationMilliseconds -= loopDuration;
		}
		float frameEnd = 0;
		for (int i = 0; i < this.mFrames.length; i++) {
			frameEnd += this.mFrameDurations[i];
			if (this.mAnimationMilliseconds < frameEnd) {
				this.mCurrentTileIndex = this.mFrames[i];
				break;
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
