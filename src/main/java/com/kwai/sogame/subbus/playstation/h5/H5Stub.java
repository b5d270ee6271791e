/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.kwai.sogame.subbus.playstation.h5;

public class H5Stub {
}
