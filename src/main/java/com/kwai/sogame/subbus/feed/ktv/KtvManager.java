/*
 * Eager singleton that tracks KTV song files on disk and the user's picked songs. Each song gets a
 * folder named by its id under the KTV cache directory; a file in progress is named "temp_" plus
 * the last URL segment, and a finished file uses that segment alone. Download state comes from two
 * sources: file existence, and AppDownloadManager progress keyed by the temp path.
 * getDownloadingPath must therefore yield the same string when a task is created and when it is
 * queried. The class also syncs the picked-song list into SongListCache and maps a SongInfo to a
 * KtvInfo that points at the finished files.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.AppDownloadRecordDataObj;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.cache.SongListCache;
import com.kwai.sogame.subbus.feed.ktv.data.HotFeedPlayList;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.data.MvSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.NormalSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongTypeEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持有ktv相关模块的状态信息
 */
public class KtvManager {

    /**
     * Created when the class loads; the constructor registers it with EventBusProxy so onEvent
     * receives DatabaseChangedEvent.
     */
    private static KtvManager sInstance = new KtvManager();
    /**
     * Becomes true only after a successful response with non-null data, so a failed attempt leaves
     * it false and the next call retries.
     */
    private boolean hasSyncMySong = false;

    private KtvManager() {
        EventBusProxy.register(this);
    }

    public static KtvManager getInstance() {
        return sInstance;
    }

    /**
     * Reads the pick list through KtvSongBiz.getPickList, whose result is returned directly to
     * this thread, and saves each song id with its pick timestamp into SongListCache.
     */
    public void syncMySong() {
        if (hasSyncMySong) {
            return;
        }
        resumeDownloadPausingTask();
        PbResult response = KtvSongBiz.getPickList();
        if (response != null && response.isSuccess()) {
            ImGameKTV.KTVSongPickListResponse data = (ImGameKTV.KTVSongPickListResponse) response.getExtra();
            if (data != null) {
                // Set before the emptiness check, so an empty pick list still counts as synced and
                // is never fetched again.
                hasSyncMySong = true;
                if (data.pickedSong != null && data.pickedSong.length > 0) {
                    List<Pair<String, Long>> mySongIds = new ArrayList<>(data.pickedSong.length);
                    for (ImGameKTV.PickedSong pickedSong : data.pickedSong) {
                        // pickTs is boxed to Long so the pair fits List<Pair<String, Long>> as
                        // SongListCache expects.
                        mySongIds.add(Pair.create(pickedSong.songId, Long.valueOf(pickedSong.pickTs)));
                    }
                    SongListCache.savePickedSongs(mySongIds);
                }
            }
        }
    }

    /**
     * Shows a toast when a network exists but is not Wi-Fi; the download is queued either way. The
     * work then runs through AsyncTaskManager instead of the calling thread.
     */
    public void startDownloadMusic(final SongInfo info) {
        if (NetworkUtils.hasNetwork(GlobalData.app())) {
            if (!NetworkUtils.isWIFIConnected(GlobalData.app())) {
                BizUtils.showToastShort(GlobalData.app().getResources().getString(R.string.game_download_network_tip_content, ""));
            }
        }
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                // Skips the whole song when every non-empty URL already has its finished file.
                if (isMusicDownloaded(info)) {
                    return;
                }
                List<String> downloadUrls = info.getSongResource().getDownloadUrls();
                for (String url : downloadUrls) {
                    // Filters each URL so no duplicate task is queued: it skips empty URLs, URLs
                    // with a finished file, and URLs whose temp path already reports progress
                    // above zero.
                    if (!TextUtils.isEmpty(url)
                            && !isMusicItemDownloaded(info.getSongId(), url)
                            && !isMusicItemDownloading(info.getSongId(), url)) {
                        addDownloadTask(info.getSongId(), url);
                    }
                }
            }
        });
    }

    /**
     * True whenever the averaged percent is above zero, which also covers a fully downloaded song,
     * since each finished file counts as 100.
     */
    public boolean isMusicDownloading(SongInfo info) {
        int total = getTotalDownloadPrecent(info);
        return total > 0;
    }

    /**
     * 如果该文件夹中没有下载的列表中的文件，认为该歌曲还没有下载
     */
    public boolean isMusicDownloaded(SongInfo info) {
        File file = new File(BizUtils.getKtvMusicCacheSdcardDir(), info.getSongId());
        if (!file.exists()) {
            return false;
        }
        List<String> downloadUrl = info.getSongResource().getDownloadUrls();
        for (String url : downloadUrl) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String name = getFileNameByUrl(url);
            File musicFile = new File(file, name);
            if (!musicFile.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks for the finished file name, not the temp one, inside the song's folder; a missing
     * folder means not downloaded.
     */
    public boolean isMusicItemDownloaded(String songId, String url) {
        if (TextUtils.isEmpty(url)) {
            // empty 当成下载过
            return true;
        }

        File file = new File(BizUtils.getKtvMusicCacheSdcardDir(), songId);
        if (!file.exists()) {
            return false;
        }
        String name = getFileNameByUrl(url);
        File musicFile = new File(file, name);
        if (!musicFile.exists()) {
            return false;
        }
        return true;
    }

    /**
     * 下载中的临时路径
     *
     * @param createFor 是否是创建文件
     */
    public String getDownloadingPath(String songId, String url, boolean createFor) {
        File dstFile = new File(BizUtils.getKtvMusicCacheSdcardDir(), songId);
        if (createFor && !dstFile.exists()) {
            // 创建文件
            dstFile.mkdir();
        }
        String name = getFileNameByUrl(url);
        String dstPath = "temp_" + name;
        return new File(dstFile, dstPath).getAbsolutePath();
    }

    /**
     * 获取下载完毕的path
     *
     * @param createFor 是否是创建文件
     */
    public String getDownloadCompletePath(String songId, String url, boolean createFor) {
        File dstFile = new File(BizUtils.getKtvMusicCacheSdcardDir(), songId);
        if (createFor && !dstFile.exists()) {
            // 创建文件
            dstFile.mkdir();
        }
        String name = getFileNameByUrl(url);
        String dstPath = name;
        return new File(dstFile, dstPath).getAbsolutePath();
    }

    /**
     * Returns the text after the last '/'; a URL with no slash gives lastIndexOf -1, so the whole
     * URL is returned.
     */
    private String getFileNameByUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    /**
     * 该歌曲中的某一项资源是否正在下载
     */
    public boolean isMusicItemDownloading(String songId, String url) {
        // An empty URL reports true, matching isMusicItemDownloaded, so startDownloadMusic never
        // queues it.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String dstPath = getDownloadingPath(songId, url, false);
        // Progress is looked up by the temp path, and any positive percent counts as in progress.
        return AppDownloadManager.getInstance().getDownloadPercent(dstPath) > 0;
    }

    /**
     * 获取歌曲中的某一项的下载进度
     */
    private int getMusicItemDownloadingPrecent(String songId, String url) {
        // An empty URL counts as complete, so it adds a full 100 to the song average.
        if (TextUtils.isEmpty(url)) {
            return 100;
        }
        String dstPath = getDownloadingPath(songId, url, false);
        int total = AppDownloadManager.getInstance().getDownloadPercent(dstPath);
        // Non-positive percents from the download manager are clamped to 0.
        return total > 0 ? total : 0;
    }

    /**
     * Averages the URLs: each finished file counts 100, the others their current percent. For
     * example, three URLs with one done, one at 40 and one not started give (100+40+0)/3 = 46 by
     * integer division.
     */
    public int getTotalDownloadPrecent(SongInfo info) {
        int total = 0;
        List<String> downloadUrls = info.getSongResource().getDownloadUrls();
        for (String url : downloadUrls) {
            if (isMusicItemDownloaded(info.getSongId(), url)) {
                total += 100;
            } else {
                int precent = getMusicItemDownloadingPrecent(info.getSongId(), url);
                if (precent >= 0) {
                    total += precent;
                }
            }
        }

        // An empty URL list returns 0 instead of dividing by zero.
        return downloadUrls.isEmpty() ? 0 : total / downloadUrls.size();
    }

    /**
     * Creates the song folder through both path calls, then hands the record to
     * AppDownloadManager. An exception from startDownload is only logged, so the caller is not
     * told the task failed.
     */
    final void addDownloadTask(String songId, String url) {
        AppDownloadRecordDataObj dataObj = new AppDownloadRecordDataObj();
        dataObj.setVersion("1");
        dataObj.setDownloadingPath(getDownloadingPath(songId, url, true));
        dataObj.setCompletedPath(getDownloadCompletePath(songId, url, true));
        dataObj.setUrl(url);
        dataObj.setDownloadType(100);

        try {
            AppDownloadManager.getInstance().startDownload(dataObj);
        } catch (Exception e) {
            MyLog.e(e);
        }
    }

    /**
     * 通过songInfo转换为ktvInfo
     */
    public KtvInfo songInfoToKtvInfo(SongInfo info, String uniqueKey) {
        // A null SongInfo gives a null KtvInfo.
        if (info == null) {
            return null;
        }
        // The song type decides which resource subclass the resource is cast to. MV songs pass the
        // video URL; normal songs pass the lyric URL plus the hot-section duration.
        if (SongTypeEnum.isMvSong(info.getSongType())) {
            // mv 歌曲
            MvSongResourceInfo songRes = (MvSongResourceInfo) info.getSongResource();
            // Each URL is resolved with getRealUrl, stripped with removeProperty, then mapped to
            // its finished path. The folder is not created and the files are not checked for
            // existence.
            return KtvInfo.generatedMvKtvInfo(
                    getDownloadCompletePath(info.getSongId(), ResourceConfig.removeProperty(ResourceConfig.getRealUrl(songRes.getMvVideoUrl())), false),
                    getDownloadCompletePath(info.getSongId(), ResourceConfig.removeProperty(ResourceConfig.getRealUrl(songRes.getAudioOriginalUrl())), false),
                    getDownloadCompletePath(info.getSongId(), ResourceConfig.removeProperty(ResourceConfig.getRealUrl(songRes.getAudioAccompanyUrl())), false),
                    info.getName(),
                    songRes.getHotBeginTs(),
                    info.getSongId(),
                    info.getSingers(),
                    uniqueKey);

        } else {
            // 普通歌曲
            NormalSongResourceInfo songRes = (NormalSongResourceInfo) info.getSongResource();
            return KtvInfo.generatedSongKtvInfo(
                    getDownloadCompletePath(info.getSongId(), ResourceConfig.removeProperty(ResourceConfig.getRealUrl(songRes.getLyricUrl())), false),
                    getDownloadCompletePath(info.getSongId(), ResourceConfig.removeProperty(ResourceConfig.getRealUrl(songRes.getAudioOriginalUrl())), false),
                    getDownloadCompletePath(info.getSongId(), ResourceConfig.removeProperty(ResourceConfig.getRealUrl(songRes.getAudioAccompanyUrl())), false),
                    info.getName(),
                    songRes.getHotBeginTs(),
                    songRes.getHotDuration(),
                    info.getSongId(),
                    info.getSingers(),
                    uniqueKey);
        }
    }

    /**
     * Blocks on KtvSongBiz.getHotFeedPlayList and returns the feed ids from its data. It returns
     * null when the response or its data is missing; the success flag is not checked.
     */
    public List<String> getHotFeedPlayListSync() {
        PbResult<HotFeedPlayList> response = KtvSongBiz.getHotFeedPlayList();
        if (response != null && response.getData() != null) {
            return response.getData().getFeedIds();
        }
        return null;
    }

    public static void pickSong(final String songId) {
        // An empty id is ignored and nothing is scheduled.
        if (TextUtils.isEmpty(songId)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // Saves the pick locally with the current time before telling the server; both
                // steps run on the network scheduler, and the observable only completes.
                SongListCache.savePickedSongs(java.util.Collections.singletonList(Pair.create(songId, System.currentTimeMillis())));
                KtvSongBiz.pickSong(songId);

                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }

    public void downloadFailed(SongInfo info) {
        if (info == null) {
            return;
        }
        // Each URL's download record is deleted by its temp path. The |= makes isDownloading true
        // if any deletion reports true, and only then is the failure toast shown, so a song with
        // no active record fails silently.
        List<String> list = info.getSongResource().getDownloadUrls();
        if (list != null && list.size() > 0) {
            boolean isDownloading = false;
            for (String temp : list) {
                isDownloading |= AppDownloadManager.getInstance()
                        .deleteByDownloadingPath(getDownloadingPath(info.getSongId(), temp, false));
            }
            if (isDownloading) {
                BizUtils.showToastShort(GlobalData.app().getResources().getString(R.string.ktv_song_download_fail, info.getName()));
            }

        }
    }

    private void resumeDownloadPausingTask() {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DatabaseChangedEvent databaseChangedEvent) {
    }
}
