/*
 * Queues video, interstitial and native ads for asset download and tells each caller's listener
 * when that ad's files are on disk. startDownload stores the listener and context, adds the ad to
 * a per-type queue and posts a message. The main-thread handler then takes the head of that queue
 * and runs the matching download method. Each download method fetches missing files through
 * CacheDownloadManager with a wrapping listener. That listener's completion callback re-checks the
 * cache directories and only then notifies the caller's listener. startDownload has to run first,
 * because it creates the handler that later posts use and sets the context that the interstitial
 * orientation check reads.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData.AdInfo;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.adx.AdxInterstitialManager;
import com.valretix.common.utils.BitmapUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ScreenUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdCacheManager {
    private static AdCacheManager instance;
	/**
	 * Overwritten by every startDownload call and read when an interstitial image's orientation is
	 * checked, so the most recent caller's context is the one used.
	 */
	private Context context;
    /**
     * Created lazily on the main looper by initHandler; enqueueAd and the failure callbacks post
     * to it, so they rely on startDownload having created it first.
     */
    private Handler handler;

    private static final String TAG = "" + AdCacheManager.class.getSimpleName();

    /**
     * Same values as the handler's message codes: 1 for video, 2 for interstitial, 3 for native.
     */
    private final int videoType = 1;
    private final int interstitialType = 2;
    private final int nativeType = 3;

    /**
     * Native ads keyed by ad id, filled as each native ad leaves its queue; a later ad with the
     * same id replaces the earlier entry, and getNativeAds hands out this map itself.
     */
    private HashMap<String, AdInfo> nativeAds = new HashMap<String, AdInfo>();
    /**
     * The ad most recently taken off the video or interstitial queue; each stays null until the
     * first message of its type is handled.
     */
    private AdInfo currentVideoInfo;
    private AdInfo currentInterstitialInfo;

    /**
     * Pending ads per type, appended by enqueueAd and drained one head at a time by the handler,
     * one message per enqueued ad.
     */
    private LinkedList<AdInfo> videoQueue = new LinkedList<AdInfo>();
    private LinkedList<AdInfo> interstitialQueue = new LinkedList<AdInfo>();
    private LinkedList<AdInfo> nativeQueue = new LinkedList<AdInfo>();

    /**
     * Caller listeners keyed by ad, written by startDownload and read by the per-type wrapper
     * listeners; a later startDownload with a key already present replaces the earlier listener.
     */
    private Map<AdInfo, DownloadListener> listeners = Collections.synchronizedMap(new HashMap<>());


    private AdCacheManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single shared instance.
     */
    public synchronized static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Returns at once when the handler already exists, so repeated startDownload calls reuse one
     * handler.
     */
    private void initHandler() {
        if (handler != null) {
            return;
        }
        // Bound to the main looper, so queue draining and the start of each download run on the
        // main thread whatever thread called startDownload.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // Codes 1, 2 and 3 select the video, interstitial and native queue; each message
                // removes at most one ad, and an empty queue ends the dispatch without work.
                switch (msg.what) {
                    case 1: {
                        Logger.verbose(TAG, "DOWNLOAD_VIDEO_NEXTONE: " + videoQueue.size());
                        if (1 > videoQueue.size()) return;
                        // Recorded before the download starts, so getCurrentVideoInfo reports the
                        // ad in progress rather than one that has finished.
                        currentVideoInfo = videoQueue.getFirst();
                        videoQueue.removeFirst();
                        downloadVideo(currentVideoInfo);
                        break;
                    }
                    case 2: {
                        Logger.verbose(TAG, "DOWNLOAD_INTERSTITIAL_NEXTONE: " + interstitialQueue.size());
                        if (1 > interstitialQueue.size()) return;
                        currentInterstitialInfo = interstitialQueue.getFirst();
                        interstitialQueue.removeFirst();
                        downloadInterstitial(currentInterstitialInfo);
                        break;
                    }
                    case 3: {
                        Logger.verbose(TAG, "DOWNLOAD_NATIVE_NEXTONE: " + nativeQueue.size());
                        if (1 > nativeQueue.size()) return;
                        AdInfo adInfo = nativeQueue.getFirst();
                        // Registered under its id before its assets finish, so getNativeAds lists
                        // it even if the download later fails.
                        nativeAds.put(adInfo.getBasicInfo().getAdId(), adInfo);
                        nativeQueue.removeFirst();
                        downloadNative(adInfo);
                        break;
                    }
                }
            }
        };
    }

    /**
     * A null context or ad reports failure to l when l is present and otherwise returns silently;
     * a valid ad is queued and its result arrives later through l.
     */
    public synchronized void startDownload(Context context, AdInfo adInfo, DownloadListener l) {
        if (context == null) {
            if (l != null) {
                l.onDownloadFailed("context not be null");
            }
            return;
        }
        if (adInfo == null) {
            if (l != null) {
                l.onDownloadFailed("AdInfos not be null");
            }
            return;
        }
        Logger.verbose(TAG, "startDownload: " + adInfo);
        this.context = context;
        listeners.put(adInfo, l);
        // Must come before enqueueAd, which posts to the handler.
        initHandler();
        enqueueAd(adInfo);
    }

    /**
     * Ad types: 1 video, 2 interstitial, 5 native
     */
    private void enqueueAd(AdInfo adInfo) {
        // Types other than 1, 2 and 5 are neither queued nor answered, so their listener gets no
        // callback; native type 5 is posted as message code 3.
        switch (adInfo.getAdType()) {
            case 1:
                videoQueue.add(adInfo);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            case 2: {
                interstitialQueue.add(adInfo);
                Message msgi = new Message();
                msgi.what = 2;
                handler.sendMessage(msgi);
                break;
            }
            case 5: {
                nativeQueue.add(adInfo);
                Message msgn = new Message();
                msgn.what = 3;
                handler.sendMessage(msgn);
            }
        }
    }


    private void downloadVideo(AdInfo info) {
        // The video file and the html package share this wrapper, so its completion can fire once
        // per finished file; the checks below notify the caller only when every required file is
        // cached.
        downloadVideoAssets(info, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double v, long l) {
            }

            @Override
            public void onDownloadCompleted() {
                String url = info.getExtraInfo().getVideoUrl();
                String htmlUrl = info.getExtraInfo().getHtmlUrl();

                String videoName = "";
                try {
                    // Takes the text after the last slash, so a/b/clip.mp4 gives clip.mp4; a URL
                    // with no slash yields the whole string because lastIndexOf returns -1 and -1
                    // + 1 is 0.
                    videoName = info.getExtraInfo().getVideoUrl().substring(info.getExtraInfo()
                            .getVideoUrl()
                            .lastIndexOf("/") + 1);


                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Empty URLs end the callback without notifying the caller.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(htmlUrl)) {
                    return;
                }
                DownloadListener l = listeners.get(info);
                // While the video file is absent nothing is reported; a later completion from the
                // same wrapper runs this check again.
                if (isVideoCached(videoName)) {
                    if (!TextUtils.isEmpty(info.getExtraInfo().getHtmlUrl())) {

                        // An html URL ending in zip also needs the package in the html directory,
                        // while any other html URL needs only the video file.
                        if (info.getExtraInfo().getHtmlUrl().endsWith("zip")) {

                        	try {
								String htmlName = info.getExtraInfo()
										.getHtmlUrl()
										.substring(info.getExtraInfo().getHtmlUrl().lastIndexOf("/") + 1);

								if (isVideoCached(videoName) && isHtmlCached(htmlName)) {
									ReportHelper.report(info, "");
									if (l != null) {
										l.onDownloadCompleted();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
                        } else {
                            // Judging the existence of file directly
                        	if (isVideoCached(videoName)) {
								ReportHelper.report(info, "");
								if (l != null) {
									l.onDownloadCompleted();
								}
							}
                        }
                    } else {
                        if (l != null) {
                            l.onDownloadFailed("AdInfo HtmlUrl is empty");
                        }
                    }
                }


            }

            @Override
            public void onDownloadFailed(String s) {
                // Forwards a fixed message instead of s, then posts another video message if ads
                // are still waiting, so one failure does not stall the queue.
                DownloadListener listener = listeners.get(info);
                if (listener != null) {
                    listener.onDownloadFailed("onDownloadFailed");
                }
                if (videoQueue.size() > 0) {
                    Message msg1 = new Message();
                    msg1.what = 1;
                    handler.sendMessage(msg1);
                }
            }
        });
    }

    /**
     * Starts downloads for the missing video and html package, both reporting to the same listener
     * l; when every needed file is already cached it calls l.onDownloadCompleted directly instead.
     */
    @SuppressLint("LongLogTag")
    private void downloadVideoAssets(AdInfo info, DownloadListener l) {
        if (TextUtils.isEmpty(info.getExtraInfo().getVideoUrl()) || TextUtils.isEmpty(info.getExtraInfo()
                .getHtmlUrl())) {
            if (l != null) {
                l.onDownloadFailed("AdInfo videoUrl or HtmlUrl is empty");
            }
            return;
        }

        String videoName = "";
        // True only when the video was cached before this call; a video that is still downloading
        // leaves it false, so the cached-html branches below do not complete early.
        boolean isVideoExist = false;
        try {
            videoName = info.getExtraInfo().getVideoUrl().substring(info.getExtraInfo()
                    .getVideoUrl()
                    .lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "iconurl must not be null");
            if (l != null) {
                l.onDownloadFailed("iconurl must not be null");
            }
            return;
        }

        // check video whether exit.
        if (isVideoCached(videoName)) {
            isVideoExist = true;
        } else {
            // The file name in the video directory is the URL's last path segment, the same name
            // isVideoCached later looks up.
            String videoPath = ValretixAdsConfig.AD_VIDEO_ROOT_PATH + videoName;
            CacheDownloadManager.getInstance().downloadFile(info.getExtraInfo().getVideoUrl(), videoPath, l);
        }

        // Reached on every call that passes URL validation, whether the files were cached or are
        // being fetched.
        ReportHelper.report(info, "");

        if (!TextUtils.isEmpty(info.getExtraInfo().getHtmlUrl())) {
            // Only html URLs ending in .zip are downloaded; any other html URL is treated as
            // needing no file.
            if (info.getExtraInfo().getHtmlUrl().endsWith(".zip")) {
                String htmlName = "";
                try {
                    htmlName = info.getExtraInfo().getHtmlUrl().substring(info.getExtraInfo().getHtmlUrl().lastIndexOf("/")+1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "htmlName must not be null");
                    if (l != null) {
                        l.onDownloadFailed("htmlName must not be null");
                    }
                    return;
                }
                //check html package whether exit.
                if (isHtmlCached(htmlName)) {
                    if (isVideoExist && l != null) {
                        l.onDownloadCompleted();
                    }
                } else {
                    // Stored in the html directory under the last path segment, matching the name
                    // isHtmlCached checks.
                    String htmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + htmlName;
                    CacheDownloadManager.getInstance().downloadFile(info.getExtraInfo().getHtmlUrl(), htmlPath, l);
                }

            } else {
                if (isVideoExist && l != null) {
                    l.onDownloadCompleted();
                }
            }
        } else {
            Logger.error(TAG, "htmlUrl must not be null");
            if (l != null) {
                l.onDownloadFailed("htmlUrl must not be null");
            }
        }
    }



    /**
     * Ensure the cache directory exists
     */
    @SuppressLint("LongLogTag")
    public void ensureCacheDirs() {
        File file = new File(ValretixAdsConfig.AD_VIDEO_ROOT_PATH);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            file = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }


    /**
     * Check whether the video is cached
     */
    private boolean isVideoCached(String videoName) {
        // An empty name gives false without touching the disk; otherwise it checks for the file in
        // the video directory.
        if (TextUtils.isEmpty(videoName)) {
            return false;
        }

        File file = new File(ValretixAdsConfig.AD_VIDEO_ROOT_PATH + videoName);
        return file.exists();
    }


    /**
     * Check whether the html package is cached
     */
    private boolean isHtmlCached(String htmlName) {
        if (TextUtils.isEmpty(htmlName)) {
            return false;
        }
        File file = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + htmlName);
        return file.exists();
    }


    /**
     * Returns the video ad last taken from the queue, or null if none has been taken yet.
     */
    public AdInfo getCurrentVideoInfo() {
        if (currentVideoInfo != null) {
            return currentVideoInfo;
        } else {
            return null;
        }
    }


    private void downloadInterstitial(AdInfo info) {
        // This wrapper checks only the first image URL; icon and border downloads carry no
        // listener, so they never hold back completion.
        downloadInterstitialImage(info, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double v, long l) {
            }

            @Override
            public void onDownloadCompleted() {
                // get(0) is reached only after downloadInterstitialImage has rejected a null or
                // empty list, since no download starts before that check.
                String url = info.getExtraInfo().getImgUrls().get(0);

                String imgName = "";
                try {
                    imgName = AppUtils.getFileName(url);

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }


                if (AdxInterstitialManager.isImageCached(imgName)) {
                    ReportHelper.report(info, "");
                    DownloadListener l = listeners.get(info);
                    if (l != null) {
                        l.onDownloadCompleted();
                    }
                }


            }

            @Override
            public void onDownloadFailed(String s) {
                // Same handling as for video: a fixed failure message, then a post for the next
                // interstitial if any are queued.
                DownloadListener listener = listeners.get(info);
                if (listener != null) {
                    listener.onDownloadFailed("onDownloadFailed");
                }
                if (interstitialQueue.size() > 0) {
                    Message msg1 = new Message();
                    msg1.what = 2;
                    handler.sendMessage(msg1);
                }

            }
        });
    }


    /**
     * If the first image is already cached, this method validates its aspect ratio and answers l;
     * otherwise it starts the download and leaves completion to the wrapper in
     * downloadInterstitial.
     */
    private void downloadInterstitialImage(AdInfo info, DownloadListener l) {
        if (info.getExtraInfo().getImgUrls() == null || info.getExtraInfo().getImgUrls().size() < 1) {
            if (l != null) {
                l.onDownloadFailed("AdInfo imgUrl is empty");
            }
            return;
        }
        String imgUrl = info.getExtraInfo().getImgUrls().get(0);
        if (TextUtils.isEmpty(imgUrl)) {
            if (l != null) {
                l.onDownloadFailed("imageUrl is empty");
            }
            return;
        }

        String imgName = "";
        try {
            // If no file name can be derived, the method returns without calling l.
            imgName = AppUtils.getFileName(imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Icon and border are fetched alongside the main image, without listeners.
        downloadIcon(info);
        downloadBorder(info);
        ReportHelper.report(info, "");


        if (AdxInterstitialManager.isImageCached(imgName)) {
            if(!TextUtils.isEmpty(imgName)) {
                String interstitialImagePath = ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + imgName;
                File file = new File(interstitialImagePath);
                if (!file.exists()) {
                    Logger.error(TAG, "interstitial image file is not exists");
                    return;
                }

                // The returned array holds width at index 0 and height at index 1.
                int[] options = BitmapUtils.getImageSize(interstitialImagePath);
                int imgWidth = options[0];
                int imgHeight = options[1];
                double scale = 1;
                // Portrait accepts width/height up to 1.5 and landscape from 1.5 up: 1080x1920
                // gives 0.56 and passes only in portrait, 1920x1080 gives 1.78 and passes only in
                // landscape, and exactly 1.5 passes both.
                if (ScreenUtils.isPortrait(context)) {
                    scale = imgWidth / (double) imgHeight;
                    Logger.debug(TAG, "isPortrait true");
                    // AdxInterstitialImage scale=1.5
                    if (scale > 1.5) {
                        Logger.error(TAG, "AdxInterstitialView imgWidth/imgHeight > 1.5");
                        if (l != null) {
                            l.onDownloadFailed("AdxInterstitialView imgWidth/imgHeight > 1.5");
                        }
                        return;
                    }
                } else {
                    Logger.debug(TAG, "isPortrait false");
                    scale = imgWidth / (double) imgHeight;
                    // AdxInterstitialImage scale=1.5
                    if (scale < 1.5) {
                        Logger.error(TAG, "AdxInterstitialView imgWidth/imgHeight <1.5");
                        if (l != null) {
                            l.onDownloadFailed("AdxInterstitialView imgWidth/imgHeight < 1.5");
                        }
                        return;
                    }
                }

                Logger.debug(TAG, "scale-->" + scale);
                if (l != null) {
                    l.onDownloadCompleted();
                }
            }else {
                if (l != null) {
                    l.onDownloadFailed("IMAGE_URL_ERROR");
                }
            }
        } else {
            // The download goes to the directory chosen by the ad type; the ratio check above
            // applies only to images that were cached when this call began.
            downloadImage(imgUrl, imgName, info.getAdType(), l);
        }



    }


    /**
     * Flag 2 writes to the interstitial directory and flag 5 to the native one; any other flag
     * starts nothing and never calls l.
     */
    private void downloadImage(String imgUrl, String imgName, int downloadSpaceFlag,
                               DownloadListener l) {


        if (TextUtils.isEmpty(imgUrl)) {
            if (l != null) {
                l.onDownloadFailed("IMAGE_URL_ERROR");
            }
            return;
        }

        // 2 interstitial, 5 native
        if (downloadSpaceFlag == 2) {
            String imgPath = ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + imgName;
            CacheDownloadManager.getInstance().downloadFile(imgUrl, imgPath, l);
        } else if (downloadSpaceFlag == 5) {
            String imgPath = ValretixAdsConfig.AD_NATIVE_ROOT_PATH + imgName;
            CacheDownloadManager.getInstance().downloadFile(imgUrl, imgPath, l);
        }
    }


    /**
     * Returns silently when there is no icon URL, when the name cannot be derived or when the
     * image is already cached.
     */
    private void downloadIcon(AdInfo info) {
        if (TextUtils.isEmpty(info.getBasicInfo().getIconUrl())) {
            return;
        }

        String imgName = "";
        try {
            imgName = AppUtils.getFileName(info.getBasicInfo().getIconUrl());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        /**
         * 判断图片是否存在
         */
        boolean isIconFileExists = (AdxInterstitialManager.isImageCached(imgName));
        if (isIconFileExists) {
            return;
        }
        Logger.debug(TAG, "icon download url: " + info.getBasicInfo().getIconUrl());
        // The file lands in the directory for the ad's own type, through downloadImage.
        downloadImage(info.getBasicInfo().getIconUrl(), imgName, info.getAdType(), null);
    }

    private void downloadBorder(AdInfo info) {
        if (TextUtils.isEmpty(info.getExtraInfo().getBorder())) {
            return;
        }
        // Only border values starting with http are fetched; anything else is left alone.
        if (!info.getExtraInfo().getBorder().startsWith("http")) {
            return;
        }
        Logger.debug(TAG, "border download url: " + info.getExtraInfo()
                .getBorder());

        String borderName = "";
        try {
            borderName = AppUtils.getFileName(info.getExtraInfo().getBorder());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        boolean isFileExists = (AdxInterstitialManager.isImageCached(borderName));
        if (isFileExists) {
            return;
        }

        downloadImage(info.getExtraInfo().getBorder(), borderName, info.getAdType(), null);

    }

    /**
     * Returns the interstitial ad last taken from the queue, or null if none has been taken yet.
     */
    public AdInfo getCurrentInterstitialInfo() {
        if (currentInterstitialInfo != null) {
            return currentInterstitialInfo;
        } else {
            return null;
        }
    }





    private void downloadNative(AdInfo info) {
        // The icon download and each image download call this wrapper's completion, and each call
        // recounts files on disk; the caller is notified from any recount that finds every image
        // and the icon in the native directory.
        downloadNativeAssets(info, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double v, long l) {
            }

            @Override
            public void onDownloadCompleted() {

                List<String> imgUrls = info.getExtraInfo().getImgUrls();
                int total = imgUrls.size();
                int finishCount = 0;
                for (String imgUrl : imgUrls) {
                    String imgName = AppUtils.getFileName(imgUrl);
                    String imgPath = ValretixAdsConfig.AD_NATIVE_ROOT_PATH + imgName;
                    boolean isExists = fileExists(imgPath);
                    if (isExists) {
                        ++finishCount;
                    }
                }

                // total > 0 keeps an empty list from counting as done; with 3 image URLs and only
                // 2 files present, finishCount is 2 and no notification is sent.
                if (total > 0 && total == finishCount) {
                    String iconImgUrl = info.getBasicInfo().getIconUrl();
                    String iconName = AppUtils.getFileName(iconImgUrl);
                    String iconPath = ValretixAdsConfig.AD_NATIVE_ROOT_PATH + iconName;
                    boolean isIconExists = fileExists(iconPath);
                    if (isIconExists) {
                        DownloadListener l = listeners.get(info);
                        if (l != null) {
                            l.onDownloadCompleted();
                        }

                    }
                }
            }

            @Override
            public void onDownloadFailed(String s) {
                // Unlike video and interstitial, a failure passes the original message through and
                // posts nothing for the next native ad.
                DownloadListener l = listeners.get(info);
                if (l != null) {
                    l.onDownloadFailed(s);
                }


            }
        });

    }

    /**
     * Starts the icon download and every image download, each reporting to l; a missing icon
     * reports failure, yet the image downloads still run.
     */
    private void downloadNativeAssets(AdInfo info, DownloadListener l) {
        if (info.getExtraInfo().getImgUrls() == null || info.getExtraInfo().getImgUrls().size() < 1) {
            if (l != null) {
                l.onDownloadFailed("AdInfo imgUrl is empty");
            }
            return;
        }
        // Reports the ad together with its own id, which is also the key used in nativeAds.
        ReportHelper.reportWithId(info, info.getBasicInfo().getAdId(), "");
        // Handling of icon resources
        String iconUrl = info.getBasicInfo().getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            if (l != null) {
                l.onDownloadFailed("iconUrl is empty");
            }
        } else {
            String imgName = AppUtils.getFileName(iconUrl);
            downloadImage(iconUrl, imgName, info.getAdType(), new DownloadListener() {
                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloadProcess(double v, long l) {
                }

                @Override
                public void onDownloadCompleted() {
                    if (l != null) {
                        l.onDownloadCompleted();
                    }
                }

                @Override
                public void onDownloadFailed(String s) {
                    if (l != null) {
                        l.onDownloadFailed(s);
                    }
                }
            });
        }


        // Handling of image resources
        List<String> imgUrls = info.getExtraInfo().getImgUrls();
        // Entries whose name cannot be derived, or comes out empty, are skipped without reporting
        // failure.
        for (String imgUrl : imgUrls) {

            String imgName = "";
            try {
                imgName = AppUtils.getFileName(imgUrl);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            if (TextUtils.isEmpty(imgName)) {
                continue;
            }


            downloadImage(imgUrl, imgName, info.getAdType(), new DownloadListener() {
                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloadProcess(double v, long l) {
                }

                @Override
                public void onDownloadCompleted() {
                    if (l != null) {
                        l.onDownloadCompleted();
                    }
                }

                @Override
                public void onDownloadFailed(String s) {
                    if (l != null) {
                        l.onDownloadFailed(s);
                    }
                }
            });
        }
    }





    /**
     * Returns the map itself, so callers see ads added later.
     */
    public Map<String, AdInfo> getNativeAds() {
        if (nativeAds != null) {
            return nativeAds;
        } else {
            return null;
        }
    }


    /**
     * A null or empty path gives false; otherwise the result is whether the file exists.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }


}
