/*
 * Subclasses VideoFrameConfig without adding any members, so it inherits everything as is.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.VideoFrameConfig;

public class DefaultEvent extends VideoFrameConfig {
}
