/*
 * Adds nothing to UserInfoResponseParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserInfoResponseParams;

public class PSGameUserInfoResponseEvent extends UserInfoResponseParams {
}
