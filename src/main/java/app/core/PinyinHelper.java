package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 汉语拼音识别
 */
public final class PinyinHelper {

	/**
	 * Global configuration read by formatWithSeparator. It is replaced only through setConfig.
	 */
	static List< PinyinDict > dictionaries;
	static Trie trie;
	static OverlapFilter filter;

	private PinyinHelper() {
	}

	/**
	 * Configure PinyinFormatter to use one or more dictionaries. See
	 * {@link PinyinHelper.Builder}. Passing <code>null</code> clears the configuration.
	 */
	public static void setConfig(PinyinHelper.Builder config) {
		if (config == null) {
			dictionaries = null;
			trie = null;
			filter = null;
			return;
		}
		// A builder without dictionaries or filter leaves the previous configuration untouched.
		if (!config.isValid()) {
			return;
		}
		dictionaries = Collections.unmodifiableList(new ArrayList< PinyinDict >(config.getDictionaries()));
		trie = TrieBuilder.buildTrie(dictionaries);
		filter = config.getFilter();
	}

	/**
	 * Add a new dictionary to the current collection of dictionaries.
	 */
	public static void addDictionary(PinyinDict dict) {
		if (dict == null || dict.getWords() == null || dict.getWords().size() == 0) {
			return;
		}
		// Rebuilds the whole trie from the current dictionaries plus this one. The filter is reset
		// to a new DefaultOverlapFilter.
		setConfig(new Builder(dictionaries).addDictionary(dict));
	}

	/**
	 * Fluent convenience method; provides access to the {@link PinyinHelper.Builder} API.
	 * See {@link #setConfig(Builder)}
	 * @return a new {@link Builder} for configuring PinyinFormatter
	 */
	public static Builder builder() {
		return new Builder(null);
	}

	/**
	 * Format a string with the given output delimiter.
	 * @param string input string
	 * @param outputDelimiter separator between output
	 *                        (delimiter between input
	 *                        characters in the original string)
	 */
	public static String formatWithSeparator(String string, String outputDelimiter) {
		return PinyinFormatter.format(string, trie, dictionaries, outputDelimiter, filter);
	}

	/**
	 * Convert a single character to Pinyin. <br>
	 * Characters that are not recognized as Chinese are returned unchanged.
	 */
	public static String charToPinyin(char ch) {
		if (isChinese(ch)) {
			// U+3007 is answered directly, before any table lookup.
			if ('\u3007' == ch) {
				return "LING";
			}
			return PinyinData.PINYIN_TABLE[getDictIndex(ch)];
		} else {
			return String.valueOf(ch);
		}
	}


	public static boolean isChinese(char ch) {
		// && binds tighter than ||: a char is Chinese if it lies in the range with a nonzero
		// index, or is U+3007.
		return '\u4E00' <= ch && ch <= '\u9FA5' && getDictIndex(ch) > 0 || '\u3007' == ch;
	}

	/**
	 * Query dictionary by char code, return its location in PINYIN string-array list,
	 * return 0 represents invalid char code.<br>
	 */
	private static int getDictIndex(char ch) {
		// Offsets are split into three 7000-entry tables. U+9FA5 gives offset 20901, read at index
		// 6901 of the third table. Callers must pass chars at or above U+4E00.
		int offset = ch - 0x4E00;
		if (offset >= 0 && offset < 7000) {
			return lookupFlag(PinyinData1.CODE_FLAGS, PinyinData1.CODE_BYTES, offset);
		} else if (7000 <= offset && offset < 14000) {
			return lookupFlag(PinyinData2.CODE_FLAGS, PinyinData2.CODE_BYTES, offset - 7000);
		} else {
			return lookupFlag(PinyinData3.CODE_FLAGS, PinyinData3.CODE_BYTES, offset - 14000);
		}
	}

	/**
	 * Reads the low byte of the code from fi and adds bit 8 when the matching
	 * flag bit in fs is set.
	 */
	private static short lookupFlag(byte[] fs, byte fi[], int offset) {
		// One flag bit per offset, eight per byte. Offset 13 reads flag byte 1 with mask index 5,
		// so results range 0 to 511.
		short word = (short) (fi[offset] & 255);
		int q = offset / 8;
		int m = offset % 8;
		if ((fs[q] & PinyinData.BIT_MASKS[m]) != 0) {
			word |= (1 << 8);
		}
		return word;
	}


	public static final class Builder {

		List< PinyinDict > dictionaries;
		OverlapFilter filter;

		/**
		 * Copies the list so builder edits never change the live configuration. The filter is
		 * always DefaultOverlapFilter.
		 */
		private Builder(List< PinyinDict > dictionaries) {
			if (dictionaries != null) {
				this.dictionaries = new ArrayList< PinyinDict >(dictionaries);
			}
			filter = new DefaultOverlapFilter();
		}

		/**
		 * Add a dictionary to the list of dictionaries for translating input.
		 */
		public Builder addDictionary(PinyinDict dictionary) {
			if (dictionary != null) {
				if (dictionaries == null) {
					dictionaries = new ArrayList< PinyinDict >();
					dictionaries.add(dictionary);
				} else if (!dictionaries.contains(dictionary)) {
					dictionaries.add(dictionary);
				}
			}
			return this;
		}

		// ---- private API ----

		boolean isValid() {
			return getDictionaries() != null && getFilter() != null;
		}

		OverlapFilter getFilter() {
			return filter;
		}

		List< PinyinDict > getDictionaries() {
			return dictionaries;
		}

	}


}
