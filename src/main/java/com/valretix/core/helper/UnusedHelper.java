/*
 * Declares a final class that has no declared members at all.
 */
package com.valretix.core.helper;

public final class UnusedHelper {
}
