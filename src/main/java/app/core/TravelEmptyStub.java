package app.core;

/**
 * Empty marker class.
 */

public class TravelEmptyStub {
}
