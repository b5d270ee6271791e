package app.core;

import java.util.Map;
import java.util.Set;

/**
 * Base dictionary class for pinyin dictionaries backed by Maps, implementations
 * need to provide a {@link Map} that will be the basis for the dictionary
 *
 */
public abstract class MapPinyinDict implements PinyinDict {

	@Override
	public Set< String > getWords() {
		// getDict is called on each access. A null map makes the dictionary look empty, and keySet
		// is a live view of the map.
		return getDict() != null ? getDict().keySet() : null;
	}

	@Override
	public String[] getPinyin(String word) {
		return getDict() != null ? getDict().get(word) : null;
	}

	/**
	 * Return the map to use as the basis for the dictionary
	 *
	 * @return the underlying map
	 */
	public abstract Map< String, String[] > getDict();

}
