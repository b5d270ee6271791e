/*
 * Holds the feed ids from a hot feed play list response. parseFromObjects fills this instance in
 * place and returns it, or returns null when the first argument is missing or of another type.
 */
package com.kwai.sogame.subbus.feed.ktv.data;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotFeedPlayList implements PbParser {
    /** feedId 列表 */
    private List<String> feedIds;

    @Override
    public HotFeedPlayList parsePb(Object...args){
        return parseFromObjects(args);
    }

    @Override
    public ArrayList<HotFeedPlayList> parsePbArray(Object...args){
        return null;
    }

    public List<String> getFeedIds() {
        return feedIds;
    }

    /**
     * This returns this even when the response has no ids, and feedIds then stays null rather than
     * empty. The list from Arrays.asList is fixed-size and backed by the response array.
     */
    public HotFeedPlayList parseFromObjects(Object...args){
        if(args==null||args.length<=0){
            return null;
        }
        if(args[0] instanceof ImGameKTV.KTVHotFeedPlayListResponse){
            ImGameKTV.KTVHotFeedPlayListResponse hotFeedPlayListResponse = (ImGameKTV.KTVHotFeedPlayListResponse)args[0];
            if(hotFeedPlayListResponse.feedId!=null&&hotFeedPlayListResponse.feedId.length>0) {
                this.feedIds = Arrays.asList(hotFeedPlayListResponse.feedId);
            }
        }else{
            return null;
        }
        return this;
    }
}
