/*
 * Declares a lifecycle-aware view that shows song detail or an error and turns input on or off.
 */
package app.core;

import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;

public interface KtvDetailView extends LifecycleView {

    void showKtvDetail(KtvInfo ktvInfo, String errMsg);

    void setInputEnabled(boolean isEnabled);

    void showError();

}
