/*
 * Called once per finished gesture with FlingDetector's mode code, which is 0 when there was no
 * fling.
 */
package com.miveren.launcher.gesture;

public interface FlingListener {
	
	public void onFling(int action);
	
}
