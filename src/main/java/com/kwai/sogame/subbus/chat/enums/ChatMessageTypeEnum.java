/*
 * Maps chat message type codes between the local range -1..23 and the server's content-type codes.
 * It also groups local codes into predicates that other chat code tests. Every predicate is built
 * from int equality tests, so aliases such as isAudio, isVoice and isAudioMsg return identical
 * results for the same input. toServerType and fromServerType are near inverses: most listed codes
 * survive a round trip, but a few local codes have no server case and fall to a default. The CMT
 * annotation only marks the expected range for lint; nothing checks it at run time.
 */
package com.kwai.sogame.subbus.chat.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ChatMessageTypeEnum {


    /**
     * True for local codes 2, 3 and 4. isMediaType adds 5 on top of this set, so changing it also
     * changes which messages count as media.
     */
    public static boolean isNormalMessage(@CMT int type) {
        return isType2(type) || isType3(type) || isType4( type);
    }

    /**
     * True only for local 7 and 0. Every system/status alias and isExcludedFromUnread build on
     * this, so adding a code here also drops it from unread counting.
     */
    public static boolean isStatusMessage(@CMT int type) {
        return isType7(type) || isType0(type) ;
    }

    /**
     * Swaps 2 and 3, so local 2 goes out as server 3 and local 3 as server 2. It sends 6 as 7 and
     * moves invite, room and gift codes into the hundreds: local 12 becomes 300 and local 16
     * becomes 401. Local 1, 0, 7, -1 and any unlisted value reach the default and return 0.
     * fromServerType reads 0 back as 1, so of these only local 1 survives the round trip.
     */
    public static int toServerType(@CMT int type){
        switch (type) {
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 7;
            case 8:
                return 200;
            case 9:
                return 201;
            case 10:
                return 202;
            case 11:
                return 301;
            case 12:
                return 300;
            case 13:
                return 210;
            case 14:
                return 211;
            case 15:
                return 8;
            case 16:
                return 401;
            case 17:
                return 402;
            case 18:
                return 400;
            case 19:
                return 500;
            case 20:
                return 104;
            case 21:
                return 105;
            case 22:
                return 700;
            case 23:
                return 710;
            default:
                return 0;
        }
    }


    /**
     * Local 1 has no case of its own in toServerType and goes out as server 0 through the default.
     */
    public static boolean isType1(@CMT int type) {
        return 1 == type;
    }

    /**
     * -1 is what fromServerType returns for any server code it does not list, so this is the check
     * for unrecognized incoming types.
     */
    public static boolean isTypeMinusOne(@CMT int type) {
        return -1 == type;
    }

    /**
     * Local 0 comes only from server 100 and local 7 only from server 101. toServerType produces
     * neither code and sends both as 0.
     */
    public static boolean isType0(@CMT int type) {
        return 0 == type;
    }

    public static boolean isType7(@CMT int type) {
        return 7 == type;
    }

    public static boolean isType2(@CMT int type) {
        return 2 == type;
    }

    public static boolean isType3(@CMT int type) {
        return 3 == type;
    }

    public static boolean isType4(@CMT int type) {
        return 4 == type;
    }

    /**
     * Local 6 pairs with server 7, not 6. That is a different code from isType7, which is local 7
     * (server 101).
     */
    public static boolean isType6(@CMT int type) {
        return 6 == type;
    }
    public static boolean isType19(@CMT int type) {
        return 19 == type;
    }

    /**
     * Matches exactly local 8, 10, 14 and 17. Other invite-like codes such as 9, 11, 13 or 16 are
     * outside the group: 10 gives true, 11 gives false.
     */
    public static boolean isTypeGroupA(@CMT int type) {
        return type == 8 || type == 10 || type == 14 || type == 17;
    }

    public static boolean isType9(@CMT int type) {
        return 9 == type;
    }

    public static boolean isType10(@CMT int type) {
        return 10 == type;
    }

    public static boolean isType11(@CMT int type) {
        return 11 == type;
    }

    public static boolean isType15(@CMT int type) {
        return 15 == type;
    }


    public static boolean isType12(@CMT int type) {
        return 12 == type;
    }

    public static boolean isType13(@CMT int type) {
        return 13 == type;
    }

    public static boolean isType16(@CMT int type) {
        return 16 == type;
    }
    public static boolean isType17(@CMT int type) {
        return 17 == type;
    }

    public static boolean isType18(@CMT int type) {
        return 18 == type;
    }

    public static boolean isType20(@CMT int type) {
        return 20 == type;
    }

    public static boolean isType21(@CMT int type) {
        return 21 == type;
    }


    public static boolean isType22(@CMT int type) {
        return 22 == type;
    }


    public static boolean isType23(@CMT int type) {
        return 23 == type;
    }


    /**
     * Inverse mapping for incoming data: server 0 becomes local 1, 100 becomes 0, 101 becomes 7,
     * and 2 and 3 swap back. Any code not listed, for instance server 1 or 6, returns -1, which
     * isUnknown and isUnknownMsg detect. Example: 402 gives 17, which isTypeGroupA accepts, while
     * 401 gives 16, which it rejects.
     */
    public static int fromServerType(int type) {
        switch(type) {
            case 0:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            case 7:
                return 6;
            case 8:
                return 15;
            case 100:
                return 0;
            case 101:
                return 7;
            case 104:
                return 20;
            case 105:
                return 21;
            case 200:
                return 8;
            case 201:
                return 9;
            case 202:
                return 10;
            case 210:
                return 13;
            case 211:
                return 14;
            case 300:
                return 12;
            case 301:
                return 11;
            case 400:
                return 18;
            case 401:
                return 16;
            case 402:
                return 17;
            case 500:
                return 19;
            case 700:
                return 22;
            case 710:
                return 23;
            default:
                return -1;
        }
    }

    // Named checks. The server codes they stand for are the content types of ImGameMessage
    // (toServerType/fromServerType above): 1 Text, 2 Audio, 3 Image, 4 Movie, 5 File, 6 Gif,
    // 0 PlaceHolder, 7 Notice, 8 GameInvite, 9 FavouriteGame, 10 TeamInvite, 11 GameTravelInvite,
    // 12 GameFriendTravel, 13 MultiPlayerGame, 14 MultiPlayerGameInvite, 15 ImageText,
    // 16 MultiPlayerChatRoomInvite, 17 MultiPlayerChatRoomGameInvite, 18 MultiPlayerChatRoom,
    // 19 FeedShare, 20 MessageCancel, 21 MessageCancelOrigin, 22 Gift, 23 LINK_MIC.

    public static boolean isText(@CMT int type) { return isType1(type); }
    public static boolean isTextMsg(@CMT int type) { return isType1(type); }
    public static boolean isAudio(@CMT int type) { return isType2(type); }
    public static boolean isAudioMsg(@CMT int type) { return isType2(type); }
    public static boolean isVoice(@CMT int type) { return isType2(type); }
    public static boolean isImage(@CMT int type) { return isType3(type); }
    public static boolean isImageMsg(@CMT int type) { return isType3(type); }
    public static boolean isVideo(@CMT int type) { return isType4(type); }
    public static boolean isVideoMsg(@CMT int type) { return isType4(type); }
    /**
     * isFile compares with 5 directly; there is no isType5 helper.
     */
    public static boolean isFile(@CMT int type) { return 5 == type; }
    public static boolean isGif(@CMT int type) { return isType6(type); }
    public static boolean isGifMsg(@CMT int type) { return isType6(type); }
    /** Gif emoji / sticker messages (Gif). */
    public static boolean isEmoji(@CMT int type) { return isType6(type); }
    public static boolean isSticker(@CMT int type) { return isType6(type); }
    public static boolean isPlaceHolder(@CMT int type) { return isType0(type); }
    public static boolean isSeqPlaceHolderMsg(@CMT int type) { return isType0(type); }
    public static boolean isNotice(@CMT int type) { return isType7(type); }
    /**
     * isGameInvite and isMultiGameInvite compare literally with 8 and 14 rather than through a
     * typeN helper; both codes are also in isTypeGroupA.
     */
    public static boolean isGameInvite(@CMT int type) { return 8 == type; }
    public static boolean isFavoriteGameMsg(@CMT int type) { return isType9(type); }
    public static boolean isGameFavourite(@CMT int type) { return isType9(type); }
    public static boolean isTravelInvite(@CMT int type) { return isType11(type); }
    public static boolean isTravelInviteMsg(@CMT int type) { return isType11(type); }
    public static boolean isTravel(@CMT int type) { return isType12(type); }
    public static boolean isTravelInfoMsg(@CMT int type) { return isType12(type); }
    public static boolean isMultiPlayerGameType(@CMT int type) { return isType13(type); }
    public static boolean isGameResult(@CMT int type) { return isType13(type); }
    public static boolean isMultiGameInvite(@CMT int type) { return 14 == type; }
    public static boolean isImageText(@CMT int type) { return isType15(type); }
    public static boolean isImageTextMsg(@CMT int type) { return isType15(type); }
    /**
     * isLink is the same test as isImageText: local 15, which pairs with server 8.
     */
    public static boolean isLink(@CMT int type) { return isType15(type); }
    public static boolean isChatRoomInvite(@CMT int type) { return isType16(type); }
    public static boolean isChatRoomInviteMsg(@CMT int type) { return isType16(type); }
    public static boolean isChatRoomGameInviteMsg(@CMT int type) { return isType17(type); }
    public static boolean isChatRoomGameMsg(@CMT int type) { return isType18(type); }
    /**
     * isCustom and isChatRoomGameMsg both test local 18 (server 400).
     */
    public static boolean isCustom(@CMT int type) { return isType18(type); }
    public static boolean isFeedMsg(@CMT int type) { return isType19(type); }
    public static boolean isShare(@CMT int type) { return isType19(type); }
    public static boolean isCancelMessage(@CMT int type) { return isType20(type); }
    public static boolean isRecall(@CMT int type) { return isType20(type); }
    public static boolean isCancelOriginMsg(@CMT int type) { return isType21(type); }
    public static boolean isLegacyRecall(@CMT int type) { return isType21(type); }
    public static boolean isGift(@CMT int type) { return isType22(type); }
    public static boolean isGiftMsg(@CMT int type) { return isType22(type); }
    /**
     * isVoiceCall tests 23, which pairs with server 710. It does not overlap isVoice, which tests
     * 2.
     */
    public static boolean isVoiceCall(@CMT int type) { return isType23(type); }
    /**
     * isProfileCard tests the same code, 9, as isFavoriteGameMsg and isGameFavourite, so all three
     * agree for any input.
     */
    public static boolean isProfileCard(@CMT int type) { return isType9(type); }
    public static boolean isUnknown(@CMT int type) { return isTypeMinusOne(type); }
    public static boolean isUnknownMsg(@CMT int type) { return isTypeMinusOne(type); }

    /** Placeholder and notice messages: shown centred, sent by nobody (sender -9527). */
    public static boolean isSystemType(@CMT int type) { return isStatusMessage(type); }
    public static boolean isSystemMessage(@CMT int type) { return isStatusMessage(type); }
    public static boolean isSystem(@CMT int type) { return isStatusMessage(type); }
    public static boolean isUnkownSenderMsgType(@CMT int type) { return isStatusMessage(type); }
    /** Recall hints ("... recalled a message"): centred lines. */
    public static boolean isCenterType(@CMT int type) { return isType20(type) || isType21(type); }
    public static boolean isHintType(@CMT int type) { return isType20(type) || isType21(type); }
    /** Invites that carry a status of their own (8, 10, 14, 17). */
    public static boolean isSpecialType(@CMT int type) { return isTypeGroupA(type); }
    /**
     * needsLocalStatusReset returns the same as isSpecialType for every input, since both defer to
     * isTypeGroupA.
     */
    public static boolean needsLocalStatusReset(@CMT int type) { return isTypeGroupA(type); }
    /** Messages with an attachment to upload: audio, image, movie, file. */
    public static boolean isMediaType(@CMT int type) { return isNormalMessage(type) || isFile(type); }
    /** Status and recall messages count neither as unread nor as the peer's read position. */
    public static boolean isExcludedFromUnread(@CMT int type) { return isStatusMessage(type) || isCenterType(type); }
    /**
     * isSecondaryType is the same set as isExcludedFromUnread: local 0, 7, 20 and 21.
     */
    public static boolean isSecondaryType(@CMT int type) { return isExcludedFromUnread(type); }
    /** A received message is read at once, except audio, which stays unread until played. */
    public static boolean isReadOnReceive(@CMT int type) { return !isType2(type); }
    /**
     * isReadByDefault is true only for 2, the exact opposite of isReadOnReceive for every input.
     */
    public static boolean isReadByDefault(@CMT int type) { return isType2(type); }

    /** Server content type to local type (fromServerType). */
    public static int getChatMessageType(int serverType) { return fromServerType(serverType); }
    /**
     * toNewType and fromContentType return fromServerType's result unchanged, including -1 for
     * unknown server codes.
     */
    public static int toNewType(int serverType) { return fromServerType(serverType); }
    public static int fromContentType(int serverType) { return fromServerType(serverType); }
    /** Local type to server content type (toServerType). */
    public static int getImMessageType(@CMT int type) { return toServerType(type); }
    /**
     * toOldType likewise returns toServerType's result, so its default 0 applies.
     */
    public static int toOldType(@CMT int type) { return toServerType(type); }

    /**
     * Source-retained marker with range -1..23. Lint can warn on literals outside it, but the
     * annotation leaves no trace at run time and the methods accept any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = -1L, to = 23L)
    public @interface CMT {}
}
