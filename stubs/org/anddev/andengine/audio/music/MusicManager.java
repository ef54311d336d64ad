package org.anddev.andengine.audio.music;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: the engine's music; no sound device is used.
 */
public class MusicManager {
}
