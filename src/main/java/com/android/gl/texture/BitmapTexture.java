/*
 * Turns a bitmap from a subclass into a GL 2D texture on a canvas, and frees the bitmap once its
 * pixels are on the GPU. The bitmap is built lazily, either when a size is first asked for or when
 * uploading. The first upload allocates an id and storage at the texture size, copies the bitmap
 * in at the border offset, and fills the unused edges with one-pixel strips from a static cache.
 * Later, invalidate marks the content stale, and the next uploadTo rewrites only the pixels. All
 * instances share the strip cache and the load budget.
 */
package com.android.gl.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;

import junit.framework.Assert;

public abstract class BitmapTexture extends Texture {
	private static HashMap bitmapCache = new HashMap();
	private static int loadBudget;
	/**
	 * Single mutable key reused for every cache lookup; getScratchBitmap stores key.copy(), so
	 * later changes to its fields never alter a stored entry.
	 */
	private static BitmapKey scratchKey = new BitmapKey((byte) 0);
	private boolean contentValid = true;
	private boolean pendingBlank = false;
	protected Bitmap bitmap;
	private boolean alphaChannel = true;
	private int borderSize;
	private boolean throttled = false;

	protected BitmapTexture() {
		this((byte) 0);
	}

	protected BitmapTexture(byte marker) {
	}

	// One-pixel-wide strips used to fill the padding around the uploaded bitmap.
	private static Bitmap getScratchBitmap(boolean vertical,
			Bitmap.Config config, int length) {
		BitmapKey key = scratchKey;
		key.vertical = vertical;
		key.config = config;
		key.length = length;

		Bitmap cached = (Bitmap) bitmapCache.get(key);
		if (cached == null) {
			if (vertical) {
				cached = Bitmap.createBitmap(1, length, config);
			} else {
				cached = Bitmap.createBitmap(length, 1, config);
			}
			bitmapCache.put(key.copy(), cached);
		}
		return cached;
	}

	private Bitmap ensureBitmap() {
		if (bitmap == null) {
			bitmap = createBitmap();
			// Size includes the border on both sides: a 100x50 bitmap with a border of 1 gives
			// 102x52. setSize runs only while width is -1, so after invalidate the next bitmap
			// sets the size again.
			int paddedWidth = bitmap.getWidth() + borderSize * 2;
			int paddedHeight = bitmap.getHeight() + borderSize * 2;
			if (width == -1) {
				setSize(paddedWidth, paddedHeight);
			}
		}
		return bitmap;
	}

	private void releaseBitmap() {
		if (bitmap == null) {
			Assert.assertTrue(bitmap != null);
		}
		recycle(bitmap);
		bitmap = null;
	}

	protected abstract Bitmap createBitmap();

	protected abstract void recycle(Bitmap bitmap);

	@Override
	protected final int getTarget() {
		return GLES20.GL_TEXTURE_2D;
	}

	@Override
	public final int getWidth() {
		// An unsized texture builds its bitmap just to learn the size; that bitmap stays held
		// until an upload or unload frees it.
		if (width == -1)
			ensureBitmap();
		return width;
	}

	@Override
	public final int getHeight() {
		if (width == -1)
			ensureBitmap();
		return height;
	}

	/**
	 * Frees any held bitmap, marks the GPU copy stale and clears the size, so the next getWidth,
	 * getHeight or upload builds a fresh bitmap and resizes.
	 */
	protected final void invalidate() {
		if (bitmap != null)
			releaseBitmap();
		contentValid = false;
		width = -1;
		height = -1;
	}

	public final boolean isReadyToDraw() {
		return (isReady()) && (contentValid);
	}

	public final void uploadTo(GLCanvas canvas) {
		if (isReady()) {
			// The texture is already on the GPU but invalidated: only its pixels are rewritten in
			// place, with no new id or storage.
			if (!contentValid) {
				Bitmap content = ensureBitmap();
				int internalFormat = GLUtils.getInternalFormat(content);
				int type = GLUtils.getType(content);
				canvas.texSubImage2D(this, borderSize, borderSize, content, internalFormat,
						type);
				releaseBitmap();
				contentValid = true;
			}
		} else if ((!throttled) || (++loadBudget <= 100)) {
			Bitmap content = ensureBitmap();
			if (content == null) {
				// State -1 records the failed load before the exception leaves.
				state = -1;
				throw new RuntimeException("Texture load fail, no bitmap");
			}
			try {
				int bitmapWidth = content.getWidth();
				int bitmapHeight = content.getHeight();
				int texWidth = getTextureWidth();
				int texHeight = getTextureHeight();
				// The bitmap must fit inside the texture storage computed by setSize.
				Assert.assertTrue((bitmapWidth <= texWidth) && (bitmapHeight <= texHeight));

				glId = canvas.getIdAllocator().allocate();
				canvas.bindTexture(this);
				// A bitmap that fills the texture exactly goes up in one call; otherwise storage
				// is sized to the texture and the bitmap is copied in at (borderSize, borderSize).
				if ((bitmapWidth == texWidth) && (bitmapHeight == texHeight)) {
					canvas.initializeTexture(this, content);
				} else {
					int internalFormat = GLUtils.getInternalFormat(content);
					int type = GLUtils.getType(content);
					Bitmap.Config config = content.getConfig();

					canvas.initializeTextureSize(this, internalFormat, type);
					canvas.texSubImage2D(this, borderSize, borderSize,
							content, internalFormat, type);

					if (borderSize > 0) {
						canvas.texSubImage2D(this, 0, 0, getScratchBitmap(true,
								config, texHeight), internalFormat, type);
						canvas.texSubImage2D(this, 0, 0, getScratchBitmap(false,
								config, texWidth), internalFormat, type);
					}
					// Fills the column just right of the bitmap: with a border of 0, a 100x50
					// bitmap and a 128x64 texture, a 1x64 strip goes at column 100, and the check
					// below puts a 128x1 strip at row 50.
					if (borderSize + bitmapWidth < texWidth) {
						Bitmap rightPadding = getScratchBitmap(true,
								config, texHeight);
						canvas.texSubImage2D(this, borderSize + bitmapWidth, 0,
								rightPadding, internalFormat, type);
					}
					if (borderSize + bitmapHeight < texHeight) {
						Bitmap bottomPadding = getScratchBitmap(false,
								config, texWidth);
						canvas.texSubImage2D(this, 0, borderSize + bitmapHeight,
								bottomPadding, internalFormat, type);
					}
				}
			} finally {
				// The finally block frees the bitmap even when a GL call throws; state, canvas and
				// contentValid are set only after the copies succeed.
				releaseBitmap();
			}
			this.setCanvas(canvas);
			state = 1;
			contentValid = true;
		}
	}

	@Override
	protected final boolean load(GLCanvas canvas) {
		uploadTo(canvas);
		return isReadyToDraw();
	}

	@Override
	public final boolean hasAlpha() {
		return alphaChannel;
	}

	@Override
	public final void unload() {
		// Deletes the GL texture first, then frees any bitmap still held from a size query.
		super.unload();
		if (bitmap != null)
			releaseBitmap();
	}
}
