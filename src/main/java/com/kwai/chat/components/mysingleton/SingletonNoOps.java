/*
 * Four static methods with empty bodies; calling any of them does nothing.
 */
package com.kwai.chat.components.mysingleton;

public final class SingletonNoOps {
    public static final void noOpA() {
    }

    public static final void noOpB() {
    }

    public static final void noOpC() {
    }

    public static final void noOpD() {
    }
}
