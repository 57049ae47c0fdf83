/*
 * Growable int stack: push doubles the array when it is full, starting from eight slots, and
 * callers must never pop more values than they pushed.
 */
package com.android.gl.util;

public final class IntStack {
	private int[] elements = new int[8];
	private int size = 0;

	public final void push(int value) {
		if (elements.length == size) {
			int[] grown = new int[size + size];
			System.arraycopy(elements, 0, grown, 0, size);
			elements = grown;
		}
		elements[(size++)] = value;
	}

	public final int pop() {
		size -= 1;
		return elements[size];
	}
}
