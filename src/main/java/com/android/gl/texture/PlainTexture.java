/*
 * Wraps a GL 2D texture whose storage is made elsewhere; load does no work and only reports
 * whether the state is already ready.
 */
package com.android.gl.texture;

import android.opengl.GLES20;

public final class PlainTexture extends Texture {
	private boolean alpha;
	private boolean opaque;

	@Override
	public final boolean hasAlpha() {
		return alpha;
	}

	@Override
	public final boolean isOpaque() {
		return opaque;
	}

	@Override
	protected final boolean load(GLCanvas canvas) {
		return isReady();
	}

	@Override
	protected final int getTarget() {
		return GLES20.GL_TEXTURE_2D;
	}
}
