/*
 * Contract for converting decoded protobuf input into one business object or a list of them.
 */
package com.kwai.sogame.combus.data;

import java.util.ArrayList;

public interface IPBParse<T> extends PbParser<T> {
    T parsePb(Object... data);

    ArrayList<T> parsePbArray(Object... data);
}
