/*
 * Carries one gift's display and animation data and copies it between three shapes. A stored
 * GiftEntity is read by the constructor and written by toPb, a network Gift message is read by
 * fromPb, and a single-gift response is read by parseGetGiftResponse into the receiver itself.
 * Continuity is a boolean here but an int in the entity. parsePb parses the single-gift response,
 * and parsePbArray always returns null.
 */
package app.core;

import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GiftInfo implements PbParser {
    public String id;

    public String name;
    public String iconUrl;
    public long coin;
    public int type;
    public int duration;
    public String animationUrl;
    public String cornerMark;
    public boolean continuity;
    public int status;

    public GiftInfo(GiftEntity entity) {
        if (entity != null) {
            this.id = entity.getGiftId();
            this.name = entity.getGiftName();
            this.iconUrl = entity.getIconUrl();
            this.coin = entity.getCoin();
            this.type = entity.getType();
            this.duration = entity.getDuration();
            this.animationUrl = entity.getAnimUrl();
            this.cornerMark = entity.getCornerMark();
            // Only a stored value of exactly 1 reads as true; 0, 2 or any other number reads as
            // false.
            this.continuity = entity.getContinuity() == 1;
            this.status = entity.getStatus();
        }
    }

    public GiftInfo() {
    }

    /**
     * Builds a new entity on each call; position is supplied by the caller and is the only field
     * not taken from this object.
     */
    public GiftEntity toPb(int position) {
        GiftEntity entity = new GiftEntity();
        entity.setGiftId(this.id);
        entity.setGiftName(this.name);
        entity.setIconUrl(this.iconUrl);
        entity.setCoin(this.coin);
        entity.setType(this.type);
        entity.setDuration(this.duration);
        entity.setAnimUrl(this.animationUrl);
        entity.setCornerMark(this.cornerMark);
        // Writes 1 for true and 0 for false, the reverse of the read in the constructor.
        entity.setContinuity(this.continuity ? 1 : 0);
        entity.setStatus(this.status);
        entity.setPosition(position);
        return entity;
    }

    /**
     * Always returns a non-null object; a null message gives a GiftInfo with every field at its
     * default.
     */
    public static GiftInfo fromPb(ImGameGift.Gift pb) {
        GiftInfo giftInfo = new GiftInfo();
        if (pb != null) {
            giftInfo.id = pb.id;
            giftInfo.name = pb.name;
            giftInfo.iconUrl = pb.iconUrl;
            giftInfo.coin = pb.coin;
            giftInfo.type = pb.type;
            giftInfo.duration = pb.duration;
            giftInfo.animationUrl = pb.animationUrl;
            giftInfo.cornerMark = pb.cornerMark;
            giftInfo.continuity = pb.continuity;
            giftInfo.status = pb.status;
        }
        return giftInfo;
    }

    /**
     * On success this instance's own fields are overwritten and this is returned, so a second
     * parse on the same instance replaces the first result.
     */
    public GiftInfo parseGetGiftResponse(Object... args) {
        if (!(args != null && args.length > 0)) {
            return null;
        }
        if (args[0] instanceof ImGameGift.GetGiftResponse) {
            ImGameGift.GetGiftResponse res = (ImGameGift.GetGiftResponse) args[0];
            if (res.gift != null) {
                this.id = res.gift.id;
                this.name = res.gift.name;
                this.iconUrl = res.gift.iconUrl;
                this.coin = res.gift.coin;
                this.type = res.gift.type;
                this.duration = res.gift.duration;
                this.animationUrl = res.gift.animationUrl;
                this.cornerMark = res.gift.cornerMark;
                this.continuity = res.gift.continuity;
                this.status = res.gift.status;
                return this;
            }
        }
        // A wrong argument type or a response without a gift gives null and leaves the fields as
        // they were.
        return null;
    }

    @Override
    public Object parsePb(Object[] args) {
        return parseGetGiftResponse(args);
    }

    @Override
    public ArrayList<GiftInfo> parsePbArray(Object... args) {
        return null;
    }
}
