/*
 * Declares an empty class with no fields or methods.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

public class LinkMicUtils {
}
