package org.anddev.andengine.audio.sound;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: the engine's sounds; no sound device is used.
 */
public class SoundManager {
}
