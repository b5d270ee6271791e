/*
 * Parses one album page from a server response into an offset, a total count and a list of photos.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class TravelAlbumData implements IPBParse<TravelAlbumData> {

    public long offset;
    public int total;
    public List<TravelPhotoData> photos;

    @Override
    public TravelAlbumData parsePb(Object... object) {
        // Only a TravelAlbumResponse as the first argument fills this instance and returns it.
        // Empty, null or other input returns null and leaves the fields unchanged.
        if (object != null && object.length > 0) {
            if (object[0] instanceof ImGameFriendTravel.TravelAlbumResponse) {
                ImGameFriendTravel.TravelAlbumResponse albumResponse =
                        (ImGameFriendTravel.TravelAlbumResponse) object[0];
                this.offset = albumResponse.offset;
                this.total = albumResponse.total;
                this.photos = TravelPhotoData.parsePbArray(albumResponse.photos);
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<TravelAlbumData> parsePbArray(Object... object) {
        // Always yields null; only single responses are parsed.
        return null;
    }
}
