/*
 * Injects into and resets targets of type T from a provider, and reports the names and types it
 * handles.
 */
package com.smile.gifshow.annotation.inject;

import java.util.Set;

public interface Injector<T> {

    void inject(T target, Object provider);

    void reset(T target);

    Set<String> allNames();

    Set<Class> allTypes();
}
