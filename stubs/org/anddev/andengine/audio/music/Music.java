package org.anddev.andengine.audio.music;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a music track that keeps its playing state and position; nothing is heard.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private int mPositionMilliseconds;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPositionMilliseconds = pMilliseconds;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
