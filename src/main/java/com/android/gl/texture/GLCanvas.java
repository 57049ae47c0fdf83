package com.android.gl.texture;

import android.graphics.Bitmap;

/**
 * The GL surface that the library's caller hands in: textures are uploaded to it, drawn with it
 * and deleted from it. The caller implements it over its own GL context.
 */
public interface GLCanvas {
	/** Gives out texture ids. */
	interface IdAllocator {
		/**
		 * Each call gives one id.
		 */
		int allocate();
	}

	/**
	 * This is where new textures get their ids.
	 */
	IdAllocator getIdAllocator();

	/** Binds the texture's id (getGlId()) to its target. */
	void bindTexture(Texture texture);

	/** Creates the texture's storage from the bitmap, which fills it exactly. */
	void initializeTexture(Texture texture, Bitmap bitmap);

	/** Creates empty storage of the texture's getTextureWidth() x getTextureHeight(). */
	void initializeTextureSize(Texture texture, int internalFormat, int type);

	/** Writes the bitmap into the texture at (x, y). */
	void texSubImage2D(Texture texture, int x, int y, Bitmap bitmap, int internalFormat, int type);

	/**
	 * Draws the texture into the w x h rectangle at (x, y).
	 */
	void drawTexture(Texture texture, int x, int y, int w, int h);

	/** Frees the texture's id. */
	void deleteTexture(Texture texture);
}
