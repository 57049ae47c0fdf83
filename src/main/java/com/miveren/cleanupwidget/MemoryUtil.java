/*
 * Static memory helpers built on ActivityManager and /proc/meminfo. They kill background processes
 * for each running process name, report available memory in bytes, and report total memory in
 * bytes.
 */
package com.miveren.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class MemoryUtil {
	public static void killBackgroundProcesses(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = am
				.getRunningAppProcesses();
		// Each process name is passed as the package name to kill.
		for (ActivityManager.RunningAppProcessInfo proc : procList) {
			am.killBackgroundProcesses(proc.processName);
		}
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem;
	}

	// Reads MemTotal (in kB) from the first line of /proc/meminfo.
	public static long getTotalMemory() {
		long totalMemory = 0;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(
					fileReader, 8192);
			String[] fields = bufferedReader.readLine().split(
					"\\s+");
			for (String num : fields) {
				new StringBuilder(String.valueOf(num)).append("\t").toString();
			}
			// Converts kB to bytes: "MemTotal: 2048000 kB" splits into three fields, and 2048000 *
			// 1024 gives 2097152000. An IOException leaves the result at 0.
			totalMemory = Integer.valueOf(fields[1]).intValue() * 1024L;
			bufferedReader.close();
		} catch (IOException e) {
		}
		return totalMemory;
	}
}
