/*
 * Empty public class that declares no fields or methods.
 */
package org.wysaid.nativePort;

public class CGEBeautifyV3Wrapper {
}
