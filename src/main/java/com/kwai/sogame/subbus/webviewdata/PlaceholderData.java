/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.kwai.sogame.subbus.webviewdata;

public class PlaceholderData {
}
