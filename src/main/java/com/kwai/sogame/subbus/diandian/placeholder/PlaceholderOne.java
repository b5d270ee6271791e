/*
 * An empty public class with no fields or methods.
 */
package com.kwai.sogame.subbus.diandian.placeholder;

public class PlaceholderOne {
}
