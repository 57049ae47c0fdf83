/*
 * Receives the index of the row tapped in a SingleSelectDialog.
 */
package com.miveren.launcher.dialog;

public interface SelectListener {
	
	public void onSelect(int selected);
	
}
