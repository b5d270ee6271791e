/*
 * Declares an empty public class with no fields or methods.
 */
package com.kwai.sogame.subbus.feed.ktv.placeholder;

public class PlaceholderB {
}
