package com.miveren.launcher.logging;

import android.content.Context;

import com.miveren.launcher.util.StoragePaths;
import com.miveren.launcher.util.SystemInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Simple logger class, logs debug information to text file.
 */
public final class DebugLog {

	private static DebugLog instance;
	private static Writer writer;
	private static SimpleDateFormat dateFormat;

	private static final String logDir = StoragePaths.getExternalAppDir() + "/debug/";

	private static Timer timer = null;
	private static TimerTask timerTask = null;

	private static Context context;

	/**
	 * Flag for runtime checking to see whether debug logging is turned on.
	 */
	private static boolean enabled = false;

	private DebugLog() {

	}

	/**
	 * Opens the log on first use, deleting any existing debug.log so each session starts from an
	 * empty file, then writes the system info header.
	 */
	private static DebugLog ensureOpen() throws IOException {

		if (instance == null) {
			// create log file
			File logFile = new File(logDir + "debug.log");
			if (logFile.exists()) {
				logFile.delete();
			} else if (!logFile.getParentFile().exists()) {
				logFile.getParentFile().mkdirs();
			}
			logFile.createNewFile();

			// open file for writing, use 2KB buffer
			writer = new BufferedWriter(new FileWriter(logFile), 2048);

			// system info
			writer.write(SystemInfo.buildSystemInfo(context));
			writer.write("\n");
			writer.flush();

			// format timestamp
			dateFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");

			enabled = true;
			// Set once the file is open, so that a failed open is tried again on the next call.
			instance = new DebugLog();
		}

		return instance;
	}

	/**
	 * Unlike ensureOpen, this appends to an existing debug.log and writes no system info header;
	 * whichever of the two runs first decides the mode.
	 */
	public static DebugLog start(Context _context) throws IOException {
		com.miveren.launcher.util.DebugLog.fileLogEnabled = true;
		DebugLog.context = _context;
		
		if (instance == null) {
			// create log file
			File logFile = new File(logDir + "debug.log");

			// open file for appending, use 2KB buffer
			writer = new BufferedWriter(new FileWriter(logFile, true), 2048);

			// format timestamp
			dateFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");
			
			enabled = true;
			instance = new DebugLog();
		}

		return instance;
	}

	/**
	 * Opens the log on first call, so calling log alone also enables logging. Each line is flushed
	 * at once, which makes the 2KB buffer hold at most one message.
	 */
	public static void log(String message) throws IOException {
		ensureOpen();

		// \n is Unix reference implementation newline character
		writer.write(dateFormat.format(new Date()));
		writer.write(message);
		writer.write("\n");
		writer.flush();
	}
	
	/**
	 * Lazy open the inner writer. If it fails, we'll only issue a stack trace
	 * and fail quietly.
	 */
	public static void initQuietly(Context _context) {
		com.miveren.launcher.util.DebugLog.fileLogEnabled = true;
		DebugLog.context = _context;
		
		try {
			ensureOpen();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * Archive current debug log, ready for starting a new log. This method will
	 * 
	 * <ol>
	 * <li>close the current logger instance; and</li>
	 * <li>rename the current debug log file using timestamp, ready for starting
	 * a new log file.</li>
	 * </ol>
	 * </p>
	 * 
	 * @return The path of the archived log file, or null if there was none.
	 */
	public static String archiveLog() {
		// After this, instance is null, so the next log or initQuietly call reopens and truncates
		// a fresh debug.log.
		if (enabled && instance != null) {
			com.miveren.launcher.util.DebugLog.fileLogEnabled = false;
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			enabled = false;

			// To allow gc reclaim
			dateFormat = null;
			instance = null;
		}

		final String fileName = logDir + "debug.log";
		File logFile = new File(fileName);
		String newFileName = null;
		
		// The archive name uses the epoch milliseconds, for example debug_1700000000000.log, so
		// archives sort by creation time.
		if (logFile.exists()) {
			// To allow restarting the log

			newFileName = logDir + "debug_" + System.currentTimeMillis() + ".log";
			logFile.renameTo(new File(newFileName));
		}

		return newFileName;
	}

	/**
	 * True only between opening the log and archiveLog.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

}
