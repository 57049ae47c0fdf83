/*
 * Holds an orientation, a bitmap config and a length that together decide equality and hash, and
 * copy() returns a new key with the same three values.
 */
package com.android.gl.texture;

import android.graphics.Bitmap;

/** Key of BitmapTexture's cache of one-pixel padding strips. */
final class BitmapKey {
	boolean vertical;
	Bitmap.Config config;
	int length;

	BitmapKey(byte marker) {
	}

	BitmapKey copy() {
		BitmapKey key = new BitmapKey((byte) 0);
		key.vertical = vertical;
		key.config = config;
		key.length = length;
		return key;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BitmapKey))
			return false;
		BitmapKey other = (BitmapKey) o;
		return vertical == other.vertical && config == other.config && length == other.length;
	}

	@Override
	public int hashCode() {
		// For example, config ordinal 2, length 5 and vertical give 62 + 10 + 1 = 73, and a null
		// config counts as 0.
		return (config == null ? 0 : config.ordinal()) * 31 + length * 2 + (vertical ? 1 : 0);
	}
}
