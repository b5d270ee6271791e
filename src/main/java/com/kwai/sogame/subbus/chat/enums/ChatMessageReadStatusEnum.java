package com.kwai.sogame.subbus.chat.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Read status codes: 1 means unread and 0 means read. Any other int is neither, so both checks can
 * be false.
 */
public final class ChatMessageReadStatusEnum {

    public ChatMessageReadStatusEnum() {
    }

    public static boolean isUnread(int readStatus) {
        return 1 == readStatus;
    }

    public static boolean isRead(int readStatus) {
        return 0 == readStatus;
    }

    /**
     * Has no IntRange, so lint does not limit the values passed as CMRS.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CMRS {}
}
