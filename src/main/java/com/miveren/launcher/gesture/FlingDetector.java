/*
 * Sorts a finished touch gesture into vertical flings. Movements are fed to a velocity tracker,
 * and on ACTION_UP the listener gets a mode code and the tracker is released for the next gesture.
 */
package com.miveren.launcher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.miveren.launcher.util.DebugLog;

public final class FlingDetector {
	private VelocityTracker velocityTracker = null;
	
	private FlingListener listener = null;
	
	private final int maxVelocity = ViewConfiguration.getMaximumFlingVelocity();
	
	public final void setListener(FlingListener listener) {
		this.listener = listener;
	}
	
	public final void onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		
		velocityTracker.addMovement(event);
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			DebugLog.checkVerboseFlag();
			
			// Units of 1000 give pixels per second, capped at the system's maximum fling speed.
			velocityTracker.computeCurrentVelocity(1000, maxVelocity);
			int velocityX = (int) velocityTracker.getXVelocity();
			int velocityY = (int) velocityTracker.getYVelocity();
			
			DebugLog.checkVerboseFlag();
			
			if (listener != null) {
				int mode = 0;
				
				// 4: downward fling, 3: upward fling, 0: none
				if (velocityY > velocityX && velocityY > 200) {
					mode = 4;
				} else if (velocityY < velocityX && velocityY < -200) {
					mode = 3;
				}
				
				listener.onFling(mode);
			}
			
			if (velocityTracker != null) {
				velocityTracker.recycle();
                velocityTracker = null;
			}
		}
	}
}
