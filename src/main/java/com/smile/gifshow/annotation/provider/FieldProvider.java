/*
 * Read access to stored values by name or by class, plus the set of all stored fields.
 */
package com.smile.gifshow.annotation.provider;

import java.util.Set;

public interface FieldProvider {

    <T> T get(String name);


    <T> T get(Class<T> cls);

    Set<Object> allFields();
}
