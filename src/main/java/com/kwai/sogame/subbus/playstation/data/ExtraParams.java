/*
 * Has no fields, so Gson writes an instance as an empty JSON object.
 */
package com.kwai.sogame.subbus.playstation.data;

public class ExtraParams {
}
