package app.core;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.glory.data.GloryRankItem;
import com.kwai.sogame.subbus.glory.net.GloryApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the glory rank for the rank screen: the list from the server, then the profiles of the
 * ranked users (off the main thread), so that the rows can show names and avatars.
 */
public class GloryRankPresenter {

    private final WeakReference<GloryRankView> viewRef;

    public GloryRankPresenter(GloryRankView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadGloryRankList() {
        if (viewRef.get() == null) {
            return;
        }
        Observable.<List<GloryRankItem>>create(emitter -> {
            PbResult<GloryRankItem> result = GloryApi.getRankList();
            if (emitter.isDisposed()) {
                return;
            }
            if (result == null || !result.isSuccess()) {
                emitter.onError(new RuntimeException("get glory rank error"));
                return;
            }
            List<GloryRankItem> items = result.getDataList() == null ? new ArrayList<>() : result.getDataList();
            List<Long> uids = new ArrayList<>(items.size());
            for (GloryRankItem item : items) {
                uids.add(item.getUid());
            }
            if (!uids.isEmpty()) {
                RelationUtils.getProfileDataList(uids);
            }
            emitter.onNext(items);
            emitter.onComplete();
        })
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilDestroy())
                .subscribe(list -> {
                    if (viewRef.get() != null) {
                        viewRef.get().showGloryRankList(list);
                    }
                }, e -> {
                    if (viewRef.get() != null) {
                        viewRef.get().showError();
                    }
                });
    }
}
