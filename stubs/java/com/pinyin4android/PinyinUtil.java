/*
 * Stand-in for pinyin4android (not served by any registry here), on pinyin4j: a name in pinyin,
 * lower case without tones, each Chinese character by its first reading; other characters stay.
 */
package com.pinyin4android;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	public static String toPinyin(Context context, String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder pinyin = new StringBuilder();
		for (char c : text.toCharArray()) {
			try {
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
				pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				pinyin.append(c);
			}
		}
		return pinyin.toString();
	}
}
