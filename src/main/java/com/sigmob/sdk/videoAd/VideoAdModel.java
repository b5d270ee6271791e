/*
 * Holds the playback settings and the tracking URL lists for one video ad, built from an ad unit
 * by create3. create3 copies the video path, builds the end card, sorts each server tracking entry
 * into a list by its event type, then reads playback settings from the shared SdkConfig instance.
 * During playback the report and track methods send one stored list through TrackingHelper, some
 * after setting macro keys on the unit's RewardVideoMacroCommon. getTrackersForProgress picks the
 * progress trackers that are due at the current position.
 */
package com.sigmob.sdk.videoAd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sigmob.sdk.base.tracking.TrackingHelper;
import com.sigmob.sdk.base.common.AdTrackerConfig;
import com.sigmob.sdk.base.common.SdkConfig;
import com.sigmob.sdk.base.common.device.Preconditions;
import com.sigmob.sdk.base.common.device.ScreenOrientation;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.RewardVideoMacroCommon;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.sdk.base.models.sigdsp.pb.Tracking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class VideoAdModel extends AdTrackerConfig implements Serializable {
    protected static final long serialVersionUID = 2L;

    /***视频播放模式***/
    protected int playMode = 1;

    /***用户互动模式***/
    protected int interactionMode = 4;

    /**
     * Set to true only by setScreenOrientation, and only when it is given a defined orientation.
     */
    private boolean customOrientation;


    /***跳过按钮延时显示时长***/
    private int playDuration;
    /***音量***/
    protected float volume = 1.0f;

    /****
     播放暂停埋点
     ****/
    @NonNull
    protected final ArrayList<TrackingEvent> pauseTrackers = new ArrayList<>();

    /****
     播放恢复埋点
     ****/
    @NonNull
    protected final ArrayList<TrackingEvent> resumeTrackers = new ArrayList<>();

    /****
     播放完毕埋点
     ****/
    protected final ArrayList<TrackingEvent> completeTrackers = new ArrayList<>();

    /****
     播放进度埋点
     ****/
    private final List<TrackingQuartile> fractionalTrackers = new ArrayList<>();

    /****
     播放结束埋点
     ****/
    @NonNull
    protected final ArrayList<TrackingEvent> finishTrackers = new ArrayList<>();


    @Nullable protected VideoEndcard endCardTemplate;
    /**
     * Built by initEndCard. While this is null, addShowUrls and addClickUrls2 discard their URLs.
     */
    @Nullable protected VideoEndcard endCard;

    /**
     * create3 switches this on after the trackers have been dispatched.
     */
    @NonNull protected boolean trackingEnabled = false;




    /**
     * Private, so within this class instances are made only by create3.
     */
    private VideoAdModel() {

    }

    /**
     * Returns null when videoEvent is null. Otherwise it returns one URL for each array entry,
     * with every %%VIDEO_EVENT%% placeholder replaced by videoEvent. For example, with event
     * "pause", ".../e?ev=%%VIDEO_EVENT%%" becomes ".../e?ev=pause".
     */
    @Nullable
    private List<String> expandTrackingUrls(@Nullable String videoEvent, @NonNull JSONArray jsonArray) {
        Preconditions.checkNotNull(jsonArray);
        if (videoEvent == null) return null;
        List<String> trackingUrls = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            String url = jsonArray.optString(i);
            if (url != null) {
                trackingUrls.add(url.replace("%%VIDEO_EVENT%%", videoEvent));
            }
        }
        return trackingUrls;
    }

    /**
     * Routes each tracking entry of the ad unit to the list for its event type. Types not matched
     * by any case are ignored, and duplicate entries of one type add their URLs again. The config
     * argument is not read.
     */
    private void dispatchTrackers(BaseAdUnit baseAdUnit, SdkConfig config) {
        List<Tracking> trackings = baseAdUnit.getAd_tracking();
        for (Tracking t : trackings) {
            // A switch on a String throws NullPointerException if tracking_event_type is null.
            switch (t.tracking_event_type) {
                case "start":
                    this.addImpressionUrls(t.tracking_url);
                    break;
                // The three quarter events become fractional trackers at 0.25, 0.5 and 0.75 of the
                // duration, tagged with their event name.
                case "play_quarter":
                    addProgressTrackers(t.tracking_url, 0.25f, t.tracking_event_type);
                    break;
                case "play_two_quarters":
                    addProgressTrackers(t.tracking_url, 0.5f, t.tracking_event_type);
                    break;
                case "play_three_quarters":
                    addProgressTrackers(t.tracking_url, 0.75f, t.tracking_event_type);

                    break;
                // Click and show URLs attach to the end card, so they are only kept if initEndCard
                // has already built it.
                case "click":
                    this.addClickUrls2(t.tracking_url);
                    break;
                case "show":
                    this.addShowUrls(t.tracking_url);
                    break;
                case "complete":
                    this.addCompleteUrls(t.tracking_url);
                    break;
                // Interrupt URLs go to the inherited skip list, which reportInterrupt sends.
                case "play_interrupt":
                    this.addSkipUrls(t.tracking_url);
                    break;
                case "finish":
                    this.addFinishUrls(t.tracking_url);
                    break;
            }
        }
    }

    /**
     * Sends the URLs of the first tracking entry whose type equals event, at position 0, and stops
     * there. If no entry matches, nothing is sent. The _PLAYFIRSTFRAME_ macro is set to "1"
     * whatever the event is.
     */
    public static void sendTrackingEvent(BaseAdUnit unit, String event) {

        List<Tracking> trackings = unit.getAd_tracking();
        for (Tracking t : trackings) {
            if (t.tracking_event_type.equals(event)) {
                List<TrackingEvent> trackers = toTrackers(t.tracking_url);
                RewardVideoMacroCommon macroCommon = unit.getMacroCommon();

                // instanceof is false for null, so a missing macro object is skipped rather than
                // dereferenced.
                if(macroCommon instanceof RewardVideoMacroCommon){
                    ((RewardVideoMacroCommon) macroCommon).addMarcoKey(RewardVideoMacroCommon.RewardVideoMarco._PLAYFIRSTFRAME_,"1");
                }

                TrackingHelper.sendTrackers(trackers, unit, 0, event);

                break;
            }
        }

    }

    /**
     * Wraps each URL as a TRACKING_URL quartile at the given fraction. The list is then added
     * through addFractionalTrackers, which keeps all progress trackers sorted.
     */
    private void addProgressTrackers(@NonNull List<String> trackerUrls, float fraction, @NonNull String trackEvent) {
        Preconditions.checkNotNull(trackerUrls);

        final List<TrackingQuartile> trackers = new ArrayList<TrackingQuartile>();
        for (String url : trackerUrls) {
            trackers.add(new TrackingQuartile(TrackingType.TRACKING_URL, url, fraction,trackEvent));
        }
        addFractionalTrackers(trackers);
    }

    private void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * Steps run in order. The end card must exist before dispatchTrackers, and the later setters
     * clamp SdkConfig values, leaving defaults in place when a value is out of range.
     */
    public static VideoAdModel create3(BaseAdUnit baseAdUnit) {
        VideoAdModel videoAdModel = new VideoAdModel();
        videoAdModel.setSplashPath(baseAdUnit.getVideoPath());
        videoAdModel.initEndCard(baseAdUnit);
        videoAdModel.dispatchTrackers(baseAdUnit, SdkConfig.getInstance());
        videoAdModel.setTrackingEnabled(true);
        videoAdModel.setVideoDuration(SdkConfig.getInstance().getVideoDuration());
        videoAdModel.setPlayMode(SdkConfig.getInstance().getPlayMode());
        videoAdModel.setVolume(SdkConfig.getInstance().getVolume());
        videoAdModel.setInteractionMode(SdkConfig.getInstance().getInteractionMode());
        videoAdModel.setDisplayMode(SdkConfig.getInstance().getDisplayMode());
        // The skip offset is stored in playDuration, which getSkipOffset reads back.
        videoAdModel.setSkipOffset(SdkConfig.getInstance().getSkipOffset());

        return videoAdModel;
    }

    /**
     * A null unit leaves endCard unset. The end card resource is an image when click_type is 2 and
     * JavaScript otherwise. The click resolver points at the unit's end card index path.
     */
    private void initEndCard(@Nullable BaseAdUnit baseAdUnit) {

        if (baseAdUnit != null) {
            MaterialMeta materialMeta = baseAdUnit.getMaterial();

            ResourceType resourceType = ResourceType.JAVASCRIPT;
            if (materialMeta.click_type == 2) {
                resourceType = ResourceType.IMAGE;
            }

            ClickUrlResolver clickUrlResolver = new ClickUrlResolver(baseAdUnit.getEndCardIndexPath(), CreativeResourceType.NATIVE_RESOURCE,
                    resourceType, 720, 1024);

            this.endCard = new VideoEndcard(
                    768, 1024,
                    materialMeta.interaction_type,
                    materialMeta.landing_page,
                    materialMeta.deeplink_url,
                    null, null, clickUrlResolver
            );
        }
    }

    /**
     * Appends to the list that reportComplete sends. Passing null fails the precondition check.
     */
    private void addCompleteTrackers(@NonNull final List<TrackingEvent> completeTrackers) {
        Preconditions.checkNotNull(completeTrackers, "completeTrackers cannot be null");
        this.completeTrackers.addAll(completeTrackers);
    }


    /**
     * Start URLs become quartile trackers at fraction 0, so the first progress query with a
     * non-negative time includes them.
     */
    private void addStartTrackers(@NonNull List<String> trackerUrls) {

        Preconditions.checkNotNull(trackerUrls);

        final List<TrackingQuartile> trackers = new ArrayList<TrackingQuartile>();
        for (String url : trackerUrls) {
            trackers.add(new TrackingQuartile(url, 0));
        }
        addFractionalTrackers(trackers);
    }

    private void addCompleteUrls(@NonNull List<String> trackerUrls) {
        Preconditions.checkNotNull(trackerUrls);
        addCompleteTrackers(VideoAdModel.toTrackers(trackerUrls));
    }

    /**
     * Show URLs are stored as creative-view trackers on the end card, and only if one exists.
     */
    private void addShowUrls(@NonNull List<String> trackerUrls) {
        Preconditions.checkNotNull(trackerUrls);

        if (hasEndCard()) {
            List<TrackingEvent> thirdPartyImpressionTrackers = VideoAdModel.toTrackers(trackerUrls);

            endCard.addCreativeViewTrackers(thirdPartyImpressionTrackers);
        }

    }

    /**
     * Click URLs are stored as click trackers on the end card, and only if one exists.
     */
    private void addClickUrls2(@NonNull List<String> clickTrackers) {
        Preconditions.checkNotNull(clickTrackers);

        if (hasEndCard()) {
            List<TrackingEvent> thirdPartyImpressionTrackers = VideoAdModel.toTrackers(clickTrackers);

            endCard.addClickTrackers(thirdPartyImpressionTrackers);
        }
    }

    private void addFinishTrackers(@NonNull final List<TrackingEvent> finishTrackers) {
        Preconditions.checkNotNull(finishTrackers, "completeTrackers cannot be null");
        this.finishTrackers.addAll(finishTrackers);
    }


    /**
     * Finish URLs are collected for reportFinish.
     */
    private void addFinishUrls(@NonNull List<String> trackerUrls) {
        Preconditions.checkNotNull(trackerUrls);
        addFinishTrackers(VideoAdModel.toTrackers(trackerUrls));
    }


    private boolean hasEndCard() {
        if (endCard != null) {
            return true;
        }
        return false;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    /**
     * Returns an empty list when duration is zero or negative, or when currentTime is negative.
     * Otherwise it compares the fraction played against each sorted progress tracker. It stops at
     * the first tracker whose compareProgress result is positive, and collects the unclicked ones
     * before it. For example, with trackers at 0.25, 0.5 and 0.75, currentTime 5000 and duration
     * 10000 give 0.5.
     */
    public List<TrackingEvent> getTrackersForProgress(int currentTime, int duration) {
        if (duration <= 0 || currentTime < 0) {
            return Collections.emptyList();
        }

        List<TrackingEvent> trackers = new ArrayList<TrackingEvent>();
        // The float cast matters: with integer division, 5000 / 10000 would give 0.
        TrackingQuartile event = new TrackingQuartile("", (float) currentTime / duration);
        final int size = fractionalTrackers.size();

        for (int i = 0; i < size; i++) {
            final TrackingQuartile progressTracker = fractionalTrackers.get(i);
            // The early break relies on fractionalTrackers being kept sorted by
            // addFractionalTrackers.
            if (progressTracker.compareProgress(event) > 0) {
                break;
            }

            // Clicked trackers are skipped but do not end the walk.
            if (!progressTracker.isClicked()) {
                trackers.add(progressTracker);
            }
        }
        return trackers;
    }


    public void setVolume(float volume) {
        this.volume = volume;

    }


    /**
     * Only values 1 to 4 are accepted. Any other value keeps the previous display mode.
     */
    @Override
    public void setDisplayMode(int displayMode) {
        if (displayMode > 0 && displayMode < 5) {
            this.displayMode = displayMode;
        }

    }

    public void onPrepared(@NonNull Context context, int currentPosition) {
        Preconditions.checkNotNull(context, "context cannot be null");
    }


    /**
     * Sets the _PLAYFIRSTFRAME_ macro to "1", then sends the impression URLs collected from
     * "start" entries at the given position.
     */
    @Override
    public void trackStart(@NonNull Context context, int currentPosition, @NonNull BaseAdUnit baseAdUnit) {
        Preconditions.checkNotNull(context, "context cannot be null");

        RewardVideoMacroCommon macroCommon = baseAdUnit.getMacroCommon();

        if(macroCommon instanceof RewardVideoMacroCommon){
            ((RewardVideoMacroCommon) macroCommon).addMarcoKey(RewardVideoMacroCommon.RewardVideoMarco._PLAYFIRSTFRAME_,"1");
        }

        TrackingHelper.sendTrackers(impressionTrackers, baseAdUnit, currentPosition, "start");
    }

    @Override
    public void setScreenOrientation(@Nullable ScreenOrientation screenOrientation) {
        // A null or UNDEFINED orientation leaves both the orientation and customOrientation
        // unchanged.
        if (screenOrientation != null && screenOrientation != ScreenOrientation.UNDEFINED) {
            this.screenOrientation = screenOrientation;
            this.customOrientation = true;
        }
    }


    public void setEndCard(@Nullable VideoEndcard endCardTemplate, @Nullable VideoEndcard endCard) {
        this.endCard = endCard;
    }

    @Override
    public void setCreativeId(@NonNull String creativeId) {
        this.creativeId = creativeId;
    }


    @Override
    public int getDisplayMode() {
        return this.displayMode;
    }

    @Override
    public void setSkipOffset(int skipOffset) {
        this.playDuration = skipOffset;

    }

    public void onPaused(@NonNull Context context, int currentPosition) {
        Preconditions.checkNotNull(context, "context cannot be null");
    }

    @Override
    public int getSkipOffset() {
        return this.playDuration;
    }

    @Override
    public void setVideoDuration(@Nullable int videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public void trackFinish(@NonNull Context context, int currentPosition, @NonNull BaseAdUnit baseAdUnit) {
        Preconditions.checkNotNull(context, "context cannot be null");
    }

    /**
     * Caps the position at the video duration. For example, a duration of 30000 with position
     * 31000 returns 30000, and position 12000 returns 12000.
     */
    @Override
    @Nullable
    public int clampToDuration(int currentPosition) {

        if (videoDuration < currentPosition) {
            return videoDuration;
        }
        return currentPosition;
    }



    /**
     * Sends the URLs collected from "complete" entries at the given position.
     */
    public void reportComplete(@NonNull Context context, int currentPosition, @NonNull BaseAdUnit baseAdUnit) {
        Preconditions.checkNotNull(context, "context cannot be null");
        TrackingHelper.sendTrackers(completeTrackers, baseAdUnit, currentPosition, "complete");
    }

    /**
     * Sends the skip list filled from "play_interrupt" entries.
     */
    public void reportInterrupt(@NonNull Context context, int currentPosition, @NonNull BaseAdUnit baseAdUnit) {
        Preconditions.checkNotNull(context, "context cannot be null");
        TrackingHelper.sendTrackers(skipTrackers, baseAdUnit, currentPosition, "play_interrupt");
    }

    /**
     * Only values 1 to 4 are accepted. Otherwise the current mode, 1 by default, stays.
     */
    public void setPlayMode(int playMode) {
        if (playMode > 0 && playMode < 5) {
            this.playMode = playMode;
        }
    }

    /**
     * A null value keeps the previous URL. The download and store URL setters below behave the
     * same way.
     */
    @Override
    public void setOpenUrl(@Nullable String openUrl) {
        if (openUrl != null)
            this.openUrl = openUrl;
    }

    /**
     * Only values 1 to 4 are accepted. Otherwise the current mode, 4 by default, stays.
     */
    public void setInteractionMode(int interactionMode) {
        if (interactionMode > 0 && interactionMode < 5) {
            this.interactionMode = interactionMode;
        }
    }

    /**
     * Sets _PLAYLASTFRAME_ to "1" and _ENDTIME_ to the position in whole seconds, then sends the
     * finish URLs. The division truncates, so 15500 ms becomes "15".
     */
    public void reportFinish(@NonNull Context context, int currentPosition, @NonNull BaseAdUnit baseAdUnit) {
        Preconditions.checkNotNull(context, "context cannot be null");
        RewardVideoMacroCommon macroCommon = baseAdUnit.getMacroCommon();
        if(macroCommon instanceof RewardVideoMacroCommon){
            ((RewardVideoMacroCommon) macroCommon).addMarcoKey(RewardVideoMacroCommon.RewardVideoMarco._PLAYLASTFRAME_,"1");
            ((RewardVideoMacroCommon) macroCommon).addMarcoKey(RewardVideoMacroCommon.RewardVideoMarco._ENDTIME_,String.valueOf(currentPosition/1000));
        }

        TrackingHelper.sendTrackers(finishTrackers, baseAdUnit, currentPosition, "finish");
    }

    @Override
    public void setDownloadUrl(@Nullable String downloadUrl) {
        if (downloadUrl != null)
            this.downloadUrl = downloadUrl;
    }


    /**
     * Returns the single end card, whatever orientation is passed.
     */
    @Nullable
    public VideoEndcard getEndCard(int orientation) {
        return this.endCard;
    }

    @Override
    public void setStoreUrl(@Nullable String storeUrl) {
        if (storeUrl != null)
            this.storeUrl = storeUrl;
    }


    public void addPauseTrackers(@NonNull List<TrackingEvent> pauseTrackers) {
        Preconditions.checkNotNull(pauseTrackers, "pauseTrackers cannot be null");
        this.pauseTrackers.addAll(pauseTrackers);
    }

    @Override
    @Nullable
    public String getOpenUrl() {
        return this.openUrl;
    }


    public void addResumeTrackers(@NonNull final List<TrackingEvent> resumeTrackers) {
        Preconditions.checkNotNull(resumeTrackers, "resumeTrackers cannot be null");
        this.resumeTrackers.addAll(resumeTrackers);
    }

    @Override
    @Nullable
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * Re-sorts the whole list after each addition, so trackers added in any order end up in the
     * ascending order that getTrackersForProgress needs.
     */
    public void addFractionalTrackers(@NonNull final List<TrackingQuartile> quartileTrackers) {
        Preconditions.checkNotNull(quartileTrackers, "fractionalTrackers cannot be null");
        this.fractionalTrackers.addAll(quartileTrackers);
        Collections.sort(this.fractionalTrackers);
    }

    @Override
    @Nullable
    public String getStoreUrl() {
        return this.storeUrl;
    }

    @Override
    @NonNull
    public ScreenOrientation getScreenOrientation() {
        return this.screenOrientation;
    }

    @Override
    @Nullable
    public int getVideoDuration() {
        return this.videoDuration;
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public int getInteractionMode() {
        return this.interactionMode;
    }

    public float getVolume() {
        return volume;
    }

    public int getDefaultDelay(){
        return 0;
    }

    /**
     * This and the two getters below return the live lists, so callers that change them change the
     * model.
     */
    @NonNull
    public List<TrackingEvent> getPauseTrackers() {
        return this.pauseTrackers;
    }

    @NonNull
    public List<TrackingEvent> getResumeTrackers() {
        return this.resumeTrackers;
    }

    @NonNull
    public List<TrackingEvent> getCompleteTrackers() {
        return this.completeTrackers;
    }


    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

}
