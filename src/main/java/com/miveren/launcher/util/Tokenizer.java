/*
 * Walks the string one char at a time. Chars that pinyin4j has a reading for become PINYIN tokens,
 * and everything between them collects in a run that becomes a trimmed LATIN token. For "QQ 音" the
 * result is LATIN "QQ" then PINYIN 音 "yin". One shared instance, built on first use, keeps the
 * lowercase, toneless, ü-as-v format.
 */
package com.miveren.launcher.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a title into tokens, giving each Chinese character its pinyin (pinyin4j's first reading,
 * without tones) so that Chinese titles sort and section by letter.
 */
public final class Tokenizer extends TranslationSource {

	private static Tokenizer instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private Tokenizer() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized Tokenizer getInstance() {
		if (instance == null) {
			instance = new Tokenizer();
		}
		return instance;
	}

	@Override
	public ArrayList<Token> lookup(String s) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		StringBuilder run = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			String[] readings;
			try {
				// A format that pinyin4j rejects is treated like a char with no reading.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				readings = null;
			}
			if (readings == null || readings.length == 0) {
				run.append(c);
				continue;
			}
			// Flushing first keeps the tokens in the order the text had them.
			addRun(tokens, run);
			tokens.add(new Token(Token.PINYIN, String.valueOf(c), readings[0]));
		}
		addRun(tokens, run);
		return tokens;
	}

	private static void addRun(ArrayList<Token> tokens, StringBuilder run) {
		// Trimming drops runs made only of spaces, such as the one between two Chinese characters,
		// while inner spaces as in "a b" stay.
		String text = run.toString().trim();
		if (text.length() > 0) {
			tokens.add(new Token(Token.LATIN, text, text));
		}
		run.setLength(0);
	}
}
