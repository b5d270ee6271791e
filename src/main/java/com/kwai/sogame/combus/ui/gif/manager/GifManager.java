/*
 * Coordinates two GIF sources. The first is a hot list fetched from the Shine API and cached in
 * the GIF table at most once per calendar day. The second is a favourites list kept in step with
 * the server over KwaiLink. Favourite add, delete and get requests share one parsing routine,
 * which also stores the server's sync offset; the returned GIFs are then mirrored into the local
 * table through GifBiz. The hot refresh time and the sync offset live in the key-value store, and
 * a static progress dialog is shown and dismissed by posting to the UI handler.
 */
package com.kwai.sogame.combus.ui.gif.manager;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.commonview.mydialog.MyProgressDialog;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.weshine.ShineAPI;
import com.kwai.chat.weshine.response.ShineHotResponse;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.GifChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.db.biz.GifBiz;
import com.kwai.sogame.combus.ui.gif.db.dataobj.GifTargetType;
import com.kwai.sogame.combus.utils.BizUtils;

import java.util.ArrayList;
import java.util.List;

public class GifManager {

    /**
     * Each hot request asks for this one page, starting at offset 0.
     */
    private static final int PAGE_SIZE = 99;
    private static final int GIF_OFFSET = 0;

    private static MyProgressDialog progressDialog;

    private static final String KEY_HOT_GIF_UPDATE_TIME = "hotGifUpdateTime";
    private static final String KEY_COLLECT_SYNC_OFFSET = "collectSyncOffset";

    public static final int STATUS_INVALID = 0;
    public static final int STATUS_ADD = 1;
    public static final int STATUS_DELETE = 2;

    public static final int ADD_POSITION_HEAD = 1;
    public static final int ADD_POSITION_TAIL = 2;

    /**
     * 获取全部热门表情，按照如下策略：
     * 1.如果上次下载不是今天，则请求服务器并更新本地数据
     * 2.否则返回本地数据，本地无数据时请求服务器
     *
     * @return 全部热门表情数据
     */
    public static List<GifEmojiInfo> getHotGifs() {
        List<GifEmojiInfo> hotGifList;
        long updateTime = getHotGifUpdateTime();
        // 超过一天了
        if (moreThanOneDay(updateTime)) {
            // 重新拉取
            hotGifList = getHotGifsFromServerAndSave();
            // 未超过一天
        } else {
            // 尝试从本地获取
            hotGifList = GifBiz.getAllGifs(GifTargetType.HOT);
            // An empty or missing local list forces a fetch even when today's time is already
            // recorded.
            if (hotGifList == null || hotGifList.isEmpty()) {
                // 重新拉取
                hotGifList = getHotGifsFromServerAndSave();
            }
        }
        return hotGifList;
    }

    /**
     * This checks for a calendar-day change rather than 24 hours: a time stored yesterday at 23:00
     * counts as stale at 01:00 today. A stored time of 0 is stale, and a time in the future is
     * treated as fresh.
     */
    private static boolean moreThanOneDay(long target) {
        long currentTime = System.currentTimeMillis();
        boolean moreThanOneDay = false;
        if (target < currentTime) {
            if (!DateUtils.isToday(target)) {
                moreThanOneDay = true;
            }
        }
        return moreThanOneDay;
    }

    /**
     * 从服务器获取第一页（PAGE_SIZE）热门动图并更新db
     */
    private static List<GifEmojiInfo> getHotGifsFromServerAndSave() {
        List<GifEmojiInfo> hotGifInfoList = getHotGifsFromServer();
        saveHotGifs(hotGifInfoList);
        return hotGifInfoList;
    }

    private static List<GifEmojiInfo> getHotGifsFromServer() {
        // The update time is stored only on a successful response, so a failure keeps the old time
        // and the next call retries. A successful but empty response still records the time while
        // returning null. The statistics event is counted on every attempt.
        int loginfo = MyLog.psv("get hot shine gif start");
        ShineHotResponse shineHotResponse = ShineAPI.getHotGifList(GIF_OFFSET, PAGE_SIZE);
        List<GifEmojiInfo> hotGifInfoList = null;
        if (shineHotResponse != null && shineHotResponse.isSuccess()) {
            MyLog.pev(loginfo);
            hotGifInfoList = parseHotGifs(shineHotResponse.getHotGifInfoList());
            setHotGifUpdateTime(System.currentTimeMillis());
        }
        Statistics.onEvent("SHANMENG_HOT_REQUEST");
        return hotGifInfoList;
    }

    private static boolean saveHotGifs(List<GifEmojiInfo> hotGifInfoList) {
        // Old hot rows are deleted only after a non-empty list has arrived, so a failed or empty
        // fetch keeps the previous cache.
        if (hotGifInfoList == null || hotGifInfoList.isEmpty()) {
            return false;
        }
        GifBiz.deleteHotGifs();
        return GifBiz.insertGifInfo(hotGifInfoList);
    }

    private static List<GifEmojiInfo> parseHotGifs(List<ShineHotResponse.HotGifInfo> hotGifs) {
        if (hotGifs == null || hotGifs.isEmpty()) {
            return null;
        }

        List<GifEmojiInfo> gifEmojiInfoList = new ArrayList<>();
        // Priorities count down from the current time in response order. With a clock of 1000,
        // three items get 1000, 999 and 998, so sorting by descending priority restores the
        // server's order.
        long priority = System.currentTimeMillis();
        for (int i = 0; i < hotGifs.size(); i++) {
            ShineHotResponse.HotGifInfo hotGif = hotGifs.get(i);
            GifEmojiInfo gifEmojiInfo = new GifEmojiInfo();
            gifEmojiInfo.parseHotGifInfo(hotGif);
            gifEmojiInfo.setPriority(priority - i);
            gifEmojiInfoList.add(gifEmojiInfo);
        }
        return gifEmojiInfoList;
    }

    /**
     * True when a local favourite row with this uniqueUrl exists; no server request is made.
     */
    public static boolean hasCollected(String uniqueUrl) {
        return GifBiz.getCollectGifInfoByUniqueUrl(uniqueUrl) != null;
    }

    /**
     * 带转圈做收藏操作，直接发起请求
     */
    public static void collectGifAsyncWithDialog(Context activity, final GifEmojiInfo gifEmojiInfo, final int addPos) {
        // collectGifAsync dismisses the dialog once the request finishes, on both the success and
        // the failure path.
        showProgressDialog(activity);
        collectGifAsync(gifEmojiInfo, addPos);
    }

    /**
     * 发起远端收藏请求
     */
    private static void collectGifAsync(final GifEmojiInfo gifEmojiInfo, final int addPos) {
        // Runs the request as a background task. The toast comes from a string resource on success
        // and from the parse error message otherwise.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            GifCollectResponse collectResponse = collectGif(gifEmojiInfo, addPos);
            List<GifEmojiInfo> collectedGifList = collectResponse.getGifEmojiInfoList();
            // Listeners receive the list the server sent back, not the list that was submitted.
            if (collectResponse.isSuccess() && collectedGifList != null) {
                EventBusProxy.post(new GifChangeEvent(STATUS_ADD, collectedGifList));
                BizUtils.showToastShort(R.string.collect_success);
            } else {
                BizUtils.showToastShort(collectResponse.getMsg());
            }
            dismissProgressDialog();
        });
    }

    public static GifCollectResponse collectGif(final GifEmojiInfo gifEmojiInfo, final int addPos) {
        if (gifEmojiInfo == null) {
            return null;
        }
        // Wraps the single GIF in a one-element list so that both overloads share the same request
        // path.
        ArrayList<GifEmojiInfo> gifEmojiList = new ArrayList<>(1);
        gifEmojiList.add(gifEmojiInfo);
        return collectGif(gifEmojiList, addPos);
    }

    public static GifCollectResponse collectGif(final List<GifEmojiInfo> gifEmojiList, final int addPos) {
        // The local insert uses the GIFs returned by the server, with priority and status taken
        // from its reply, rather than the submitted objects.
        PacketData addResponse = addGif(gifEmojiList, addPos);
        GifCollectResponse result = parseGifCollectResponse(addResponse);
        GifBiz.insertGifInfo(result.getGifEmojiInfoList());
        return result;
    }

    /**
     * Each GIF is sent as its origin WebP url with the origin width and height. The position code
     * comes from getPbAddPosition, and the reply is awaited through sendSync with a 10000 timeout.
     */
    private static PacketData addGif(final List<GifEmojiInfo> gifEmojis, final int addPos) {
        if (gifEmojis == null || gifEmojis.isEmpty()) {
            return null;
        }
        List<ImGameConfig.GifEmoji> pbGifEmojis = new ArrayList<>();
        for (GifEmojiInfo gifEmoji : gifEmojis) {
            ImGameConfig.GifEmoji pbEmoji = new ImGameConfig.GifEmoji();
            pbEmoji.url = gifEmoji.getOriginWebp();
            pbEmoji.w = gifEmoji.getOriginWidth();
            pbEmoji.h = gifEmoji.getOriginHeight();
            pbGifEmojis.add(pbEmoji);
        }
        PacketData data = new PacketData();
        ImGameConfig.GifFavoritesAddRequest pbGifFavoritesAddRequest = new ImGameConfig.GifFavoritesAddRequest();
        pbGifFavoritesAddRequest.addPos = getPbAddPosition(addPos);
        pbGifFavoritesAddRequest.gif = pbGifEmojis.toArray(new ImGameConfig.GifEmoji[pbGifEmojis.size()]);
        data.setData(ImGameConfig.GifFavoritesAddRequest.toByteArray(pbGifFavoritesAddRequest));
        data.setCommand(GifCollectCommand.COLLECT_ADD);
        return KwaiLinkClientManager.getInstance().sendSync(data, 10000);
    }

    public static GifCollectResponse deleteCollectGifs(List<GifEmojiInfo> gifEmojiList) {
        // Only the GIFs listed in the server's reply are removed locally, so entries the server
        // did not return stay in the table.
        PacketData response = deleteGifs(gifEmojiList);
        GifCollectResponse result = parseGifCollectResponse(response);
        GifBiz.deleteCollectGifs(result.getGifEmojiInfoList());
        return result;
    }

    private static PacketData deleteGifs(List<GifEmojiInfo> gifEmojiList) {
        if (gifEmojiList == null || gifEmojiList.isEmpty()) {
            return null;
        }
        // Uses the same url and size mapping as addGif.
        List<ImGameConfig.GifEmoji> pbGifEmojis = new ArrayList<>();
        for (GifEmojiInfo gifEmoji : gifEmojiList) {
            ImGameConfig.GifEmoji pbEmoji = new ImGameConfig.GifEmoji();
            pbEmoji.url = gifEmoji.getOriginWebp();
            pbEmoji.w = gifEmoji.getOriginWidth();
            pbEmoji.h = gifEmoji.getOriginHeight();
            pbGifEmojis.add(pbEmoji);
        }

        PacketData data = new PacketData();
        ImGameConfig.GifFavoritesDeleteRequest pbGifFavoritesDeleteRequest = new ImGameConfig.GifFavoritesDeleteRequest();
        pbGifFavoritesDeleteRequest.gif = pbGifEmojis.toArray(new ImGameConfig.GifEmoji[pbGifEmojis.size()]);
        data.setData(ImGameConfig.GifFavoritesDeleteRequest.toByteArray(pbGifFavoritesDeleteRequest));
        data.setCommand(GifCollectCommand.COLLECT_DELETE);
        return KwaiLinkClientManager.getInstance().sendSync(data, 10000);
    }

    /**
     * Pulls favourite changes since the stored sync offset and applies them locally. Server status
     * 0 becomes STATUS_ADD and is inserted, status 1 becomes STATUS_DELETE and is removed, and any
     * other status is skipped. A failed or empty reply changes nothing locally.
     */
    public static void checkCollectGifs() {
        PacketData response = checkGifs();
        GifCollectResponse result = parseGifCollectResponse(response);
        List<GifEmojiInfo> gifEmojiList = result.getGifEmojiInfoList();
        if (!result.isSuccess() || gifEmojiList == null || gifEmojiList.isEmpty()) {
            return;
        }

        List<GifEmojiInfo> addGifList = new ArrayList<>();
        List<GifEmojiInfo> deleteGifList = new ArrayList<>();
        for (GifEmojiInfo gifEmojiInfo : gifEmojiList) {
            if (STATUS_ADD == gifEmojiInfo.getStatus()) {
                addGifList.add(gifEmojiInfo);
            } else if (STATUS_DELETE == gifEmojiInfo.getStatus()) {
                deleteGifList.add(gifEmojiInfo);
            }
        }
        GifBiz.insertGifInfo(addGifList);
        GifBiz.deleteCollectGifs(deleteGifList);
    }

    private static PacketData checkGifs() {
        PacketData data = new PacketData();
        ImGameConfig.GifFavoritesGetRequest pbGifFavoritesGetRequest = new ImGameConfig.GifFavoritesGetRequest();
        ImBasic.SyncCookie pbSyncCookie = new ImBasic.SyncCookie();
        // A stored offset that does not parse is sent as 0.
        pbSyncCookie.syncOffset = getCollectSyncOffset();
        pbGifFavoritesGetRequest.syncCookie = pbSyncCookie;
        data.setData(ImGameConfig.GifFavoritesGetRequest.toByteArray(pbGifFavoritesGetRequest));
        data.setCommand(GifCollectCommand.COLLECT_GET);
        return KwaiLinkClientManager.getInstance().sendSync(data, 10000);
    }

    /**
     * Add, delete and get all use this routine, so every successful reply advances the stored sync
     * offset before its GIFs are converted. Only KwaiLinkPackProcessException is caught, and it
     * becomes success false with its message. Success is true even when the reply carries no GIFs,
     * in which case the list is null.
     */
    private static GifCollectResponse parseGifCollectResponse(PacketData response) {
        GifCollectResponse result = new GifCollectResponse();
        try {
            final ImGameConfig.GifFavoritesResponse pbGifFavoritesResponse = KwaiLinkPacketProcessor.processPacket(
                    response, ImGameConfig.GifFavoritesResponse.class);
            MyLog.w("gif collect response: " + pbGifFavoritesResponse);
            setCollectSyncOffset(pbGifFavoritesResponse.syncCookie.syncOffset);
            result.setSuccess(true);
            result.setGifEmojiInfoList(convertGifEmojiList(pbGifFavoritesResponse.gif));
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w(e.getMessage());
            result.setSuccess(false);
            result.setMsg(e.getMessage());
        }
        return result;
    }

    /**
     * Returns null rather than an empty list for a missing or empty array, and callers check for
     * that. A null element in the array stays a null entry.
     */
    private static List<GifEmojiInfo> convertGifEmojiList(ImGameConfig.GifEmoji[] pbGifEmojiList) {
        if (pbGifEmojiList == null || pbGifEmojiList.length == 0) {
            return null;
        }
        List<GifEmojiInfo> gifEmojiInfoList = new ArrayList<>();
        for (int i = 0; i < pbGifEmojiList.length; i++) {
            gifEmojiInfoList.add(convertGifEmoji(pbGifEmojiList[i]));
        }
        return gifEmojiInfoList;
    }

    private static GifEmojiInfo convertGifEmoji(ImGameConfig.GifEmoji pbGifEmoji) {
        if (pbGifEmoji == null) {
            return null;
        }
        GifEmojiInfo gifEmojiInfo = new GifEmojiInfo();
        // The one url in the reply serves as uniqueUrl and as every WebP and GIF url. The
        // thumbnail repeats the origin width and height, since only one url and one size are read
        // per GIF.
        gifEmojiInfo.setUniqueUrl(pbGifEmoji.url);
        gifEmojiInfo.setPriority(pbGifEmoji.priority);
        gifEmojiInfo.setTargetType(GifTargetType.COLLECT);
        gifEmojiInfo.setStatus(getCollectStatus(pbGifEmoji.status));

        GifEmojiInfo.GifInfo originGif = new GifEmojiInfo.GifInfo();
        originGif.setUrlWebp(pbGifEmoji.url);
        originGif.setUrlGif(pbGifEmoji.url);
        originGif.setHeight(pbGifEmoji.h);
        originGif.setWidth(pbGifEmoji.w);
        gifEmojiInfo.setOriginGif(originGif);
        gifEmojiInfo.setOriginStr(new Gson().toJson(originGif));

        GifEmojiInfo.GifInfo thumbGif = new GifEmojiInfo.GifInfo();
        thumbGif.setUrlWebp(pbGifEmoji.url);
        thumbGif.setUrlGif(pbGifEmoji.url);
        thumbGif.setHeight(pbGifEmoji.h);
        thumbGif.setWidth(pbGifEmoji.w);
        gifEmojiInfo.setThumbGif(thumbGif);
        gifEmojiInfo.setThumbStr(new Gson().toJson(thumbGif));
        return gifEmojiInfo;
    }

    /**
     * Stores the time as decimal text under type 10; getHotGifUpdateTime reads with the same type
     * and key.
     */
    public static boolean setHotGifUpdateTime(long updateTime) {
        KvtDataObj dataObj = new KvtDataObj(KEY_HOT_GIF_UPDATE_TIME, String.valueOf(updateTime), 10);
        return KvtBiz.insertKvt(dataObj) > 0;
    }

    public static long getHotGifUpdateTime() {
        // A value that does not parse is logged and read as 0, which moreThanOneDay treats as
        // stale, so getHotGifs fetches again.
        String updateTimeStr = KvtBiz.getValue(10, KEY_HOT_GIF_UPDATE_TIME);
        long updateTime;
        try {
            updateTime = Long.parseLong(updateTimeStr);
        } catch (NumberFormatException e) {
            MyLog.e(e.getMessage());
            updateTime = 0;
        }
        return updateTime;
    }

    /**
     * Called after each successful favourites reply of any kind. Type 11 pairs with
     * getCollectSyncOffset.
     */
    public static boolean setCollectSyncOffset(long syncOffset) {
        KvtDataObj dataObj = new KvtDataObj(KEY_COLLECT_SYNC_OFFSET, String.valueOf(syncOffset), 11);
        return KvtBiz.insertKvt(dataObj) > 0;
    }

    public static long getCollectSyncOffset() {
        String syncOffsetStr = KvtBiz.getValue(11, KEY_COLLECT_SYNC_OFFSET);
        long syncOffset;
        try {
            syncOffset = Long.parseLong(syncOffsetStr);
        } catch (NumberFormatException e) {
            MyLog.e(e.getMessage());
            syncOffset = 0;
        }
        return syncOffset;
    }

    /**
     * Only an Activity can host the dialog, so any other context shows nothing. The earlier
     * dismissal and this show are both posted to the UI handler, so they run in that order and the
     * older dialog is closed before the new one is stored.
     */
    private static void showProgressDialog(final Context context) {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        dismissProgressDialog();

        GlobalData.getGlobalUIHandler().post(() -> {
            progressDialog = MyProgressDialog.show(activity, context.getString(R.string.submitting), false);
        });
    }

    /**
     * Posting lets the background task in collectGifAsync close the dialog, because the static
     * field is read and written only inside lambdas posted to the UI handler.
     */
    private static void dismissProgressDialog() {
        GlobalData.getGlobalUIHandler().post(() -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    /**
     * Any value other than 0 or 1 yields STATUS_INVALID, which checkCollectGifs neither inserts
     * nor deletes.
     */
    private static int getCollectStatus(int pbStatus) {
        int status;
        if (pbStatus == 0) {
            status = STATUS_ADD;
        } else if (1 == pbStatus) {
            status = STATUS_DELETE;
        } else {
            status = STATUS_INVALID;
        }
        return status;

    }

    /**
     * ADD_POSITION_HEAD is sent as 1; ADD_POSITION_TAIL and any other value are sent as 0.
     */
    private static int getPbAddPosition(int addPos) {
        if (ADD_POSITION_HEAD == addPos) {
            return ADD_POSITION_HEAD;
        } else {
            return 0;
        }
    }
}
