/*
 * Holds one gift's remaining count and version, built from a network balance message or a stored
 * entity. It also parses a balance response into a list of these. parsePbArray routes to that list
 * parser, while parsePb routes to parseNone, which returns null.
 */
package app.core;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GiftBalance implements PbParser {

    public String giftId;
    public int count;
    public long version;

    public GiftBalance() {
    }

    public GiftBalance(ImGameGift.GiftBalance balance) {
        // A null source leaves giftId null and count and version at 0.
        if (balance != null) {
            this.giftId = balance.giftId;
            this.count = balance.giftNum;
            this.version = balance.version;
        }
    }

    public GiftBalance(GiftBalanceEntity entity) {
        if (entity != null) {
            this.giftId = entity.getGiftId();
            this.count = entity.getGiftNum();
            this.version = entity.getVersion();
        }
    }

    public GiftBalance parseNone(Object... args) {
        return null;
    }

    public ArrayList<GiftBalance> parseGiftBalanceResponse(Object... args) {
        // Null or empty args give null rather than an empty list.
        if (!(args != null && args.length > 0)) {
            return null;
        }
        if (args[0] instanceof ImGameGift.GiftBalanceResponse) {
            ImGameGift.GiftBalanceResponse res = (ImGameGift.GiftBalanceResponse) args[0];
            if (res.balance != null && res.balance.length > 0) {
                int length = res.balance.length;
                ArrayList<GiftBalance> giftBalances = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    // Null entries are skipped, so the list can be shorter than the array; three
                    // entries with one null give two balances.
                    if (res.balance[i] != null) {
                        giftBalances.add(new GiftBalance(res.balance[i]));
                    }
                }
                return giftBalances;
            }
        }
        // A wrong argument type, or a null or empty balance array, gives null.
        return null;
    }

    @Override
    public Object parsePb(Object[] args) {
        return parseNone(args);
    }

    @Override
    public ArrayList<GiftBalance> parsePbArray(Object... args) {
        return parseGiftBalanceResponse(args);
    }
}
