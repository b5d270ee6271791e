/*
 * Builds protobuf nano topic requests, sends them with the link client's synchronous send, and
 * parses the replies into typed GlobalPBParseResponse objects. getTopicList asks for recommended
 * topics for a position. getTopicSearch sends a keyword and a type value. Each method waits on
 * sendPacketSync, passing 10000 as its limit, before it parses, so the calling thread is held for
 * the whole exchange.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.data.FeedTopicSearchData;

public class PublishBiz {

    /**
     * These values are meant for getTopicSearch's typeValue, which sends whatever int it is given
     * without checking it against them.
     */
    public static final int SEARCH_TYPE_RECOMMEND = 1;//推荐话题
    public static final int SEARCH_TYPE_SEARCH = 2;//搜索话题

    private static final String TAG = "PublishBiz";

    /**
     * 首页发帖请求推荐话题数据
     *
     * @param position 1-首页推荐 2-广场推荐
     */
    public static GlobalPBParseResponse<FeedTopic> getTopicList(int position) {
        ImGameFeed.FeedTopicRequest request = new ImGameFeed.FeedTopicRequest();
        // The position is sent unchecked; the javadoc lists 1 and 2 as the meaningful values.
        request.topicPosition = position;
        PacketData data = new PacketData();
        data.setCommand(PublishConsts.Cmd.CMD_GET_TOPIC);
        data.setData(MessageNano.toByteArray(request));
        // A null responseData is passed on to processPacket as is; this method adds no handling of
        // its own for a failed or timed-out send.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
        // Only position 1 (home recommend) sets the flag, so position 2, or any other value,
        // passes false to processPacket.
        boolean isRecomPage = position == 1 ? true : false;
        return GlobalPBParseResponse.processPacket(2, responseData, FeedTopic.class
                , ImGameFeed.FeedTopicResponse.class, isRecomPage);
    }

    public static GlobalPBParseResponse<FeedTopicSearchData> getTopicSearch(String keyword,
                                                                            int typeValue) {
        // A null or empty keyword returns null without sending anything, so callers must
        // null-check the result as well as parse its status.
        if (TextUtils.isEmpty(keyword)) {
            MyLog.e(TAG, "getTopicSearch--keyWordEmpty");
            return null;
        }

        ImGameFeed.FeedTopicSearchRequest request = new ImGameFeed.FeedTopicSearchRequest();
        request.words = keyword;
        request.typeValue = typeValue;

        PacketData data = new PacketData();
        data.setCommand(PublishConsts.Cmd.CMD_TOPIC_SEARCH);
        data.setData(MessageNano.toByteArray(request));

        final PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // Unlike getTopicList, the last flag here is always true and the result is parsed into
        // FeedTopicSearchData.
        return GlobalPBParseResponse.processPacket(1,
                response,
                FeedTopicSearchData.class,
                ImGameFeed.FeedTopicSearchResponse.class,
                true
        );
    }


}
