/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.kwai.sogame.combus.kcard.status;

public class KCardPlaceholder2 {
}
