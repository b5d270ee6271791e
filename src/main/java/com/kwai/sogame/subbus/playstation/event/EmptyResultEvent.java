/*
 * Extends UserProfileError without adding anything, so every field and method is inherited.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserProfileError;

public class EmptyResultEvent extends UserProfileError {
}
