/*
 * Declares one method, release(), with no arguments or result; each implementer decides what it
 * frees.
 */
package app.core;

/**
 * 接口 Releasable：当一个对象不再使用，应该被销毁时，调用此方法
 */
public interface Releasable {
    void release();
}
