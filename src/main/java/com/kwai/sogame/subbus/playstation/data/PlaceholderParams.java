/*
 * Declares nothing, so it serializes to an empty object.
 */
package com.kwai.sogame.subbus.playstation.data;

public class PlaceholderParams {
}
