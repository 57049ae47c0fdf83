/*
 * Default translation step that returns its input unchanged; subclasses override translate.
 */
package com.miveren.launcher.util;

public class StringLookup {

	final LocalizedStrings owner;
	
	public StringLookup(LocalizedStrings strings) {
		this.owner = strings;
	}
	
	public String translate(String s) {
		return s;
	}

}
