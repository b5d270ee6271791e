/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.kwai.sogame.subbus.playstation.h5;

public class H5Holder {
}
