/*
 * Carries the feed list for the sync screen: a title, an avatar URL, a nick and two picture lists,
 * new and old. parsePb fills it from the protobuf KsFeedListResponse and turns each KsFeed into a
 * PicInfo. The Parcel constructor and writeToParcel move the same five fields across a Parcel in
 * one fixed order. The presenter reads the header fields and merges both lists for display.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kwai.sogame.combus.data.PbParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KsFeedListResponse implements PbParser<KsFeedListResponse>, Serializable, Parcelable {

    public String title;
    public String headerUrl;
    public String nick;
    /**
     * Both lists start empty, so a default-constructed response yields empty lists rather than
     * nulls.
     */
    public List<PicInfo> newFeeds = new ArrayList<>();
    public List<PicInfo> oldFeeds = new ArrayList<>();

    /**
     * Reads fields in the same order that writeToParcel writes them, since Parcel values carry no
     * names. Changing one side alone shifts every later field.
     */
    protected KsFeedListResponse(Parcel in) {
        title = in.readString();
        headerUrl = in.readString();
        nick = in.readString();
        newFeeds = in.createTypedArrayList(PicInfo.CREATOR);
        oldFeeds = in.createTypedArrayList(PicInfo.CREATOR);
    }

    public KsFeedListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(headerUrl);
        dest.writeString(nick);
        dest.writeTypedList(newFeeds);
        dest.writeTypedList(oldFeeds);
    }

    @Override
    public KsFeedListResponse parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameKsFeedSync.KsFeedListResponse) {
            ImGameKsFeedSync.KsFeedListResponse response = (ImGameKsFeedSync.KsFeedListResponse) objs[0];
            title = response.title;
            headerUrl = response.ksHeadUrl;
            nick = response.ksNick;
            // Guards against null lists, such as ones rebuilt from a parcel that held a null list,
            // before appending.
            if (newFeeds == null) {
                newFeeds = new ArrayList<>();
            }
            if (oldFeeds == null) {
                oldFeeds = new ArrayList<>();
            }
            if (response.newFeeds != null && response.newFeeds.length > 0) {
                for (ImGameKsFeedSync.KsFeed feed : response.newFeeds) {
                    PicInfo picInfo = new PicInfo();
                    picInfo.id = feed.feedId;
                    picInfo.isSync = feed.feedSyncStatus;
                    picInfo.url = feed.feedPicture;

                    newFeeds.add(picInfo);
                }
            }
            if (response.oldFeeds != null && response.oldFeeds.length > 0) {
                for (ImGameKsFeedSync.KsFeed feed : response.oldFeeds) {
                    PicInfo picInfo = new PicInfo();
                    // Old feeds clear isNew, which PicInfo sets to true by default; new feeds keep
                    // that default.
                    picInfo.isNew = false;
                    picInfo.id = feed.feedId;
                    picInfo.isSync = feed.feedSyncStatus;
                    picInfo.url = feed.feedPicture;

                    oldFeeds.add(picInfo);
                }
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<KsFeedListResponse> parsePbArray(Object... objs) {
        return null;
    }

    /**
     * Parcel uses this creator to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<KsFeedListResponse> CREATOR = new KsFeedListResponseCreator();
}
