package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: opens music assets under its base path.
 */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Music();
	}
}
