package com.kwai.sogame.subbus.feed.enums;

/**
 * Feed types as the list shows them: 1 text, 2 images, 3 and 6 audio, 4 video, 7 KTV work, 8 the
 * remaining known card type.
 */
public class FeedTypeEnum {

    /**
     * A type this version cannot show.
     */
    public static boolean isUnknownType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                return false;
            default:
                return true;
        }
    }

    /**
     * A type whose content is an attached image, video or sound.
     */
    public static boolean isMediaType(int type) {
        return type == 2 || type == 3 || type == 4 || type == 6 || type == 7;
    }
}
