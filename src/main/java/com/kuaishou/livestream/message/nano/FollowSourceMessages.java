/*
 * Defines FollowSource, a set of 48 int codes running consecutively from 0 to 47 with no gaps or
 * repeats, grouped under an annotation type rather than an enum. Because its retention is SOURCE,
 * the compiler discards the annotation. Anything marked with it is therefore a plain int at
 * runtime, and the constants are inlined where used.
 */
package com.kuaishou.livestream.message.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface FollowSourceMessages {
  @Retention(RetentionPolicy.SOURCE)
  @interface FollowSource {
    /**
     * Because the values run contiguously from UNKNOWN0 at 0 up to 47, a single range check of 0
     * to 47 accepts exactly the defined codes. Any value outside that range has no name here.
     */
    int
        UNKNOWN0 = 0,
        TOP_AUTHOR_HEAD_OVERT = 1,
        TOP_AUTHOR_HEAD_PERSONAL_CARD = 2,
        ONLINE_RANK_LIST_PERSONAL_CARD = 3,
        PLAY_RANK_LIST_PERSONAL_CARD = 4,
        GUARD_WISH_LIST_PERSONAL_CARD = 5,
        COMMON_RED_PACK_OVERT = 6,
        FOLLOW_RED_PACK_OVERT = 7,
        ARROW_RED_PACK_PERSONAL_CARD = 8,
        SEND_GIFT_SLOT_PERSONAL_CARD = 9,
        SEND_GIFT_RECORD_PERSONAL_CARD = 10,
        FIRST_SEND_GIFT_NOTICE_PERSONAL_CARD = 11,
        CHAT_OTHER_SIDE_AUTHOR_PERSONAL_CARD = 12,
        CHAT_OTHER_SIDE_AUTHOR_OVERT = 13,
        CHAT_OTHER_SIDE_AUDIENCE_PERSONAL_CARD = 14,
        AUTHOR_CHAT_RECO_LIST_PERSONAL_CARD = 15,
        AUDIENCE_CHAT_RECO_LIST_PERSONAL_CARD = 16,
        TEXT_COMMENT_FEED_PERSONAL_CARD = 17,
        VOICE_COMMENT_FEED_PERSONAL_CARD = 18,
        SEND_GIFT_FEED_PERSONAL_CARD = 19,
        LIKE_FEED_PERSONAL_CARD = 20,
        ENTER_LIVE_FEED_PERSONAL_CARD = 21,
        SHARE_FEED_PERSONAL_CARD = 22,
        FOLLOW_FEED_PERSONAL_CARD = 23,
        FOLLOW_TOO_OVERT = 24,
        EXIT_LIVE_OVERT = 25,
        FINISH_LIVE_OVERT = 26,
        PK_MIDDLE_REGION_PERSONAL_CARD = 27,
        PK_CONTRIBUTION_LIST_PERSONAL_CARD = 28,
        PK_OTHER_SIDE_CONTRIBUTION_LIST_PERSONAL_CARD = 29,
        PK_RECORD_LIST_OVERT = 30,
        PK_RECORD_PERSONAL_CARD = 31,
        VOICE_PARTY_MIC_SEAT_PERSONAL_CARD = 32,
        VOICE_PARTY_APPLY_MIC_LIST_PERSONAL_CARD = 33,
        KTV_SINGING_PERSONAL_CARD = 34,
        KTV_MIC_SEAT_PERSONAL_CARD = 35,
        KTV_APPLY_MIC_LIST_PERSONAL_CARD = 36,
        KTV_WAIT_SING_LIST_PERSONA_CARD = 37,
        KTV_APPLAUSE_FEED_PERSONAL_CARD = 38,
        FANS_GROUP_JOIN_TOO_OVERT = 39,
        FANS_GROUP_FANS_LIST_PERSONAL_CARD = 40,
        FOLLOW_RED_PACK_WIN_LIST_PERSONAL_CARD = 41,
        TOKEN_RED_PACK_WIN_LIST_PERSONAL_CARD = 42,
        TOP_NOTICE_PERSONAL_CARD = 43,
        OTHER_FEED_PERSONAL_CARD = 44,
        WHEEL_DECIDE_RECORD_PERSONAL_CARD = 45,
        SHARE_RED_PACK_WIN_LIST_PERSONAL_CARD = 46,
        VOICE_PARTY_MIC_SEAT_GIFT_PANEL_OVERT = 47;
  }
}
