/*
 * Base class for pay items: getType returns TYPE_DEFAULT (1) unless a subclass overrides it, and
 * each subclass supplies its own fixed category number.
 */
package app.core;

/**
 * 支付页面的item基类
 * 
 */
public abstract class PayItem {
    protected static final int TYPE_DEFAULT = 1;
    protected static final int TYPE_ALT = 2;

    public int getType() {
        return TYPE_DEFAULT;
    }

    public abstract int getCategory();
}
