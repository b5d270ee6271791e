/*
 * Parses a chat new-gift-list response into a list of gift ids, filling and returning this same
 * object. parsePbArray always returns null.
 */
package app.core;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewGiftIdList implements PbParser {

    public List<String> giftIds;

    public NewGiftIdList parseGiftIds(Object... args) {
        if (!(args != null && args.length > 0)) {
            return null;
        }
        if (args[0] instanceof ImGameGift.ChatNewGiftListResponse) {
            ImGameGift.ChatNewGiftListResponse res = (ImGameGift.ChatNewGiftListResponse) args[0];
            // giftIds stays null when the response carries no ids.
            if (res.giftId != null && res.giftId.length > 0) {
                // Arrays.asList gives a fixed-size list backed by the array, so adding to or
                // removing from giftIds throws.
                giftIds = Arrays.asList(res.giftId);
            }
        }
        // Returns this even when args[0] is not the expected response.
        return this;
    }

    @Override
    public Object parsePb(Object[] args) {
        return parseGiftIds(args);
    }

    @Override
    public ArrayList<NewGiftIdList> parsePbArray(Object... args) {
        return null;
    }
}
