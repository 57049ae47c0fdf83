package com.miveren.launcher.util;

/**
 * One piece of a title as Tokenizer splits it: a Chinese character with its pinyin, or a run of
 * other text kept as written.
 */
public final class Token {
	/** Text with no pinyin reading; target is the source itself. */
	public static final int LATIN = 1;
	/** A Chinese character; target is its pinyin. */
	public static final int PINYIN = 2;

	/**
	 * Either LATIN or PINYIN.
	 */
	public final int type;
	public final String source;
	public final String target;

	/**
	 * Package-private: tokens are built inside this package.
	 */
	Token(int type, String source, String target) {
		this.type = type;
		this.source = source;
		this.target = target;
	}
}
