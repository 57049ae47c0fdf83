package com.miveren.launcher;

import java.util.ArrayList;

import android.widget.ArrayAdapter;

/**
 * The rows of the icon picker: reset default, crop picture, icon packages.
 */
final class IconOptionAdapter extends ArrayAdapter<String> {

	/**
	 * owner is not kept; the rows show the labels as plain one-line text.
	 */
	IconOptionAdapter(IconEditDialog owner, Launcher launcher, ArrayList<String> labels) {
		super(launcher, android.R.layout.simple_list_item_1, labels);
	}
}
