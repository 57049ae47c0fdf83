/*
 * Runnable posted by GestureActions.scheduleStatusBarExpand. It expands the status bar by
 * reflectively calling expand() on the statusbar system service, after setting the launcher's
 * status value. If the service is null nothing happens, and any reflection failure is printed and
 * swallowed.
 */
package com.miveren.launcher.util;

import com.miveren.launcher.Launcher;

import java.lang.reflect.Method;

final class StatusBarExpander implements Runnable {
    
    private final Launcher launcher;
    
    StatusBarExpander(Launcher launcher) {
    	this.launcher = launcher;
    }
	
    @Override
	public final void run() {
    	Object statusBarService = this.launcher.getSystemService("statusbar");
		try {
			Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
			if (statusBarService != null) {
				this.launcher.statusBarState = 1008;
				Method expand = statusBarManager.getDeclaredMethod("expand");
				expand.invoke(statusBarService);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
