/*
 * Supplies the base API URL that ShineApi uses in place of its system-property default.
 */
package com.kwai.chat.shine;

public abstract class UrlProvider {
    public abstract String getBaseUrl();
}
