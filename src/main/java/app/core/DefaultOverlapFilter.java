/*
 * Drops trie matches that overlap an already kept match. It works on a sorted copy, so the
 * caller's collection is left unchanged.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class DefaultOverlapFilter implements OverlapFilter {

	static final PinyinFormatter.TokenComparator comparator = new PinyinFormatter.TokenComparator();

	@Override
	public List< PinyinMatch > filter(Collection< PinyinMatch > search) {
		// A null collection gives null rather than an empty list.
		if (search == null) {
			return null;
		}
		List< PinyinMatch > tokens = new ArrayList< PinyinMatch >(search);
		Collections.sort(tokens, comparator);
		// ceiling holds the end of the last kept token. For example, with sorted tokens starting 0
		// ending 2, starting 1 ending 3, and starting 3 ending 4, the first is kept and sets
		// ceiling to 2. The second starts at 1, which is not past 2, so it is dropped. The third
		// starts at 3 and is kept.
		int ceiling = -1;
		Set< PinyinMatch > remove = new TreeSet< PinyinMatch >();
		for (PinyinMatch token : tokens) {
			if (token.getStart() <= ceiling || token.getEnd() <= ceiling) {
				remove.add(token);
			} else {
				ceiling = token.getEnd();
			}
		}
		tokens.removeAll(remove);
		return tokens;
	}

}
