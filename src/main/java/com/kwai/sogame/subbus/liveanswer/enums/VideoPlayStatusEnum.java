package com.kwai.sogame.subbus.liveanswer.enums;

/**
 * Declares no members. The class only serves as a name.
 */
public final class VideoPlayStatusEnum {
}
