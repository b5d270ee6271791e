/*
 * Abstract source of the base URL that WeShineApi prefers over its built-in default.
 */
package com.kwai.chat.weshine;

public abstract class BaseUrlProvider {
    public abstract String getBaseUrl();
}
