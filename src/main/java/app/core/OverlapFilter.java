package app.core;

import java.util.Collection;
import java.util.List;

/**
 * PinyinFormatter sorts the returned list in place, so it must be modifiable.
 */
interface OverlapFilter {

	/**
	 * Filter the collection of all {@link PinyinMatch} objects found in the trie search
	 * into a single list. Remove conflicts where character ranges for two or more tokens overlap.
	 *
	 * @param search list of tokens from trie search
	 * @return filtered list of non-overlapping tokens
	 */
	List< PinyinMatch > filter(Collection< PinyinMatch > search);

}
