/*
 * Turns a hot feed playlist protobuf response into a list of feed id strings.
 */
package com.kwai.sogame.subbus.feed.ktv.data;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotFeedPlayListData implements IPBParse<HotFeedPlayListData> {

    private List<String> playList;

    public List<String> getPlayList() {
        return playList;
    }

    @Override
    public HotFeedPlayListData parsePb(Object... args) {
        // Returns null unless the first argument is a KTVHotFeedPlayListResponse.
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameKTV.KTVHotFeedPlayListResponse) {
                ImGameKTV.KTVHotFeedPlayListResponse response = (ImGameKTV.KTVHotFeedPlayListResponse) args[0];
                // When the id array is empty or absent, playList stays null rather than empty, yet
                // the object is still returned.
                if (response.feedId != null && response.feedId.length > 0) {
                    // Arrays.asList makes a fixed-size list, so calling add or remove on it fails.
                    playList = Arrays.asList(response.feedId);
                }
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<HotFeedPlayListData> parsePbArray(Object... args) {
        return null;
    }
}
