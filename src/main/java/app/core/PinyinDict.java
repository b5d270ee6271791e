package app.core;

import java.util.Set;

/**
 * getWords feeds the trie and lookupWord. lookupWord calls getWords up to three times per
 * dictionary.
 */
public interface PinyinDict {

	/**
	 * Get unique words present in the dictionary.
	 *
	 * @return Set of words, or <code>null</code> if none
	 */
	Set< String > getWords();

	/**
	 * Lookup a word to obtain its pinyin, one entry per character.
	 *
	 * @param word word to look up
	 * @return array of Pinyin representation for the word, or <code>null</code> if no representation found
	 */
	String[] getPinyin(String word);

}
