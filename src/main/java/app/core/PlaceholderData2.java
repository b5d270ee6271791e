package app.core;

/**
 * Declares no fields or methods and holds no state.
 */
public class PlaceholderData2 {
}
