package com.kwai.sogame.combus.data;

import java.util.ArrayList;

/**
 * Builds one item, or a list of items, from the objects a response hands over.
 */
public interface ObjectArrayParser<T> {
    T parseOne(Object... objects);

    ArrayList<T> parseList(Object... objects);
}
