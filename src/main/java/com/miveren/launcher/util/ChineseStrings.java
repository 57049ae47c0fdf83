/*
 * Chinese variant of StringLookup: it asks the shared Tokenizer to split the string and joins the
 * tokens with single spaces, taking the converted text from PINYIN tokens and the source text from
 * all others. When the tokenizer returns null or no tokens, it falls back to the base lookup,
 * which returns the input unchanged.
 */
package com.miveren.launcher.util;

import java.util.ArrayList;

final class ChineseStrings extends StringLookup {
	final LocalizedStrings owner2;

	private ChineseStrings(LocalizedStrings strings) {
		super(strings);
		this.owner2 = strings;
	}

	/**
	 * The byte argument is ignored; this overload only delegates to the private constructor.
	 */
	ChineseStrings(LocalizedStrings strings, byte marker) {
		this(strings);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final String translate(String s) {
		ArrayList<Token> tokens = Tokenizer.getInstance().lookup(s);
		if ((tokens != null) && (tokens.size() > 0)) {
			StringBuilder builder = new StringBuilder();
			for (Token token : tokens) {
				// Pinyin tokens contribute their converted text, others their source text
				if (Token.PINYIN == token.type) {
					if (builder.length() > 0) {
						builder.append(' ');
					}
					builder.append(token.target);
				} else {
					if (builder.length() > 0) {
						builder.append(' ');
					}
					builder.append(token.source);
				}
			}
			return builder.toString();
		}
		return super.translate(s);
	}
}
