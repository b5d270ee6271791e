/*
 * Sends KTV song requests over the link manager and returns the parsed results. Each method builds
 * a nano protobuf request, serializes it into a PacketData whose command is one of the topic
 * strings, and sends it synchronously with a 10 * 1000 timeout. The raw reply goes to
 * PbResult.parsePacket together with the expected response class and, where one is given, a data
 * class. Methods with a required argument that is null or empty return null before anything is
 * sent. The class keeps no state of its own; it uses only the KwaiLinkManager singleton.
 */
package com.kwai.sogame.subbus.feed.ktv.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.ktv.data.HotFeedPlayList;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

public class KtvSongBiz {

    /**
     * Each command string is set on the PacketData and selects which request the reply answers.
     */
    private static final String TOPIC_HOT_LIST = "KTV.Hot.List";

    private static final String TOPIC_HOT_FEED_PLAYLIST = "KTV.Hot.Feed.Playlist";

    private static final String TOPIC_SONG_SEARCH = "KTV.Song.Search";

    private static final String TOPIC_SONG_DETAIL = "KTV.Song.Detail";

    private static final String TOPIC_SONG_PICK = "KTV.Song.Pick";

    private static final String TOPIC_PICKED_SONG_LIST = "KTV.Song.Pick.List";

    private static final String TOPIC_SONG_AGGREGATE_HOT_LIST = "KTV.Song.Aggregate.Hot.List";

    private static final String TOPIC_SONG_AGGREGATE_NEWEST_LIST = "KTV.Song.Aggregate.Newest.List";

    /**
     * Takes no parameters and sends an empty request. Passing null as the data class leaves the
     * result typed only by KTVHotListResponse.
     */
    public static PbResult getHotList() {
        ImGameKTV.KTVHotListRequest request = new ImGameKTV.KTVHotListRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_HOT_LIST);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        PbResult result = PbResult.parsePacket(1, rspData, null, ImGameKTV.KTVHotListResponse.class, true);

        return result;
    }

    public static PbResult<HotFeedPlayList> getHotFeedPlayList() {
        ImGameKTV.KTVHotFeedPlayListRequest request = new ImGameKTV.KTVHotFeedPlayListRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_HOT_FEED_PLAYLIST);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        // The only call in this class that passes false as the last argument to parsePacket.
        PbResult<HotFeedPlayList> result = PbResult.parsePacket(1, rspData, HotFeedPlayList.class, ImGameKTV.KTVHotFeedPlayListResponse.class, false);
        return result;
    }

    public static PbResult searchSong(String keyword, String searchId, int start) {
        // A null or empty keyword returns null without any network call.
        if(TextUtils.isEmpty(keyword))
            return null;

        ImGameKTV.KTVSearchRequest request = new ImGameKTV.KTVSearchRequest();
        request.keyWord = keyword;
        // start is the paging offset as an int, while the aggregate lists below take a string
        // offset.
        request.offset = start;
        request.searchId = searchId;
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_SONG_SEARCH);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        // Blocks the calling thread until a reply arrives or the timeout passes.
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        ImGameKTV.KTVSearchResponse response = null;
        try {
            response = ImGameKTV.KTVSearchResponse.parseFrom(rspData.getPayload());
        } catch (Exception e) {
            Logger.logException(e);
        }
        PbResult result = PbResult.parsePacket(1, rspData, null, ImGameKTV.KTVSearchResponse.class, true);
        return result;
    }

    public static PbResult<SongInfo> getSongDetails(List<String> songIds) {
        // A null or empty id list returns null without any network call.
        if(songIds == null || songIds.size() <= 0)
            return null;

        ImGameKTV.KTVSongDetailRequest request = new ImGameKTV.KTVSongDetailRequest();
        // Copies the ids into an array of exactly the right size, so ["a", "b"] becomes a
        // String[2].
        request.songId = songIds.toArray(new String[songIds.size()]);
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_SONG_DETAIL);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        PbResult<SongInfo> result =  PbResult.parsePacket(2, rspData, SongInfo.class, ImGameKTV.KTVSongDetailResponse.class, true);
        return result;
    }

    public static PbResult pickSong(String songId) {
        // A null or empty songId returns null without any network call.
        if(TextUtils.isEmpty(songId))
            return null;

        ImGameKTV.KTVSongPickRequest request = new ImGameKTV.KTVSongPickRequest();
        request.songId = songId;
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_SONG_PICK);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        PbResult result = PbResult.parsePacket(1, rspData, null, ImGameKTV.KTVSongPickResponse.class, true);
        return result;
    }
    
    public static PbResult getPickList() {
        // Takes no parameters; the request is sent with no fields set.
        ImGameKTV.KTVSearchRequest request = new ImGameKTV.KTVSearchRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_PICKED_SONG_LIST);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        PbResult result = PbResult.parsePacket(1, rspData, null, ImGameKTV.KTVSongPickListResponse.class, true);
        return result;
    }

    /**
     * songId and offset are not checked for null or empty values and are passed to the request
     * unchanged.
     */
    public static PbResult<FeedList> getAggregateHotList(String songId, String offset) {
        ImGameKTV.KTVSongAggregateHotListRequest request = new ImGameKTV.KTVSongAggregateHotListRequest();
        request.songId = songId;
        request.offset = offset;
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_SONG_AGGREGATE_HOT_LIST);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        // The hot and newest aggregate calls parse the same KTVSongAggregateListResponse into a
        // FeedList. They differ only in the request type and the command.
        PbResult<FeedList> result = PbResult.parsePacket(1, rspData, FeedList.class, ImGameKTV.KTVSongAggregateListResponse.class, true);
        return result;
    }

    /**
     * Mirrors getAggregateHotList but sends the newest-list request and command.
     */
    public static PbResult<FeedList> getAggregateNewestList(String songId, String offset) {
        ImGameKTV.KTVSongAggregateNewestListRequest request = new ImGameKTV.KTVSongAggregateNewestListRequest();
        request.songId = songId;
        request.offset = offset;
        PacketData packetData = new PacketData();
        packetData.setCommand(TOPIC_SONG_AGGREGATE_NEWEST_LIST);
        packetData.setPayload(MessageNano.toByteArray(request));
        KwaiLinkManager manager = KwaiLinkManager.getInstance();
        PacketData rspData = manager.sendSyncRaw(packetData, 10 * 1000);
        PbResult result = PbResult.parsePacket(1, rspData, FeedList.class, ImGameKTV.KTVSongAggregateListResponse.class, true);
        return result;
    }
}
