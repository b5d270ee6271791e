/*
 * Turns protobuf reply objects into one app model or a list of them.
 */
package com.kwai.sogame.combus.data;

import java.util.ArrayList;

public interface PbParser<T> {
    T parsePb(Object ... pbObject);
    ArrayList<T> parsePbArray(Object ... pbObject);
}
