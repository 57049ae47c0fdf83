/*
 * Runnable that calls MemoryUtil.killBackgroundProcesses with the given context, so the kill loop
 * runs on its own thread.
 */
package com.miveren.cleanupwidget;

import android.content.Context;

final class ProcessKillTask implements Runnable {
	private final Context context;
	final ProcessClearReceiver receiver;

	ProcessKillTask(ProcessClearReceiver processClearReceiver, Context context) {
		receiver = processClearReceiver;
		this.context = context;
	}

	@Override
	public final void run() {
		MemoryUtil.killBackgroundProcesses(context);
	}
}
