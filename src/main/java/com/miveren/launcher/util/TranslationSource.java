/*
 * Abstract source that maps a string to a list of lookup results.
 */
package com.miveren.launcher.util;

import java.util.ArrayList;

public abstract class TranslationSource {
	
	public abstract ArrayList lookup(String s);
	
}
