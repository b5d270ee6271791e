package com.kwai.chat.components.mysingleton;

/**
 * Gives the one instance of a class marked @MySingleton; see {@link SingletonManager}.
 */
public class MySingleton {

    public static <T> T get(Class<T> requiredType) {
        return SingletonManager.getInstance(requiredType);
    }
}
