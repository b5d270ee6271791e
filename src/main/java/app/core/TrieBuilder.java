package app.core;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class TrieBuilder {

	private TrieBuilder() {
	}

	/**
	 * Build a Trie from a list of dictionaries.
	 *
	 * @param dicts dicts to extract strings from
	 * @return {@link Trie}, or <code>null</code> if there are no words
	 */
	static Trie buildTrie(List< PinyinDict > dicts) {
		// TreeSet removes words repeated across dictionaries and adds them in sorted order.
		Set< String > words = new TreeSet< String >();
		Trie.Builder builder = Trie.builder();
		if (dicts != null) {
			for (PinyinDict dict : dicts) {
				// add all words to set
				if (dict != null && dict.getWords() != null) {
					words.addAll(dict.getWords());
				}
			}
			if (words.size() > 0) {
				// add words to trie builder
				for (String word : words) {
					builder.addKeyword(word);
				}
				return builder.build();
			}
		}
		// A null trie makes PinyinFormatter fall back to converting each char on its own.
		return null;
	}

}
