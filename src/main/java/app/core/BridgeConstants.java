/*
 * Holds shared string constants, including the default bridge name.
 */
package app.core;

public class BridgeConstants {
    public static final String EMPTY_STRING = "";

    public static final String DEFAULT_BRIDGE_NAME = "jsbridge";
}
