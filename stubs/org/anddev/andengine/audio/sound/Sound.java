package org.anddev.andengine.audio.sound;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: a sound effect; playing it plays nothing.
 */
public class Sound {
	public void play() {
	}
}
