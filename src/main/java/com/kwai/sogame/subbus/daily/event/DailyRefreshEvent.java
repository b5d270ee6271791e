/*
 * Declares an empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.kwai.sogame.subbus.daily.event;

public class DailyRefreshEvent {
}
