package org.anddev.andengine.audio.music;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a music track that keeps whether it is playing; nothing is heard.
 */
public class Music {
	private boolean mPlaying;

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
	}

	public void setLooping(final boolean pLooping) {
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
