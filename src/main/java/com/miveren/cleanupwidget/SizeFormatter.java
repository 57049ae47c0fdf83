/*
 * Formats bytes as byte, KB or GB with two decimals, or whole MB. KB values are shifted first, so
 * 1536 shows "1.00KB". Exactly 1073741824 is not above the GB limit and shows "1024MB".
 */
package com.miveren.cleanupwidget;

import java.text.DecimalFormat;

public final class SizeFormatter {
	public static String formatSize(long sizeByBytes) {
		if (sizeByBytes < 1024L)
			return String.valueOf(sizeByBytes) + "byte";
		if (sizeByBytes < 1048576L) {
			DecimalFormat kiloFormat = new DecimalFormat("####.00");
			return String.valueOf(kiloFormat
					.format((float) (sizeByBytes >> 10)))
					+ "KB";
		}
		if (sizeByBytes > 1073741824L) {
			DecimalFormat gigaFormat = new DecimalFormat("####.00");
			double size = sizeByBytes;

			size /= 1024;
			size /= 1024;
			size /= 1024;

			return String.valueOf(gigaFormat.format(size)) + "GB";
		}
		DecimalFormat megaFormat = new DecimalFormat("####");
		return String.valueOf(megaFormat
				.format((float) (sizeByBytes >> 20)))
				+ "MB";
	}
}
