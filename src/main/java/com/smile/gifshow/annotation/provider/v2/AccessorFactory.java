/*
 * Turns an object into an AccessorWrapper: getWrapper makes an empty wrapper and lets the factory
 * returned by init fill it.
 */
package com.smile.gifshow.annotation.provider.v2;

public interface AccessorFactory<T> {

    void addToWrapper(AccessorWrapper wrapper, T t);

    default AccessorWrapper getWrapper(T t) {
        AccessorWrapper wrapper = new AccessorWrapper();
        init().addToWrapper(wrapper, t);
        return wrapper;
    }

    /**
     * Returns this by default; an override can hand back another factory to do the filling.
     */
    default AccessorFactory<T> init() {
        return this;
    }

}
