/*
 * Process-wide store of KTV song state: the picked-song list kept in SongListCache and sent
 * through KtvSongBiz, one folder per song id under the KTV music directory, and download progress
 * read from AppDownloadManager. Each resource URL maps to a final file named after the URL's last
 * path segment and to a sibling with a "temp_" prefix. That temp path is the downloading path and
 * also the key used to read progress and to cancel. download queues a SongDownloadTask, which
 * calls back into isDownloadComplete, isResourceReady, hasResourceProgress and
 * startResourceDownload.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.cache.SongListCache;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.data.MvSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.NormalSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KtvSongManager {
    /**
     * Created eagerly when the class loads, so the event bus registration in the constructor
     * happens once.
     */
    private static KtvSongManager INSTANCE = new KtvSongManager();

    private KtvSongManager() {
        EventBusUtils.register(this);
    }

    public static KtvSongManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set only once a pick-list response arrives, even an empty one; after that loadPickedSongs
     * returns at once. A failed or null fetch leaves it false, so the next call tries again.
     */
    private boolean pickedLoaded = false;

    /**
     * Posting mode delivers each download record event on the thread that posted it; the handler
     * does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper event) {

    }

    public void loadPickedSongs() {
        if (pickedLoaded) {
            return;
        }
        ensureInit();
        // A successful result is expected to carry a KTVSongPickListResponse as its extra; the
        // cast below throws on any other type.
        PbResult cache = KtvSongBiz.getPickList();
        if (cache != null && cache.isSuccess()) {
            ImGameKTV.KTVSongPickListResponse pickListResponse = (ImGameKTV.KTVSongPickListResponse) cache.getExtra();
            if (pickListResponse != null) {
                pickedLoaded = true;
                if (pickListResponse.pickedSong != null && pickListResponse.pickedSong.length > 0) {
                    List<Pair<String, Long>> idPickedTime = new ArrayList<>(pickListResponse.pickedSong.length);
                    for (ImGameKTV.PickedSong song : pickListResponse.pickedSong) {
                        idPickedTime.add(Pair.create(song.songId, song.pickTs));
                    }
                    SongListCache.savePickedSongs(idPickedTime);
                }
            }
        }
    }

    /**
     * The player picked this song to sing: it joins the picked list on the device and the server
     * is told. Blocking.
     */
    public void addSong(String songId) {
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        // The song is saved locally with the device time in milliseconds before the server is
        // told, so the local entry is written whatever pickSong does.
        SongListCache.savePickedSongs(Collections.singletonList(Pair.create(songId, System.currentTimeMillis())));
        KtvSongBiz.pickSong(songId);
    }

    /**
     * Trims the downloaded songs: the folders of songs that are not in the picked list are
     * deleted. Blocking.
     */
    public void clearCache() {
        File root = AppUtils.getKtvMusicDir();
        // listFiles gives null when the root is not a readable directory, and that case is treated
        // as nothing to trim.
        File[] dirs = root == null ? null : root.listFiles();
        if (dirs == null) {
            return;
        }
        List<String> keep = SongListCache.loadSongList();
        for (File dir : dirs) {
            // Plain files in the root are kept; only folders whose name, a song id, is missing
            // from the cached list are deleted. Example: folders 12 and 34 with a cached list of
            // [12] delete only 34.
            if (dir.isDirectory() && !keep.contains(dir.getName())) {
                FileUtils.delete(dir);
            }
        }
    }

    public void download(SongInfo songInfo) {
        // warn about mobile data usage when not on wifi
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext()) && !NetworkUtils.isWifiConnected(AppContext.getContext())) {
            // The tip shows only when a network is up but is not wifi. With no network at all no
            // tip appears, and the task is still queued. The placeholder is filled with an empty
            // string.
            String content = AppContext.getContext().getResources().getString(R.string.game_download_network_tip_content, "");
            AppUtils.showToast(content);
        }
        // Runs on a short-task pool, so this returns before any download starts.
        ThreadPools.executeShort(new SongDownloadTask(this, songInfo));
    }

    public boolean hasDownloadProgress(SongInfo songInfo) {
        // Ready resources count as 100, so a song with one finished file already reports progress.
        return getTotalProgress(songInfo) > 0;
    }

    public boolean isDownloadComplete(SongInfo songInfo) {
        // Only final files are checked, and temp files in the folder don't count. Empty URLs are
        // skipped, so an existing folder whose song has no non-empty URL counts as complete.
        File dir = new File(AppUtils.getKtvMusicDir(), songInfo.getSongId());
        if (!dir.exists()) {
            return false;
        }
        List<String> list = songInfo.getSongResource().getSingers();
        for (String url : list) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String fileName = extractFileName(url);
            File file = new File(dir, fileName);
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    public boolean isResourceReady(String songId, String url) {
        // An empty URL has nothing to fetch and counts as ready. Otherwise only the existence of
        // the final file is checked, not its size.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        File dir = new File(AppUtils.getKtvMusicDir(), songId);
        if (!dir.exists()) {
            return false;
        }
        String fileName = extractFileName(url);
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    public String getTempPath(String songId, String url, boolean mkdir) {
        File dir = new File(AppUtils.getKtvMusicDir(), songId);
        if (mkdir && !dir.exists()) {
            dir.mkdir();
        }
        String fileName = "temp_" + extractFileName(url);
        File file = new File(dir, fileName);
        return file.getAbsolutePath();
    }

    /**
     * Same folder and name as the temp path without the prefix, so a finished file sits next to
     * its temp file.
     */
    public String getFilePath(String songId, String url, boolean mkdir) {
        File dir = new File(AppUtils.getKtvMusicDir(), songId);
        if (mkdir && !dir.exists()) {
            dir.mkdir();
        }
        String fileName = extractFileName(url);
        File file = new File(dir, fileName);
        return file.getAbsolutePath();
    }

    private String extractFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    public boolean hasResourceProgress(String songId, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // Progress is looked up by the temp path, the same path startResourceDownload gives as the
        // downloading path. An empty URL reports true, so no download is started for it.
        String path = getTempPath(songId, url, false);
        int progress = AppDownloadManager.getInstance().getProgress(path);
        return progress > 0;
    }

    private int getResourceProgress(String songId, String url) {
        if (TextUtils.isEmpty(url)) {
            return 100;
        }
        String path = getTempPath(songId, url, false);
        int progress = AppDownloadManager.getInstance().getProgress(path);
        // Zero or negative values from the download manager come out as 0, while an empty URL
        // counts as fully done.
        return progress <= 0 ? 0 : progress;
    }

    /**
     * Averages a per-URL figure, with ready counted as 100, using integer division. Example: one
     * ready file, one at 50 and one empty URL give (100 + 50 + 100) / 3 = 83.
     */
    public int getTotalProgress(SongInfo songInfo) {
        List<String> list = songInfo.getSongResource().getSingers();
        int total = 0;
        for (String url : list) {
            if (isResourceReady(songInfo.getSongId(), url)) {
                total += 100;
                continue;
            }
            int progress = getResourceProgress(songInfo.getSongId(), url);
            if (progress >= 0) {
                total += progress;
            }
        }
        return total / list.size();
    }

    void startResourceDownload(String songId, String url) {
        DownloadRecord record = new DownloadRecord();
        record.setVersion("1");
        // Both paths are built with mkdir true, so the song folder exists before the download
        // manager writes to it.
        record.setDownloadingPath(getTempPath(songId, url, true));
        record.setCompletedPath(getFilePath(songId, url, true));
        record.setUrl(url);
        record.setDownloadType(100);
        // Any failure to start is logged and swallowed; the caller sees no error, and the song
        // simply stays incomplete.
        try {
            AppDownloadManager.getInstance().startDownload(record);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The cast must match the type. MV songs use the MV, original and accompaniment files; other
     * songs use the lyric, original and accompaniment files and their hot part. Paths are built
     * from the resolved URL without its property key, without creating folders. They point at the
     * downloaded files only if that form keeps the same file name.
     */
    public KtvInfo buildKtvInfo(SongInfo songInfo, String uniqueKey) {
        if (songInfo == null) {
            return null;
        }
        if (SongTypeEnum.isMv(songInfo.getSongType())) {
            MvSongResourceInfo resourceInfo = (MvSongResourceInfo) songInfo.getSongResource();
            return KtvInfo.create(getFilePath(songInfo.getSongId(), localName(resourceInfo.getMvVideoUrl()), false),
                    getFilePath(songInfo.getSongId(), localName(resourceInfo.getAudioOriginalUrl()), false),
                    getFilePath(songInfo.getSongId(), localName(resourceInfo.getAudioAccompanyUrl()), false),
                    songInfo.getName(), resourceInfo.getHotBeginTs(), songInfo.getSongId(), songInfo.getSingers(), uniqueKey);
        } else {
            NormalSongResourceInfo resourceInfo = (NormalSongResourceInfo) songInfo.getSongResource();
            return KtvInfo.createWithHotPart(getFilePath(songInfo.getSongId(), localName(resourceInfo.getLyricUrl()), false),
                    getFilePath(songInfo.getSongId(), localName(resourceInfo.getAudioOriginalUrl()), false),
                    getFilePath(songInfo.getSongId(), localName(resourceInfo.getAudioAccompanyUrl()), false),
                    songInfo.getName(), resourceInfo.getHotBeginTs(), resourceInfo.getHotDuration(), songInfo.getSongId(),
                    songInfo.getSingers(), uniqueKey);
        }
    }

    /**
     * The resolved URL without its property key, which is what the local file name is taken from.
     */
    private static String localName(String url) {
        return ImageUrlResolver.stripPropertyKey(ImageUrlResolver.getUrl(url));
    }

    /**
     * Returns null when the hot list cannot be fetched.
     */
    public List<String> getHotSongList() {
        PbResult result = KtvSongBiz.getHotList();
        // The instanceof test also rejects a null extra. The returned list is a fixed-size view
        // over the response's id array.
        if (result != null && result.getExtra() instanceof ImGameKTV.KTVHotListResponse) {
            return Arrays.asList(((ImGameKTV.KTVHotListResponse) result.getExtra()).songId);
        }
        return null;
    }

    public static void deleteSong(String songId) {
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        // Fire and forget: the removal runs on the io scheduler after this returns, and the caller
        // gets no completion signal.
        Observable.create(new SongDeleteTask(songId))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void cancelDownload(SongInfo songInfo) {
        if (songInfo == null) {
            return;
        }
        List<String> list = songInfo.getSongResource().getSingers();
        if (list != null && list.size() > 0) {
            boolean success = false;
            for (String url : list) {
                String path = getTempPath(songInfo.getSongId(), url, false);
                // The cancel call comes before ||, so it runs for every URL even after one has
                // succeeded, and success ends true if any cancel worked. Empty URLs are not
                // filtered, so the bare temp_ path is tried for them too.
                success = AppDownloadManager.getInstance().cancelDownloadByPath(path) || success;
            }
            if (success) {
                // The tip is shown only when some download was actually cancelled, using the
                // download-fail text with the song name.
                String tip = AppContext.getContext().getResources().getString(R.string.ktv_song_download_fail, songInfo.getName());
                AppUtils.showToast(tip);
            }
        }
    }

    private void ensureInit() {

    }
}
