package com.android.gl.texture;

/** Something the GL library can draw; Texture implements it. */
public interface GLDrawable {
	/**
	 * True when the drawable has an alpha channel.
	 */
	boolean hasAlpha();
}
