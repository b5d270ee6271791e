/*
 * Converts a string to pinyin joined by a delimiter. With both a trie and a filter, dictionary
 * words found in the text become uppercased syllables, and other characters go one by one through
 * PinyinHelper.charToPinyin. Without either, every character is converted separately.
 * TokenComparator orders matches by start, longest first.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class PinyinFormatter {

	static final TokenComparator tokenComparator = new TokenComparator();

	private PinyinFormatter() {

	}

	static String format(String string, Trie trie, List< PinyinDict > pinyinDicts,
			String outputDelimiter, OverlapFilter filter) {
		if (string == null) {
			return null;
		}
		// An empty string is returned as is.
		if (string.length() == 0) {
			return string;
		}

		String formatted = null;
		StringBuffer buffer;
		int stringNdx;
		int tokenNdx;

		if (trie == null || filter == null) {

			buffer = new StringBuffer();
			for (stringNdx = 0; stringNdx < string.length(); stringNdx++) {
				buffer.append(PinyinHelper.charToPinyin(string.charAt(stringNdx)));
				if (stringNdx != string.length() - 1) {
					buffer.append(outputDelimiter);
				}
			}
			formatted = buffer.toString();

		} else {

			Collection< PinyinMatch > search = trie.parseText((CharSequence) string);
			List< PinyinMatch > tokens = filter.filter(search);
			// Sorting puts the tokens in start order, so the walk below meets them as the index
			// advances.
			Collections.sort(tokens, tokenComparator);

			tokenNdx = 0;
			buffer = new StringBuffer();
			for (stringNdx = 0; stringNdx < string.length(); ) {

				// A token is used only when its start equals the current index. For example, with
				// four characters and a two-character token at 1, the output is character 0, the
				// token's syllables, then character 3, all separated by the delimiter.
				if (tokenNdx < tokens.size() && stringNdx == tokens.get(tokenNdx).getStart()) {

					String word = tokens.get(tokenNdx).getKeyword();
					String[] words = lookupWord(word, pinyinDicts);

					for (int wordsNdx = 0; wordsNdx < words.length; wordsNdx++) {
						buffer.append(words[wordsNdx].toUpperCase());
						if (wordsNdx != words.length - 1) {
							buffer.append(outputDelimiter);
						}
					}
					// Skips every character the token covers.
					stringNdx += tokens.get(tokenNdx).size();
					tokenNdx++;
				} else {
					buffer.append(PinyinHelper.charToPinyin(string.charAt(stringNdx)));
					stringNdx++;
				}
				// Adds a delimiter after each unit except the last.
				if (stringNdx != string.length()) {
					buffer.append(outputDelimiter);
				}
			}
			formatted = buffer.toString();
		}
		return formatted;
	}

	/**
	 * The first dictionary containing the word wins; if no dictionary contains it,
	 * IllegalArgumentException is thrown.
	 */
	static String[] lookupWord(String word, List< PinyinDict > dicts) {
		if (dicts != null) {
			for (PinyinDict dict : dicts) {
				if (dict != null && dict.getWords() != null && dict.getWords().contains(word)) {
					return dict.getPinyin(word);
				}
			}
		}
		throw new IllegalArgumentException("No pinyin dict contains word: " + word);
	}

	static final class TokenComparator implements Comparator {

		@Override
		public int compare(Object object, Object object1) {
			return compareTokens((PinyinMatch) object, (PinyinMatch) object1);
		}

		public int compareTokens(PinyinMatch tokenA, PinyinMatch tokenB) {
			// With the same start, the longer token sorts first, so a size 3 token at 0 precedes a
			// size 1 token at 0; otherwise tokens sort by ascending start.
			if (tokenA.getStart() == tokenB.getStart()) {
				int ret = 0;
				if (tokenA.size() < tokenB.size()) {
					ret = 1;
				} else if (tokenA.size() == tokenB.size()) {
					ret = 0;
				} else if (tokenA.size() > tokenB.size()) {
					ret = -1;
				}
				return ret;
			} else if (tokenA.getStart() < tokenB.getStart()) {
				return -1;
			} else if (tokenA.getStart() == tokenB.getStart()) {
				return 0;
			} else if (tokenA.getStart() > tokenB.getStart()) {
				return 1;
			} else {
				return 0;
			}
		}

		TokenComparator() {
		}
	}

}
