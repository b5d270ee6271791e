/*
 * Holds one page of a travel photo album, filled from an album response by parsePb. It copies
 * offset and total and converts the photos through TravelPhotoData.listFromPhotos.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class TravelAlbum implements PbParser<TravelAlbum> {
    public long offset;
    public int total;
    public List<TravelPhotoData> photos;

    /**
     * Fills this instance and returns it. Returns null when args is null, args is empty, or its
     * first item is not an album response. photos ends up null when the response has no photos.
     */
    @Override public TravelAlbum parsePb(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameFriendTravel.TravelAlbumResponse) {
                ImGameFriendTravel.TravelAlbumResponse response =
                        (ImGameFriendTravel.TravelAlbumResponse) args[0];
                this.offset = response.offset;
                this.total = response.total;
                this.photos = TravelPhotoData.listFromPhotos(response.photos);
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override public ArrayList<TravelAlbum> parsePbArray(Object... args) {
        return null;
    }
}
