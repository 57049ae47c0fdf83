/*
 * When run, kills the app's own process by passing its own pid to Process.killProcess.
 */
package com.miveren.launcher;

final class ProcessKillRunnable implements Runnable
{
	@Override
	public void run()
	{
		android.os.Process.killProcess(android.os.Process.myPid());

	}
	
	ProcessKillRunnable(RestoreConfirmedListener rcl) {
		super();
		owner = rcl;
	}

	final RestoreConfirmedListener owner;
}
