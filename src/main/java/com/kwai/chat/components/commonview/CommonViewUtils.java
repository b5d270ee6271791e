/*
 * A final class with no members, so it offers no behaviour.
 */
package com.kwai.chat.components.commonview;

public final class CommonViewUtils {
}
