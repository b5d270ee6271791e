/*
 * Declares a result type with no fields, so Gson writes it as an empty JSON object.
 */
package com.kwai.sogame.subbus.playstation.data;

public class EmptyResultParams {
}
