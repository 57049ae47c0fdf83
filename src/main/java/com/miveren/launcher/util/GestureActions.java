/*
 * Turns a gesture or menu event into a launcher action in two steps.
 * performGestureActionWithExtras first maps the incoming code to a configured action: codes 3 to 8
 * read the matching gesture preference and store its string key and shortcut intent in static
 * fields, code 9 takes the caller's action and data, and anything else becomes 0, which does
 * nothing. The second switch then runs that action, reading the static fields set just before. The
 * remaining helpers handle deferred status-bar expansion, fullscreen toggling, parsing codes and
 * argument strings, and reading the status bar height.
 */
package com.miveren.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import com.miveren.launcher.AppListMode;
import com.miveren.launcher.Launcher;
import com.miveren.launcher.LauncherSetting;
import com.miveren.launcher.Workspace;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.lang.reflect.Method;

public final class GestureActions {
	
    /**
     * Shared static state: a key left from an earlier call remains until the next code from 3 to 8
     * overwrites it, because code 9 leaves prefStringKey untouched.
     */
    private static String prefStringKey = null;
    private static String actionData = null; //Used for, e.g., launching shortcuts
	
    /**
     * Plain gesture path with no overrides, so code 9 here resolves to action 0 and does nothing.
     */
    public static void performGestureAction(int action, Context context, Launcher launcher, Workspace workspace) {
    	performGestureActionWithExtras(action, context, launcher, workspace, 0, null, null);
    }
    
    public static void performGestureActionWithExtras(int action, Context context, Launcher launcher, Workspace workspace, int newAction, String newParam, String newData) {
        switch (action) {
	    	// For example, code 3 reads the swipe-up setting; if that setting holds 6, the
	    	// launch-app branch below reads the target app from pref_guesture_swipe_up_string.
	    	case 3:
	    		action = LauncherPreferences.getSwipeUpGesture(context);
	    		prefStringKey = "pref_guesture_swipe_up_string";
	    		actionData = LauncherPreferences.getShortcutIntent(context, "pref_guesture_swipe_up");
	    		break;
	    	case 4:
	    		action = LauncherPreferences.getSwipeDownGesture(context);
	    		prefStringKey = "pref_guesture_swipe_down_string";
	    		actionData = LauncherPreferences.getShortcutIntent(context, "pref_guesture_swipe_down");
	    		break;
	    	case 5:
	    		action = LauncherPreferences.getPinchInGesture(context);
	    		prefStringKey = "pref_guesture_pinch_in_string";
	    		actionData = LauncherPreferences.getShortcutIntent(context, "pref_guesture_pinch_in");
	    		break;
	    	case 6:
	    		action = LauncherPreferences.getPinchOutGesture(context);
	    		prefStringKey = "pref_guesture_pinch_out_string";	
	    		actionData = LauncherPreferences.getShortcutIntent(context, "pref_guesture_pinch_out");
	    		break;
	    	case 7:
	    		action = LauncherPreferences.getDesktopDoubleTapGesture(context);
	    		prefStringKey = "pref_guesture_desktop_double_tap_string";
	    		actionData = LauncherPreferences.getShortcutIntent(context, "pref_guesture_desktop_double_tap");
	    		break;
	    	case 8:
	    		action = LauncherPreferences.getLongPressMenuGesture(context);
	    		prefStringKey = "pref_guesture_long_press_menu_button_string";
	    		actionData = LauncherPreferences.getShortcutIntent(context, "pref_guesture_long_press_menu_button");
	    		break;
	    	case 9:
	    		// Direct path: the caller's action and data replace the preference lookup, and
	    		// newParam is used later by the launch-app branch.
	    		action = newAction;
	    		actionData = newData;
	    		break;
	    	default:
	    		action = 0;
    			break;
    	}
        
        switch (action) {
	    	//Expand Notifications 
	    	case 1: 
		       	// StatusBarManager is reached through reflection. On Jelly Bean and newer,
		       	// expandNotificationsPanel is tried first, and expand() is tried if that throws.
		       	// Older releases leave fullscreen first and then call expand() directly.
		       	Object statusBarService = launcher.getSystemService("statusbar");
		      	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					try {
						launcher.prepareStatusBarExpand();
						Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
						Method expand = statusBarManager.getDeclaredMethod("expandNotificationsPanel");
						expand.invoke(statusBarService);
					} catch (Exception e) {
						//If expandNotificationsPanel fails, fall back to using expand()
						try {
							Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
							if (statusBarService != null) {
								launcher.statusBarState = 1008;
								Method expand = statusBarManager.getDeclaredMethod("expand");
								expand.invoke(statusBarService);
							}
						} catch (Exception e2) {
							e2.printStackTrace();
				    	}
			    	}
		      	} else {
			    	try {
						Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
				    	if (statusBarService != null) {
				    		setFullscreen(launcher, false);
				    		launcher.statusBarState = 1008;
				    		Method expand = statusBarManager.getDeclaredMethod("expand");
				    		expand.invoke(statusBarService);
				    	}
			    	} catch (Exception e) {
			    		e.printStackTrace();
			    	}
		      	}
		    	// Called whether or not the expansion succeeded, because every failure above is
		    	// caught.
		    	launcher.onStatusBarExpandRequested();
	    		break;
	    	//Settings
	    	case 2:
	    		try {
	    			Intent settingsIntent = new Intent();
	    			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			// Targets the system Settings activity by explicit component; any failure to
	    			// start it is ignored.
	    			settingsIntent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings"));
	    			settingsIntent.setAction("android.intent.action.MAIN");
	    			context.startActivity(settingsIntent);
	    		} catch (Exception e) { }
		    	break;
	    	//Launcher Settings
	    	case 3:
	    		Intent intent = new Intent(context, LauncherSetting.class);
	    		context.startActivity(intent);
	    		break;
	    	//Show app list
	    	case 4:
	    		launcher.showAppList(true, AppListMode.Applications, true);
	    		break;
	    	case 5:
	    		workspace.showWidgetList();
	    		break;
	    	//Launch specific app
	    	case 6:
	    		try {
	    			// A non-null newParam overrides the stored preference. The string has the form
	    			// "package;class", so "com.example;com.example.Main" yields the package and
	    			// the activity class.
	    			String launchApp = (newParam == null) ? LauncherPreferences.getKeyedString(context, prefStringKey) : newParam;
					
	    			Intent appIntent = new Intent();
	    			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			String[] pkgCls = splitActionArgs(launchApp);
	    		
	    			// A string without ';' makes the index access throw, and the catch below
	    			// ignores that.
	    			appIntent.setComponent(new ComponentName(pkgCls[0], pkgCls[1]));
	    			appIntent.setAction("android.intent.action.MAIN");
					context.startActivity(appIntent);
				} catch (Exception e) { }
				break;
	    	//Launch shortcut
	    	case 7:
	    		try {
	    			// actionData is an intent in URI form, parsed with flags 0; null or malformed
	    			// data throws, and the exception is printed.
	    			Intent shortcutIntent = Intent.parseUri(actionData, 0);
	    			context.startActivity(shortcutIntent);
	    		} catch (Exception e) { 
	    			e.printStackTrace();
	    		}
	    		break;
	    	case 8:
	    		// Action 8 asks the workspace to collapse a folder.
	    		workspace.collapseFolder(true, -1, true);
	    		break;
        }
    }
    
    /**
     * Posts a StatusBarExpander on the decor view's handler, delayed 300 ms when the notification
     * bar is hidden or the transparent status bar clone is enabled, and with a 0 ms delay
     * otherwise.
     */
    public static void scheduleStatusBarExpand(final Launcher launcher) {
    	//Delay the expand when the status bar is hidden or transparent
    	StatusBarExpander expandCommand = new StatusBarExpander(launcher);
    	launcher.getWindow().getDecorView().getHandler().removeCallbacks(expandCommand);
    	int time = (LauncherPreferences.isNotificationBarHidden(launcher) || LauncherPreferences.isTransparentStatusBarClone(launcher)) ? 300 : 0;
    	launcher.getWindow().getDecorView().getHandler().postDelayed(expandCommand, time);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN in the window attributes and adds or clears
     * FLAG_LAYOUT_NO_LIMITS, recording a matching status value on the launcher; the context must
     * be a Launcher, or the casts throw ClassCastException.
     */
    public static void setFullscreen(Context context, boolean fullscreen) {
        if (fullscreen) {
        	((Launcher) context).statusBarState = 1796;
			WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
		    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		    ((Activity) context).getWindow().setAttributes(attrs);
		    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
        	((Launcher) context).statusBarState = 1792;
		    WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
		    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    ((Activity) context).getWindow().setAttributes(attrs);
		    ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);	
        }
    }
    
    /**
     * Maps the strings "0" through "8" to the same integer and anything else to -1, so "7" gives 7
     * and "9" or "" give -1; a null argument throws NullPointerException.
     */
    public static int gestureTypeFromString(String valueString) {
    	return valueString.equals("0") ? 0 : 
    				valueString.equals("1") ? 1 : 
    					valueString.equals("8") ? 8 :
    						valueString.equals("2") ? 2 :
    							valueString.equals("3") ? 3 :
    								valueString.equals("4") ? 4 :
    									valueString.equals("5") ? 5 :
    										valueString.equals("6") ? 6 : 
    											valueString.equals("7") ? 7 : -1;
    }
	
	/**
	 * Splits "package;class" arguments on ';'; a null input returns null.
	 */
	public static String[] splitActionArgs(String action) {
		return (action == null) ? null : action.split(";");
	}
	
	/**
	 * Splits a list on the two-character separator "::", so "a::b" gives ["a", "b"]; a null input
	 * returns null.
	 */
	public static String[] splitActionsList(String actions) {
		return (actions == null) ? null : actions.split("::");
	}
	
    /**
     * Reads the status_bar_height dimension id from the internal dimen class by reflection and
     * converts it to pixels; on any failure it prints the exception and returns 0.
     */
    public static int getStatusBarHeight(Context context) {
    	int result = 0;
    	try {
    		Class<?> c = Class.forName("com.android.internal.R$dimen");
    		Object object = c.newInstance();
    		final int resourceId = Integer.parseInt(c.getField("status_bar_height").get(object).toString());
        	result = context.getResources().getDimensionPixelSize(resourceId);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return result;
    }
    
}
