package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: makes texture regions from PNG assets, as large as each PNG really is.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1],
				pTileColumns, pTileRows);
	}

	/** A PNG starts with its 8-byte signature and the IHDR chunk's length and type, then width and height. */
	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(sAssetBasePath + pAssetPath))) {
			in.skipBytes(16);
			return new int[] { in.readInt(), in.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + pAssetPath, e);
		}
	}
}
