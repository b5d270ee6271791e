/*
 * Abstract lookup and update of values held for a target, by name or by type, plus listings of
 * known names, types and direct fields.
 */
package com.smile.gifshow.annotation.inject;

import java.util.Set;

public abstract class ObjectProvider {

    public abstract <R extends Reference> R reference(Object target, String name, Class type);

    public abstract <T> T fetch(Object target, String name);

    public abstract <T> T fetch(Object target, Class<T> cls);

    public abstract <T> void set(Object target, String name, T value);

    public abstract <T> void set(Object target, Class type, T value);

    public abstract Set<String> allFieldNames(Object target);

    public abstract Set<Class> allTypes(Object target);

    public abstract Set<Object> allDirectFields(Object target);

    /**
     * True only when allFieldNames returns a non-null set that contains name; a null set counts as
     * absent instead of throwing.
     */
    public final boolean have(Object target, String name) {
        Set<String> allFieldNames = allFieldNames(target);
        return allFieldNames != null && allFieldNames.contains(name);
    }

    /**
     * Same null-tolerant membership test against allTypes, matching the Class object itself by
     * equals.
     */
    public final boolean have(Object target, Class type) {
        Set<Class> allTypes = allTypes(target);
        return allTypes != null && allTypes.contains(type);
    }

}
