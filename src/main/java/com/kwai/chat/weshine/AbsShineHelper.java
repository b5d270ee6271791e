/*
 * Lets the app supply the base host that ShineAPI puts in front of its request paths.
 */
package com.kwai.chat.weshine;

public abstract class AbsShineHelper {

    public abstract String getHost();

}
