/*
 * Lazily created singleton that translates strings through a per-language StringLookup, chosen by
 * the default locale's language as captured at construction. resolverFor caches a ChineseStrings
 * resolver the first time Chinese is requested. For every other language it returns the shared
 * identity resolver, which it never stores in the map.
 */
package com.miveren.launcher.util;

import java.util.HashMap;
import java.util.Locale;

public final class LocalizedStrings {

	private final HashMap resolvers;
	private String language;
	private final StringLookup defaultResolver;
	
	private static LocalizedStrings instance;
	
	private static final String chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();
	
	private LocalizedStrings(){
		this.resolvers = new HashMap();
		this.defaultResolver = new StringLookup(this);
		// The language is fixed when the singleton is first built, so later locale changes do not
		// affect translate.
		this.language = Locale.getDefault().getLanguage().toLowerCase();
	}
	
	public final String translate(String s) {
		return resolverFor(this.language).translate(s);
	}

	/**
	 * Synchronized so the lookup and the put into the map happen as one step.
	 */
	private synchronized StringLookup resolverFor(String languageCode) {
		StringLookup resolver = (StringLookup) this.resolvers.get(languageCode);
		if (resolver == null) {
			if (chineseLanguage.equals(languageCode)) {
				resolver = new ChineseStrings(this, (byte) 0);
				this.resolvers.put(languageCode, resolver);
			}
		}
		if (resolver == null) {
			resolver = this.defaultResolver;
		}
		return resolver;
	}

	public static synchronized LocalizedStrings getInstance() {
		if (instance == null) {
			instance = new LocalizedStrings();
		}
		return instance;
	}

}
