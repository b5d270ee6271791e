/*
 * Handles taps in the song select list. A song tap opens the aggregated song page and reports a
 * page event. An operation tap starts recording when every file is on disk; otherwise it starts or
 * resumes the download. Each report carries the song id and the fragment's source type, and the
 * sing and download reports add the name and singers.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.subbus.feed.KtvSongAggregatedActivity;
import com.kwai.sogame.subbus.feed.ktv.adapter.SongSelectAdapter;
import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongFromEnum;

import java.util.HashMap;
import java.util.Map;

class SongSelectItemListener implements SongSelectAdapter.SongActionListener {
    final SongSelectFragment fragment;

    SongSelectItemListener(SongSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongClick(SongInfo info) {
        // The page opens even for a null song; only the statistics report needs a non-null one.
        KtvSongAggregatedActivity.start(fragment.getBaseActivity(), info, fragment.uniqueKey);
        if (info != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", info.getSongId());
            params.put("from", String.valueOf(fragment.fromType));
            StatisticsReporter.report("KTV_MUSIC_UNION_PAGE", params);
        }
    }

    @Override
    public void onOperationClick(SongInfo info) {
        if (info != null) {
            boolean ready = KtvSongManager.getInstance().isDownloadComplete(info);
            if (ready) {
                KtvInfo ktvInfo = KtvSongManager.getInstance().buildKtvInfo(info, fragment.uniqueKey);
                KtvRecordActivity.startRecord(fragment.getActivity(), ktvInfo);
                // Songs sung from the recent list are also passed to the presenter's addSong.
                if (SongFromEnum.isRecent(fragment.fromType)) {
                    fragment.presenter.addSong(info);
                }
                Map<String, String> params = new HashMap<>();
                params.put("id", info.getSongId());
                params.put("name", info.getName());
                // Singers are joined with single spaces for the report.
                params.put("singer", Base64Utils.join(info.getSingers(), " "));
                params.put("from", String.valueOf(fragment.fromType));
                StatisticsReporter.report("KTV_SING_CLICK", params);
            } else {
                // The download event is reported only for a first tap, when no resource is ready
                // or in progress. download runs either way, and its task skips files that are done
                // or under way.
                boolean has = KtvSongManager.getInstance().hasDownloadProgress(info);
                if (!has) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", info.getSongId());
                    params.put("name", info.getName());
                    params.put("singer", Base64Utils.join(info.getSingers(), " "));
                    params.put("from", String.valueOf(fragment.fromType));
                    StatisticsReporter.report("KTV_MUSIC_DOWNLOAD", params);
                }
                KtvSongManager.getInstance().download(info);
            }
        }
    }
}
