/*
 * Backend for looking up preferences by name, giving key prefixes, and converting values to and
 * from strings for a given Type.
 */
package com.smile.gifshow.annotation.preference;

import java.lang.reflect.Type;

public interface PreferenceAdapter {

    <T> T getPreferenceByName(String name);

    String getPreferenceKeyPrefix(String name);

    <D> D deserialize(String data, Type type);

    String serialize(Object value);

}
