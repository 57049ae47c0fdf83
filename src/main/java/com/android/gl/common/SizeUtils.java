package com.android.gl.common;

public final class SizeUtils {
	/** The smallest power of two that is at least size (size > 0), e.g. 100 gives 128. */
	public static int nextTextureSize(int size) {
		// An exact power of two stays as it is: 128 gives highestOneBit(127) = 64, shifted left to
		// 128. Sizes of 1 or less give 1.
		return size <= 1 ? 1 : Integer.highestOneBit(size - 1) << 1;
	}
}
