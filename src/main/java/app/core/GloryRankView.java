package app.core;

import com.kwai.sogame.subbus.glory.data.GloryRankItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * The glory rank screen as its presenter sees it.
 */
public interface GloryRankView {

    <T> LifecycleTransformer<T> bindUntilDestroy();

    void showGloryRankList(List<GloryRankItem> data);

    void showError();
}
