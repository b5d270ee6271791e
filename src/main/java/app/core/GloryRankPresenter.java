package app.core;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.glory.data.GloryRankItem;
import com.kwai.sogame.subbus.glory.data.GloryUserData;
import com.kwai.sogame.subbus.glory.net.GloryApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the glory rank for the rank screen: the signed-in user and the friends, each with the glories
 * that the server gives for that user (GameAchievement.User.Achievement), most glories first, then
 * the profiles of the ranked users (off the main thread), so that the rows can show names and avatars.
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
            List<Long> uids = new ArrayList<>();
            uids.add(AccountHelper.getUserId());
            if (RelationUtils.getFriendIds() != null) {
                uids.addAll(RelationUtils.getFriendIds());
            }
            List<GloryRankItem> items = new ArrayList<>(uids.size());
            for (long uid : uids) {
                PbResult<GloryUserData> result = GloryApi.getUserAchievement(uid, false);
                if (emitter.isDisposed()) {
                    return;
                }
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    emitter.onError(new RuntimeException("get glory rank error"));
                    return;
                }
                items.add(new GloryRankItem(uid, result.getData()));
            }
            items.sort((a, b) -> b.getItems().size() - a.getItems().size());
            RelationUtils.getProfileDataList(uids);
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
