package com.kwai.sogame.subbus.chat.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Local message type codes and their two-way mapping to the server's type codes.
 */
public final class ChatMessageTypeEnum {


    /**
     * Only types 2, 3 and 4 count as normal messages.
     */
    public static boolean isNormalMessage(@CMT int type) {
        return isType2(type) || isType3(type) || isType4( type);
    }

    /**
     * Types 0 and 7 are status messages. Neither has a case in toServerType, so both map to 0
     * there.
     */
    public static boolean isStatusMessage(@CMT int type) {
        return isType7(type) || isType0(type) ;
    }

    /**
     * Maps a local type to the server code. For example, 2 gives 3, 3 gives 2 and 8 gives 200.
     * Unlisted types, including 0, 1 and 7, give 0. Keep every case in step with fromServerType so
     * a round trip returns the same type.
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


    public static boolean isType1(@CMT int type) {
        return 1 == type;
    }

    /**
     * Matches -1, which fromServerType returns for any server code it does not know.
     */
    public static boolean isTypeMinusOne(@CMT int type) {
        return -1 == type;
    }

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

    public static boolean isType6(@CMT int type) {
        return 6 == type;
    }
    public static boolean isType19(@CMT int type) {
        return 19 == type;
    }

    /**
     * True for 8, 10, 14 and 17, which map to server codes 200, 202, 211 and 402.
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
     * Maps a server code back to a local type; it is the inverse of toServerType for types 2..23.
     * For example, 3 gives 2 and 710 gives 23. Server 0 gives 1, so local 1 round-trips through
     * toServerType's default of 0. Types 0 and 7 only arrive here, as server codes 100 and 101,
     * and unknown codes give -1.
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
    /**
     * Lint-only range. It is discarded at compile time and does not affect the switch mappings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = -1L, to = 22L)
    public @interface CMT {}
}
