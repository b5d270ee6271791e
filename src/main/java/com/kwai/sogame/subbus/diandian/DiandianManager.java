/*
 * Process-wide singleton, registered on the event bus when built, that holds the state of the
 * card-swiping feature. That state is the user's filter settings and avatar, a summary cache, the
 * recommended-card cache, a prompt cache and a duplicate filter. Worker-thread methods fetch cards
 * and summaries through DianDianApi and load or save caches in preferences; UI-thread methods read
 * cards and prompts. initCaches must run before the prompt and duplicate caches act, and
 * clearAllCaches schedules releaseCaches, which saves the card list and drops the caches. Filter
 * changes are announced with AlbumUpdateEvent and summary refreshes with SummaryEvent.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AnyThread;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.ui.MessageToast;
import com.kwai.sogame.subbus.chat.ChatNavigator;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;
import com.kwai.sogame.subbus.diandian.cache.ActionFeedBackBatcher;
import com.kwai.sogame.subbus.diandian.cache.CardDuplicateCache;
import com.kwai.sogame.subbus.diandian.cache.DiandianRecoListCache;
import com.kwai.sogame.subbus.diandian.cache.DiandianSumaryCache;
import com.kwai.sogame.subbus.diandian.cache.PromptDataCache;
import com.kwai.sogame.subbus.diandian.data.DianDianActionData;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;
import com.kwai.sogame.subbus.diandian.event.AlbumUpdateEvent;
import com.kwai.sogame.subbus.diandian.event.SummaryEvent;
import com.kwai.sogame.subbus.diandian.util.DeepLinkRouter;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 点点交友总控制类
 */
public class DiandianManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DiandianManager instance = null;

    /**
     * Once getInstance is first called, the singleton receives AppPushClickEvent for the rest of
     * the process lifetime.
     */
    private DiandianManager() {
        EventBusUtils.register(this);
    }

    public static DiandianManager getInstance() {
        if (instance == null) {
            synchronized (DiandianManager.class) {
                if (instance == null) {
                    instance = new DiandianManager();
                }
            }
        }

        return instance;
    }

    /**
     * Set by callers through setLoading; no method here reads it.
     */
    private boolean loadingFlag = false;

    public boolean isLoading() {
        return loadingFlag;
    }

    public void setLoading(boolean loading) {
        loadingFlag = loading;
    }

    /**
     * Empty only when there is neither a picture in the filter settings nor a summary with a cover
     * image.
     */
    public boolean isCacheEmpty() {
        boolean noPictures = filterSettings == null || filterSettings.getPictures() == null || filterSettings.getPictures().isEmpty();
        boolean noCoverImage = summary == null || !summary.hasCoverImage;
        return noPictures && noCoverImage;
    }

    /**
     * Package-private so ToggleCardSwitchTask can flip it. It is loaded from preferences in
     * initCaches and defaults to false.
     */
    boolean showCardSwitch = false;

    public void toggleShowCardSwitch() {
        ThreadPools.executeShort(new ToggleCardSwitchTask(this));
    }

    public boolean isShowCardSwitch() {
        return showCardSwitch;
    }

    @WorkerThread
    public PbResult requestFilterResult(Context context, ImGameDianDian.FilterSettings settings) {
        // Blocking network call whose result, null included, is handed back unchanged.
        PbResult pbResult = DianDianApi.updateFilterSetting(context, settings);
        // 将showSwitch设置为关状态
        if (pbResult != null && pbResult.getErrorCode() == 50860) {
            updateShowCardSwitch(false);
        }
        return pbResult;
    }

    /**
     * Queues card actions taken in loadPage; clearAllCaches flushes it.
     */
    private ActionFeedBackBatcher historyRecorder = new ActionFeedBackBatcher();

    // Cache manager
    @UiThread
    public List<DianDianPromptData> loadPage(int zonePosition) {
        // Fields are read into locals once, so the null checks and later calls use the same
        // objects even if releaseCaches nulls the fields on a background thread.
        DiandianRecoListCache recoList = cardCache;
        PromptDataCache prompts = listCache;
        if (isNullOrEmpty(recoList) || prompts == null) {
            return null;
        }
        // Prompts matching the zone win. Without them, the call records a request time, consumes
        // one card and returns null.
        List<DianDianPromptData> result = prompts.getMatchingEvents(zonePosition);
        if (result != null && !result.isEmpty()) {
            return result;
        }
        final long now = System.currentTimeMillis();
        requestTimestamps.add(now);
        // The polled card's user id goes to the duplicate filter, the same object that screens
        // server pages in fetchCardsFromServer, and the action is queued for feedback.
        DianDianActionData action = recoList.pollAlbum(zonePosition);
        if (action != null) {
            if (filterCache != null) {
                filterCache.recordPendingId(action.getUserId());
            }
            historyRecorder.addFeedback(action);
        }
        return null;
    }

    /**
     * Request times in arrival order, oldest first, appended by loadPage.
     */
    private List<Long> requestTimestamps = new LinkedList<Long>();

    @UiThread
    public int countRecentRequests(long targetPeriod) {
        final long now = System.currentTimeMillis();
        // Drops leading entries further than targetPeriod from now and stops at the first one
        // within it. With a period of 60000 and entries 90s and 30s old, the first is removed and
        // 1 is returned.
        while (requestTimestamps.size() > 0) {
            long older = requestTimestamps.get(0);
            if (Math.abs((now - older)) > targetPeriod) {
                requestTimestamps.remove(0);
            } else {
                break;
            }
        }
        return requestTimestamps.size();
    }

    @UiThread
    public void scheduleFilterRefresh(final int moduleId) {
        // Prompt loading is switched off immediately, before the background summary refresh
        // finishes.
        ThreadPools.executeLong(new RefreshSummaryTask(this, moduleId));
        setCacheEnabled(false);
    }

    @UiThread
    public void clearAllCaches() {
        // Feedback and timestamps are handled here on the UI thread. Saving and dropping the
        // caches happens later on the short pool.
        historyRecorder.flush();
        DiandianRecoListCache recoList = cardCache;
        if (!isNullOrEmpty(recoList)) {
            recoList.refreshTimestamp();
        }
        requestTimestamps.clear();
        ThreadPools.executeShort(new ReleaseCachesTask(this));
    }

    @WorkerThread
    public void initCaches() {
        if (Logger.isEnabled()) {
            Logger.log("DiandianManager", "initDiandianCache()");
        }
        // Each cache is created only when missing, so repeated calls keep existing state. The
        // singleton's hashCode is the key for both loadFromSP2 and saveToSP2.
        if (cardCache == null) {
            cardCache = DiandianRecoListCache.loadFromSP2(getInstance().hashCode());
        }
        if (listCache == null) {
            listCache = PromptDataCache.load();
        }
        if (filterCache == null) {
            filterCache = new CardDuplicateCache();
            filterCache.initCache();
        }
        // Avatar and switch values are reread from preferences on every call, replacing the
        // in-memory ones.
        avatarUrl = PrefsHelper.getString2("sp_key_diandian_avatar", null);
        showCardSwitch = PrefUtils.getBoolean(AppContext.getContext(), "sp_key_x_act_diandian_show_card_id_switch", false);
    }

    @WorkerThread
    public void releaseCaches() {
        if (Logger.isEnabled()) {
            Logger.log("DiandianManager", "releaseDiandianCache()");
        }
        if (cardCache != null) {
            // The card list is saved before the field is nulled, so initCaches can reload it with
            // the same hash key.
            cardCache.saveToSP2(getInstance().hashCode());
            cardCache = null;
        }
        // The prompt cache is dropped without being saved.
        listCache = null;
        if (filterCache != null) {
            filterCache.release();
            filterCache = null;
        }
    }

    /**
     * filterSettings comes from setFilterSettings, and summary is loaded lazily. The three caches
     * stay null until initCaches runs or, for cardCache, until the first successful fetch.
     */
    private DianDianAlbumData filterSettings;
    private DiandianSumaryCache summary;
    private DiandianRecoListCache cardCache;
    private PromptDataCache listCache;
    private CardDuplicateCache filterCache;

    /**
     * Package-private so the avatar save tasks can read it when they run.
     */
    String avatarUrl;

    @WorkerThread
    final void refreshSummary() {
        // Only a successful response that converts to a non-null cache replaces summary: it is
        // saved first, then SummaryEvent is posted. Otherwise the old summary stays.
        PbResult pbResult = DianDianApi.getSummary();
        if (pbResult.isSuccess()) {
            DiandianSumaryCache cache = DiandianSumaryCache.fromResponse((ImGameDianDian.DianDianSumaryGetResponse) pbResult.getExtra());
            if (cache != null) {
                cache.saveToSP3();
                summary = cache;
                EventBusUtils.post(new SummaryEvent());
            }
        }
    }

    @WorkerThread
    public DiandianSumaryCache getSummary() {
        // May block on the network. If the refresh fails, an expired or null summary is still
        // returned.
        if (summary == null || summary.isExpired()) {
            refreshSummary();
        }
        if (Logger.isEnabled()) {
            if (summary != null) {
                Logger.log("DiandianManager", "DiandianSumaryCache getSumary()" + summary.toJson());
            } else {
                Logger.log("DiandianManager", "DiandianSumaryCache getSumary() null");
            }
        }
        return summary;
    }

    @WorkerThread
    public boolean hasNewSummary() {
        // Reads only the saved copy, never the network; returns false when nothing is stored.
        if (summary == null) {
            summary = DiandianSumaryCache.loadFromSP3();
        }
        return summary != null ? summary.displayEntrance : false;
    }

    @WorkerThread
    public boolean fetchCardsFromServer(int pageIndex) {
        // Network Request
        PbResult<DianDianAlbumData> pbResult = DianDianApi.getRecommendUsers(pageIndex);
        // Returns true only when the page, after duplicate filtering, still has an album. The
        // first page creates the card cache, and later pages append to it.
        if (pbResult.isSuccess()) {
            List<DianDianAlbumData> albumList = pbResult.getDataList();
            if (filterCache != null) {
                albumList = filterCache.filterDuplicates(albumList);
            }
            if (albumList == null || albumList.isEmpty()) {
                return false;
            }
            if (cardCache == null) {
                cardCache = new DiandianRecoListCache(albumList);
            } else {
                cardCache.addAlbums(albumList);
            }
            return true;
        }
        return false;
    }

    @UiThread
    public List<DianDianAlbumData> getCardList() {
        DiandianRecoListCache recoList = cardCache;
        // Returns null, not an empty list, when there is no cache or it is empty.
        if (!isNullOrEmpty(recoList)) {
            return recoList.getAlbums();
        }
        return null;
    }

    @UiThread
    public int getCardCount() {
        DiandianRecoListCache recoList = cardCache;
        if (!isNullOrEmpty(recoList)) {
            return recoList.getAlbums().size();
        }
        return 0;
    }

    public boolean hasNoMoreCards() {
        DiandianRecoListCache recoList = cardCache;
        // Also true once the cached list has expired; RefreshSummaryTask uses this for its
        // load-more flag.
        return isNullOrEmpty(recoList) || recoList.isExpired();
    }

    public void clearCardCache() {
        // Clears both the in-memory list and its stored copy.
        cardCache = null;
        DiandianRecoListCache.clearSP();
    }

    private static boolean isNullOrEmpty(DiandianRecoListCache recoList) {
        return recoList == null || recoList.isEmpty();
    }

    @AnyThread
    public void setCacheEnabled(final boolean flag) {
        // Does nothing until initCaches creates the prompt cache.
        if (listCache != null) {
            listCache.loadPrompts(flag);
        }
    }

    // ++ FilterSettingActivity
    public void setFilterSettings(DianDianAlbumData filterSettings) {
        this.filterSettings = filterSettings;

        // Null or pictureless settings are stored but leave avatarUrl as it was. Otherwise the
        // first picture becomes the avatar and is saved on the short pool.
        if (this.filterSettings != null && this.filterSettings.getPictures() != null && !this.filterSettings.getPictures().isEmpty()) {
            avatarUrl = this.filterSettings.getPictures().get(0);
            ThreadPools.executeShort(new SaveAvatarTask(this));
        }
    }

    public void updateShowCardSwitch(boolean bShowSwitch) {
        // Acts only on a change, so repeating the same value posts no event.
        if (filterSettings != null && filterSettings.isPhotoCoverReal() != bShowSwitch) {
            filterSettings.setPhotoCoverReal(bShowSwitch);
            EventBusUtils.post(new AlbumUpdateEvent());
        }
    }

    @WorkerThread
    public void updateAvatars(List<String> newAvatarList) {
        // Null or empty lists are ignored entirely.
        if (filterSettings != null && newAvatarList != null && newAvatarList.size() > 0) {
            // no avatar yet, or the first avatar has changed
            if (filterSettings.getPictures() == null || filterSettings.getPictures().isEmpty()
                    || filterSettings.getPictures().size() > 0 && !TextUtils.isEmpty(newAvatarList.get(0))
                    && !newAvatarList.get(0).equals(filterSettings.getPictures().get(0))) {
                // An unchanged or empty first picture leaves the flag as it was.
                filterSettings.setPhotoCoverReal(true);
            }
            // The list is stored and the event posted even when the first picture is unchanged.
            filterSettings.setPictures(newAvatarList);
            EventBusUtils.post(new AlbumUpdateEvent());

            avatarUrl = newAvatarList.get(0);
            ThreadPools.executeShort(new SaveAvatarOnUpdateTask(this));

            if (listCache != null) {
                // Prompts are rewritten after the avatar changes, provided initCaches has run.
                listCache.rewriteEvents();
            }
        }
    }

    public String getAvatar() {
        return avatarUrl;
    }

    public DianDianAlbumData getFilterSettings() {
        return filterSettings;
    }
    // -- FilterSettingActivity

    public void sendInvitePush(long targetId, String name, String stance) {
        // An invalid id or an empty name or stance shows nothing.
        if (targetId <= 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(stance)) {
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.path("kuai://chat/diandian/invite");
        String targetIdStr = String.valueOf(targetId);
        builder.appendQueryParameter("target_id", targetIdStr);
        // target_type is always 0 here; onEvent reads both parameters back from the link.
        String targetTypeStr = String.valueOf(0);
        builder.appendQueryParameter("target_type", targetTypeStr);

        String exUrl = builder.build().toString();
        MessageToastData data = new MessageToastData(4, stance,
                AppContext.getContext().getResources().getString(R.string.diandian_app_push_title, name),
                AppContext.getContext().getResources().getString(R.string.diandian_app_push_desc),
                exUrl);
        data.setAgreeText(AppContext.getContext().getResources().getString(R.string.diandian_app_push_btn));
        MessageToast.show(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event) {
        if (event == null) {
            return;
        }
        // Only clickType 0 on the invite path opens a chat. A missing or non-numeric parameter
        // throws during parsing and is swallowed, so nothing opens.
        if (isInviteUri(event.getContent()) && event.getClickType() == 0) {
            Uri uri = Uri.parse(event.getContent());
            try {
                long targetId = Long.parseLong(uri.getQueryParameter("target_id"));
                int targetType = Integer.parseInt(uri.getQueryParameter("target_type"));
                ChatNavigator.getInstance().openChat(targetId, targetType);
            } catch (Exception ex) {
                // nothing to do
            }
        }
    }

    private boolean isInviteUri(String uriStr) {
        // Compares only the path, so query parameters do not affect the match.
        return uriStr != null && "kuai://chat/diandian/invite".equals(Uri.parse(uriStr).getPath());
    }

    @AnyThread
    public void updateLikeAndSlideCnt(int likeCnt, int slideCnt) {
        if (Logger.isEnabled()) {
            Logger.log("DiandianManager", "updateLikeAndSlideCnt:" + likeCnt + " " + slideCnt);
        }
        // Calls where both counts are zero or below are skipped.
        if (likeCnt > 0 || slideCnt > 0) {
            if (listCache != null) {
                listCache.updateEventStates(likeCnt, slideCnt);
            }
        }
    }

    @UiThread
    public void recordCardAction(DianDianPromptData action) {
        // Does nothing before initCaches creates the prompt cache.
        if (listCache != null) {
            listCache.recordIntro(action);
        }
    }

    public static void openDiandianScheme(Context context, DianDianPromptData action) {
        // An empty click action is ignored; a link the router does not handle is logged as an
        // error.
        if (!TextUtils.isEmpty(action.getClickAction())) {
            if (!DeepLinkRouter.handleDeepLink(context, action.getClickAction())) {
                Logger.error("DiandianManager", "diandian unknow scheme:" + action.getClickAction());
            }
        }
    }

    public static int getCurrentUid() {
        return AccountHelper.getAccountType();
    }
}
