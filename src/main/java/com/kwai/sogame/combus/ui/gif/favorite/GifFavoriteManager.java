/*
 * Manages hot GIFs and user favorites. Hot GIFs are fetched from the Shine API when the stored
 * update time is stale or no hot rows are cached, then kept locally as target type 2 rows.
 * Favorites are added or removed through blocking KwaiLink requests, and the server's reply, not
 * the caller's list, is applied to the local repository as target type 1 rows. The last hot update
 * time and the favorites sync offset live in app records of types 10 and 11. addFavorite shows a
 * loading dialog and runs the request on a background pool, then posts a list event, shows a toast
 * and dismisses the dialog, with all dialog work posted to the main handler.
 */
package com.kwai.sogame.combus.ui.gif.favorite;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.appbiz.data.AppBizRecord;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.LoadingDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.shine.ShineApi;
import com.kwai.chat.response.HotResponse;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.GifListEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.repository.GifCollectRepository;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏表情，管理收藏功能
 */

public class GifFavoriteManager {
    /**
     * Shared by show and dismiss and only touched inside main-handler posts, so it is read and
     * written on the main thread alone.
     */
    private  static  LoadingDialog loadingDialog;

    /**
     * 获取热门表情
     */
    public static List<GifEmojiInfo> getHotGifs() {
        List<GifEmojiInfo> list = null;
        long localUpdateTime = getHotGifUpdateTime();
        // When the time is stale, the network result is returned as is, so a failed request yields
        // null here even if older hot rows are still cached.
        if (isUpdateExpired(localUpdateTime)) {
            list = loadHotGifs();
        } else {
            list = GifCollectRepository.queryByTargetType(2);
            // A fresh timestamp is not enough: with no type 2 rows cached, the list is fetched
            // again anyway.
            if (list == null || list.isEmpty()) {
                list = loadHotGifs();
            }
        }
        return list;
    }

    // 更新时间早于现在且不在今天即视为过期
    private static boolean isUpdateExpired(long localUpdateTime) {
        // A time of 0, as returned when nothing was stored, is before now and not today, so it
        // counts as expired; a time later than the device clock never does.
        return (localUpdateTime < System.currentTimeMillis()) && !DateUtils.isToday(localUpdateTime);
    }


    private static List<GifEmojiInfo> loadHotGifs() {
        // Caches only what the request returned; on failure the list is null and the cache is left
        // untouched.
        List<GifEmojiInfo> list = requestHotGifs();
        cacheHotGifs(list);
        return list;
    }

    private static List<GifEmojiInfo> requestHotGifs() {
        List<GifEmojiInfo> list = null;
        int traceId = Logger.startTrace("get hot shine gif start");
        // The update time is saved only on success, so a failed request is retried on the next
        // call, while the statistics event is reported either way.
        HotResponse response = ShineApi.hot(0, 99);
        if (response != null && response.isSuccess()) {
            Logger.endTrace(traceId);
            list = toGifEmojiInfos(response.getItems());
            saveHotGifUpdateTime(System.currentTimeMillis());
        }
        StatisticsReporter.reportEvent("SHANMENG_HOT_REQUEST");
        return list;
    }

    private static boolean cacheHotGifs(List<GifEmojiInfo> list) {
        if (list != null && !list.isEmpty()) {
            // Old hot rows are cleared only once a non-empty replacement is in hand, so an empty
            // or failed fetch never wipes the cache.
            GifCollectRepository.deleteByTargetTypeTwo();
            return GifCollectRepository.saveAll(list);
        }
        return false;
    }

    private static List<GifEmojiInfo> toGifEmojiInfos(List<HotResponse.HotItem> hotItems) {
        if (hotItems == null || hotItems.isEmpty()) {
            return null;
        }
        long time = System.currentTimeMillis();
        List<GifEmojiInfo> infos = new ArrayList();
        GifEmojiInfo info = null;
        for (int i = 0; i < hotItems.size(); i++) {
            HotResponse.HotItem hotItem = hotItems.get(i);
            info = new GifEmojiInfo();
            info.applyHotGifInfo(hotItem);
            // Descending priorities keep the server's order: with a time of 1000, the items get
            // 1000, 999, 998 and so on.
            info.setPriority(time - i);
            infos.add(info);
        }
        return infos;
    }

    public static boolean isFavorite(String uniqueUrl) {
        // Consults only the local repository; no request is sent.
        return GifCollectRepository.queryByUrl(uniqueUrl) != null;
    }

    public static void addFavorite(final Context context, final GifEmojiInfo info, final int addPos) {
        // The show is posted to the main handler before the task is queued, and the task posts its
        // dismiss to the same handler later, so the dismiss cannot run before the show.
        showSubmittingDialog(context);
        addFavoriteAsync(info, addPos);
    }

    private static void addFavoriteAsync(GifEmojiInfo info, int addPos) {
        // Runs on the long-task pool because the request blocks for up to 10 seconds; the dialog
        // is dismissed on both outcomes.
        ThreadPools.executeLong(() -> {
            FavoriteResult result = addFavoriteItem(info, addPos);
            List<GifEmojiInfo> emojis = result.getEmojis();
            // A success that returns no emojis takes the failure branch, posting no event and
            // toasting the result's message.
            if (result.isSuccess() && emojis != null) {
                EventBusUtils.post(new GifListEvent(1, emojis));
                AppUtils.showToast(R.string.collect_success);
            } else {
                AppUtils.showToast((CharSequence) result.getMessage());
            }
            dismissSubmittingDialog();
        });
    }

    public static FavoriteResult addFavoriteItem(GifEmojiInfo info, int addPos) {
        List<GifEmojiInfo> emojis = null;
        // A null info returns null without sending any request.
        if (info != null) {
            emojis = new ArrayList<>(1);
            emojis.add(info);
        } else {
            return null;
        }
        return addFavorites(emojis, addPos);
    }

    public static FavoriteResult addFavorites(List<GifEmojiInfo> emojis, int addPos) {
        // Blocks the calling thread for up to 10 seconds while waiting for the reply.
        PacketData responsePkt = buildAddRequest(emojis, addPos);
        FavoriteResult result = parseFavoriteResponse(responsePkt);
        // Stores the server's returned emojis rather than the input list, so local rows carry the
        // server's priority and status.
        GifCollectRepository.saveAll(result.getEmojis());
        return result;
    }

    /**
     * Sends only the WebP URL and primary size of each emoji; an emoji without a primary record
     * sends an empty URL and -1 sizes. A null or empty list returns null and sends nothing.
     */
    private static PacketData buildAddRequest(List<GifEmojiInfo> emojis, int addPos) {
        if (emojis != null && !emojis.isEmpty()) {
            List<ImGameConfig.GifEmoji> subEmojis = new ArrayList(emojis.size());
            for (GifEmojiInfo emojiInfo : emojis) {
                ImGameConfig.GifEmoji subEmoji = new ImGameConfig.GifEmoji();
                subEmoji.url = emojiInfo.getWebpUrl();
                subEmoji.w = emojiInfo.getGifWidth();
                subEmoji.h = emojiInfo.getGifHeight();
                subEmojis.add(subEmoji);
            }
            PacketData requestPkt = new PacketData();
            ImGameConfig.GifFavoritesAddRequest request = new ImGameConfig.GifFavoritesAddRequest();
            request.addPos = toAddPos(addPos);
            request.gif = subEmojis.toArray(new ImGameConfig.GifEmoji[subEmojis.size()]);
            requestPkt.setPayload(ImGameConfig.GifFavoritesAddRequest.toByteArray(request));
            requestPkt.setCommand("GifFavorites.Add");
            PacketData responsePkt = KwaiLinkClientManager.getInstance().sendPacketBlocking(requestPkt, 10 * 1000);
            return responsePkt;
        }
        return null;
    }

    public static  FavoriteResult removeFavorites(List<GifEmojiInfo> emojis) {
        PacketData responsePkt = buildDeleteRequest(emojis);
        FavoriteResult result = parseFavoriteResponse(responsePkt);
        // Deletes local rows matching the emojis in the server's reply, not the requested list.
        GifCollectRepository.deleteByUrls(result.getEmojis());
        return result;
    }

    /**
     * Builds the same emoji entries as the add request, but with no position and the delete
     * command.
     */
    private static PacketData buildDeleteRequest(List<GifEmojiInfo> emojis) {
        if (emojis != null && !emojis.isEmpty()) {
            List<ImGameConfig.GifEmoji> subEmojis = new ArrayList(emojis.size());
            for (GifEmojiInfo emojiInfo : emojis) {
                ImGameConfig.GifEmoji subEmoji = new ImGameConfig.GifEmoji();
                subEmoji.url = emojiInfo.getWebpUrl();
                subEmoji.w = emojiInfo.getGifWidth();
                subEmoji.h = emojiInfo.getGifHeight();
                subEmojis.add(subEmoji);
            }
            PacketData requestPkt = new PacketData();
            ImGameConfig.GifFavoritesDeleteRequest request = new ImGameConfig.GifFavoritesDeleteRequest();
            request.gif = subEmojis.toArray(new ImGameConfig.GifEmoji[subEmojis.size()]);
            requestPkt.setPayload(ImGameConfig.GifFavoritesDeleteRequest.toByteArray(request));
            requestPkt.setCommand("GifFavorites.Delete");
            PacketData responsePkt = KwaiLinkClientManager.getInstance().sendPacketBlocking(requestPkt, 10 * 1000);
            return responsePkt;
        }
        return null;
    }

    private static FavoriteResult parseFavoriteResponse(PacketData responsePkt) {
        FavoriteResult result = new FavoriteResult();
        try {
            // Add and delete share this reply type; a KwaiLinkPackProcessException while parsing
            // becomes a failed result carrying its message.
            ImGameConfig.GifFavoritesResponse response = PacketParseUtil.parseResponse(responsePkt, ImGameConfig.GifFavoritesResponse.class);
            Logger.d("gif collect response: " + response);
            // The sync offset is saved on every successful reply, before the emojis are converted.
            saveCollectSyncOffset(response.syncCookie.syncOffset);
            result.setSuccess(true);
            result.setEmojis(toEmojiInfoList(response.gif));
        } catch (KwaiLinkPackProcessException e) {
            Logger.d(e.getMessage());
            result.setSuccess(false);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    private static List<GifEmojiInfo> toEmojiInfoList(ImGameConfig.GifEmoji[] gifs) {
        // Returns null rather than an empty list, and a null array element stays null in the list.
        if (gifs == null || gifs.length == 0) {
            return null;
        }
        List<GifEmojiInfo> emojis = new ArrayList();
        for (int i = 0; i < gifs.length; i++) {
            emojis.add(toGifEmojiInfo(gifs[i]));
        }
        return emojis;
    }

    private static GifEmojiInfo toGifEmojiInfo(ImGameConfig.GifEmoji gif) {
        if (gif == null) {
            return null;
        }
        GifEmojiInfo gifEmojiInfo = new GifEmojiInfo();
        gifEmojiInfo.setUniqueUrl(gif.url);
        gifEmojiInfo.setPriority(gif.priority);
        // Type 1 marks a favorite, against 2 for hot GIFs. The server's single URL fills both the
        // WebP and GIF fields, and the primary and secondary records end up identical.
        gifEmojiInfo.setTargetType(1);
        gifEmojiInfo.setStatus(toGifStatus(gif.status));
        GifEmojiInfo.GifInfo gifInfo = new GifEmojiInfo.GifInfo();
        gifInfo.setUrlWebp(gif.url);
        gifInfo.setUrlGif(gif.url);
        gifInfo.setHeight(gif.h);
        gifInfo.setWidth(gif.w);
        gifEmojiInfo.setGifInfo(gifInfo);
        // Writing origin and thumb as JSON lets the copying constructor rebuild both records after
        // a database read.
        gifEmojiInfo.setOrigin(new Gson().toJson(gifInfo));
        GifEmojiInfo.GifInfo secondaryInfo = new GifEmojiInfo.GifInfo();
        secondaryInfo.setUrlWebp(gif.url);
        secondaryInfo.setUrlGif(gif.url);
        secondaryInfo.setHeight(gif.h);
        secondaryInfo.setWidth(gif.w);
        gifEmojiInfo.setSecondaryGifInfo(secondaryInfo);
        gifEmojiInfo.setThumb(new Gson().toJson(secondaryInfo));
        return gifEmojiInfo;
    }

    public static boolean saveHotGifUpdateTime(long updateTime) {
        // Stored under app record type 10, the type getHotGifUpdateTime reads back.
        return AppBizDataManager.insertOrReplace(new AppBizRecord("hotGifUpdateTime", String.valueOf(updateTime),
                10));
    }

    public static long getHotGifUpdateTime() {
        String timeStr = AppBizDataManager.getValue(10, "hotGifUpdateTime");
        long hotUpdateTime = 0;
        // A missing or malformed value makes Long.parseLong throw and leaves 0, which
        // isUpdateExpired treats as expired.
        try {
            hotUpdateTime = Long.parseLong(timeStr);
        } catch (NumberFormatException e) {
            Logger.e(e.getMessage());
        }
        return hotUpdateTime;
    }

    public static boolean saveCollectSyncOffset(long syncOffset) {
        // Written after each successful favorites reply, under app record type 11.
        return AppBizDataManager.insertOrReplace(new AppBizRecord("collectSyncOffset", String.valueOf(syncOffset),
                        11));
    }

    private static void showSubmittingDialog(final Context context) {
        // Non-activity contexts get no dialog. Any earlier dialog is dismissed first, and that
        // dismiss is posted ahead of the new show, so two calls never leave the old one showing.
        if (context instanceof Activity && context != null) {
            final Activity activity = (Activity) context;
            dismissSubmittingDialog();
            AppContext.getMainHandler().post(() -> loadingDialog = LoadingDialog.showMessage(activity, context.getString(R.string.submitting), false));
        }
    }

    private static void dismissSubmittingDialog() {
        // Clearing the field after dismissing makes a repeated dismiss a no-op.
        AppContext.getMainHandler().post(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    // 添加位置转换为请求中的 addPos：1 保持为 1，其余为 0
    private static int toAddPos(int addPos) {
        int type = 0;
        if (1 == addPos) {
            type = 1;
        }
        return type;
    }

    // 服务端状态转换为本地状态：0 -> 1，1 -> 2，其余 -> 0
    private static int toGifStatus(int status) {
        int targetType = 0;
        if (0 == status) {
            targetType = 1;
        } else if (1 == status) {
            targetType = 2;
        }
        return targetType;
    }

}
