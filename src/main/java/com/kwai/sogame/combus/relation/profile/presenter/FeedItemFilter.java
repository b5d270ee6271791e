/*
 * Maps a FeedItemRecord list to a FeedItem list for a stream and drops records whose status is 0.
 * A record whose FeedItem equals an entry of filterIds first gets status 0 and is written back
 * through FeedApi.insertRecord, so it is both left out of this result and stored with that status.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class FeedItemFilter implements Function {

    final ProfilePresenter2 presenter;

    final List filterIds;

    FeedItemFilter(ProfilePresenter2 presenter, List necessaryFeedIds) {
        this.presenter = presenter;
        this.filterIds = necessaryFeedIds;
    }

    @Override
    public Object apply(Object o) throws Exception{
        return filterFeedItems((List<FeedItemRecord>) o);
    }

    public List<FeedItem> filterFeedItems(List<FeedItemRecord> records) throws Exception {
        List<FeedItem> list = new ArrayList<>();
        for(FeedItemRecord record : records){

            // With a null or empty filterIds the records are only mapped, and records already at
            // status 0 are still dropped.
            if(filterIds != null && ! filterIds.isEmpty()){

                boolean filter = false;
                for(Object item : filterIds){
                    // Each entry is cast to FeedItem, so filterIds must hold FeedItem objects, or
                    // a ClassCastException ends the mapping.
                    FeedItem fi = (FeedItem) item;
                    if(fi.equals(record.toFeedItem())){
                        filter = true;
                        break;
                    }
                }

                // 命中的记录状态置 0 并写回
                if(filter){
                    record.setStatus(0);
                    FeedApi.insertRecord(record);
                }
            }

            if(record.getStatus() != 0){
                list.add(record.toFeedItem());
            }
        }
        return list;
    }
}
