package com.kuaishou.android.security.kfree;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stand-in for the security SDK's bridge from the DFP library's response callback to an
 * ISecurityDfpCallback: onSuccess(String) and onFailed(int, String) calls are forwarded.
 */
public class DfpCallbackProxy implements InvocationHandler {
    private final ISecurityDfpCallback callback;

    public DfpCallbackProxy(ISecurityDfpCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ("onSuccess".equals(name) && args != null && args.length == 1) {
            callback.onSuccess(args[0] == null ? null : String.valueOf(args[0]));
        } else if ("onFailed".equals(name) && args != null && args.length == 2) {
            callback.onFailed(((Number) args[0]).intValue(), args[1] == null ? null : String.valueOf(args[1]));
        } else if ("hashCode".equals(name)) {
            return System.identityHashCode(proxy);
        } else if ("equals".equals(name)) {
            return proxy == args[0];
        } else if ("toString".equals(name)) {
            return "DfpCallbackProxy(" + callback + ")";
        }
        return null;
    }
}
