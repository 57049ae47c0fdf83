/*
 * Holds one launchable activity for a selection list with its flags and text. Entries sort with
 * checked ones first, then by label.
 */
package com.miveren.launcher.hide;

public final class AppEntry implements Comparable {
    public boolean checked;
    public String label;
    public boolean hidden;
    public String packageName;
    public String className;
    public String summary;
    @Override
    public final int compareTo(Object other) {
    	AppEntry o = (AppEntry)other;
    	if (checked && !o.checked) return -1;
    	else if (!checked && o.checked) return 1;
    	return this.label.compareTo(o.label);
    }
    
    public AppEntry(String appName, String className, String packageName, boolean hide) {
    	label = appName;
    	this.className = className;
    	this.packageName = packageName;
    	summary = null;
    	checked = false;
    	hidden = hide;
	}
}
