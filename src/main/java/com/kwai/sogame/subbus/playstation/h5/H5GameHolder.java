/*
 * Empty public class with no fields or methods.
 */
package com.kwai.sogame.subbus.playstation.h5;

public class H5GameHolder {
}
