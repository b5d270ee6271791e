/*
 * Adds nothing to VideoFrameParams; it only gives those fields a separate event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.VideoFrameParams;

public class PSGameDataPayloadEvent extends VideoFrameParams {
}
