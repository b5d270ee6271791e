/*
 * Static forms of AccessorFactory's two default methods that take the factory as an explicit
 * argument and repeat their steps exactly.
 */
package com.smile.gifshow.annotation.provider.v2;

public abstract class AccessorFactory$$CC {
    public static AccessorWrapper getWrapper(AccessorFactory _this, Object t) {
        AccessorWrapper wrapper = new AccessorWrapper();
        _this.init().addToWrapper(wrapper, t);
        return wrapper;
    }

    public static AccessorFactory init(AccessorFactory _this) {
        return _this;
    }
}
