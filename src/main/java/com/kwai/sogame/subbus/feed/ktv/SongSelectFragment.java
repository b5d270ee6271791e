/*
 * Shows one tab's song list, configured by fromType and uniqueKey from its arguments.
 * KtvMusicListView displays the ids that KtvSongListPresenter sends through showSongList, and
 * bindLifecycle stops presenter work when the view is destroyed. Download completion, failure and
 * progress events are matched to songs through songMap, with UI updates posted to the main thread.
 * For remote list types a finished song comes back through a reload on MySongDBInsertEvent; for
 * other types the presenter adds it directly.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.feed.ktv.contract.SongListView;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongFromEnum;
import com.kwai.sogame.subbus.feed.ktv.event.MySongDBInsertEvent;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvSongListPresenter;
import com.kwai.sogame.subbus.feed.ktv.view.KtvMusicListView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongSelectFragment extends BaseFragment implements
        SongListView {

    /**
     * Defaults to 1 until the arguments are read; KtvMusicActivity passes 1 or 2.
     */
    int fromType = 1;
    String uniqueKey;
    KtvMusicListView listView;

    KtvSongListPresenter presenter;

    // Download key -> song, used to match download events
    Map<String, SongInfo> songMap;

    public SongSelectFragment() {
        presenter = new KtvSongListPresenter(this);
        songMap = Collections.synchronizedMap(new HashMap<String, SongInfo>());
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_song_select, container, false);
        EventBusUtils.register(this);
        return root;
    }

    @Override
    public void initViews() {
        readArguments();
        listView = (KtvMusicListView) findViewSafe(R.id.rv);
        // readArguments runs first so that setup receives the type from the arguments rather than
        // the default.
        listView.setup(fromType, new SongSelectListener(this),
                new SongSelectItemListener(this));
        // the tab's first list, loaded as a pull to refresh loads it
        listView.startRefreshing();
    }

    /**
     * This can be called before initViews, so the arguments are re-read here to get the right
     * page_id for the report sent on each becoming-visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            readArguments();
            Map<String, String> params = new HashMap<>();
            params.put("page_id", String.valueOf(fromType));
            StatisticsReporter.report("KTV_PAGE_ENTER", params);
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to 1.
            fromType = args.getInt("EXTRA_FROM_TYPE", 1);
            uniqueKey = args.getString("key_unique_key");
        }

    }

    @Override
    public void showSongList(List<String> ids) {
        listView.setSongIds(ids);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle() {
        // Ends at DESTROY_VIEW, the same point where onDestroyView releases the list, so presenter
        // results never reach a released view.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }


    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        // Unregistering first means no event handler can reach the list after it is released.
        listView.release();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper downloadRecord) {
        String url = downloadRecord.getDownloadingPath();
        // The event's downloading path is the key used in songMap; paths of unknown songs are
        // ignored.
        SongInfo info = songMap.get(url);
        if (info == null)
            return;
        if (downloadRecord.isCompleted()) {
            if (KtvSongManager.getInstance().isDownloadComplete(info)) {
                postSafely(new SelectAddRunnable(this, info));
                // Only non-remote lists add finished songs through the presenter. Remote lists
                // reload on MySongDBInsertEvent instead.
                if (!SongFromEnum.isRemote(fromType)) {
                    presenter.addSong(info);
                }
            }
        } else if (downloadRecord.isFailed()) {
            // A single failed file cancels the whole song's download before its row is refreshed.
            KtvSongManager.getInstance().cancelDownload(info);
            postSafely(new SelectDownloadRunnable(this, info));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
        // Skips null triples and empty keys. The percent posted covers the whole song.
        for (Tuples.Triple<String, Long, Long> triple : event.getEvents()) {
            if (triple == null)
                continue;
            String url = triple.first;
            if (!TextUtils.isEmpty(url)) {
                final SongInfo info = songMap.get(url);
                if (info != null) {
                    int percent = KtvSongManager.getInstance().getTotalProgress(info);
                    postSafely(new SelectPositionRunnable(this, info, percent));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySongDBInsertEvent event) {
        // Only remote lists reload here; other lists already got the song through
        // presenter.addSong.
        if (SongFromEnum.isRemote(fromType)) {
            presenter.loadSongList();
        }
    }
}
