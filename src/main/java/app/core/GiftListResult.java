/*
 * Parses a gift-list response into a version, an update flag and converted gifts, filling and
 * returning this same object. parsePbArray always returns null.
 */
package app.core;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GiftListResult implements PbParser {
    public String version;
    public boolean hasUpdate;
    public List<GiftInfo> gifts;

    public GiftListResult parseGiftList(Object... args) {
        // Null or empty args give null.
        if (!(args != null && args.length > 0)) {
            return null;
        }
        if (args[0] instanceof ImGameGift.GetGiftListResponse) {
            ImGameGift.GetGiftListResponse res = (ImGameGift.GetGiftListResponse) args[0];
            this.version = res.version;
            this.hasUpdate = res.hasUpdate;
            // gifts stays null when the response has no gifts, so callers must check for null as
            // well as for an empty list.
            if (res.gift != null && res.gift.length > 0) {
                int length = res.gift.length;
                gifts = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    // Null entries become empty GiftInfo objects through fromPb instead of being
                    // skipped.
                    gifts.add(GiftInfo.fromPb(res.gift[i]));
                }
            }
        }
        // Returns this even when args[0] is not the expected response, with the fields unchanged.
        return this;
    }

    @Override
    public Object parsePb(Object[] args) {
        return parseGiftList(args);
    }

    @Override
    public ArrayList<GiftListResult> parsePbArray(Object... args) {
        return null;
    }
}
