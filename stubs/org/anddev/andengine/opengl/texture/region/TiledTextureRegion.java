package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for the GLES1 AndEngine, which no registry serves: an image split into columns and rows of equal tiles.
 */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth,
			final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}
}
