package com.kwai.sogame.subbus.chat.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Outbound status codes: -1 means failed and 2 means sent. The values 0 and 1 satisfy neither
 * check.
 */
public final class ChatMessageOutboundStatusEnum {

    public static boolean isSent(@ChatMessageOutboundStatusEnum.CMOS int status) {
        return 2 == status;
    }

    public static boolean isFailed(@ChatMessageOutboundStatusEnum.CMOS int status) {
        return -1 == status;
    }

    /**
     * 2: the message is still being sent (no server ack yet): the state that a new outgoing message is
     * made in. A message from the server, or one that the server acknowledged, has 0.
     */
    public static boolean isUnsent(@ChatMessageOutboundStatusEnum.CMOS int status) {
        return 2 == status;
    }

    /**
     * 1: a local draft, never sent.
     */
    public static boolean isDraft(@ChatMessageOutboundStatusEnum.CMOS int status) {
        return 1 == status;
    }

    /**
     * Lint-only range -1..2. It is dropped at compile time, so other ints still pass at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = -1L, to = 2L)
    public @interface CMOS {}
}
