/*
 * An empty public class with no fields or methods.
 */
package com.kwai.sogame.combus.kcard.state;

public class KCardStateHelper {
}
