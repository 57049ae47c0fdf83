/*
 * Maps stored preference values for desktop transitions and drawer slide orientation to localized
 * display strings. Matching is exact and case-sensitive through TextUtils.equals, which also
 * accepts null. Any unknown or null value falls back to the standard transition name or the
 * horizontal orientation name.
 */
package com.miveren.launcher.util;

import android.content.Context;
import android.text.TextUtils;

import com.miveren.launcher.R;

public final class TransitionNames {

	public static String getTransitionName(Context context, String transitionValue) {
		if (TextUtils.equals(transitionValue, "ZoomIn"))
			return context.getString(R.string.desktop_transition_zoom_in);
		else if (TextUtils.equals(transitionValue, "ZoomOut")) 
			return context.getString(R.string.desktop_transition_zoom_out);
		else if (TextUtils.equals(transitionValue, "CubeIn"))
			return context.getString(R.string.desktop_transition_cube_in);
		else if (TextUtils.equals(transitionValue, "CubeOut")) 
			return context.getString(R.string.desktop_transition_cube_out);
		else if (TextUtils.equals(transitionValue, "Spin")) 
			return context.getString(R.string.desktop_transition_spin);
		else if (TextUtils.equals(transitionValue, "Stack")) 
			return context.getString(R.string.desktop_transition_stack);
		else return context.getString(R.string.desktop_transition_standard);
	}
	
	/**
	 * Lowercase "vertical" matches neither branch, for example, so it returns the horizontal
	 * label.
	 */
	public static String getSlideOrientationName(Context context, String orientationValue) {
		if (TextUtils.equals(orientationValue, "Vertical"))
			return context.getString(R.string.pref_drawer_slide_orientation_vertical);
		else if (TextUtils.equals(orientationValue, "Vertical with category")) 
			return context.getString(R.string.pref_drawer_slide_orientation_vertical_category);
		else return context.getString(R.string.pref_drawer_slide_orientation_horizontal);
	}
}
