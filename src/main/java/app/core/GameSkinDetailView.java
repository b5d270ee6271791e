/*
 * Callbacks through which GameSkinDetailPresenter reports, on the main scheduler, a used skin, the
 * three unlock outcomes and share results. onShareResult receives the shareTo target, with a null
 * ShareInfo when sharing failed.
 */
package app.core;

import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

public interface GameSkinDetailView extends FragmentLifecycle {

    /**
     * 使用成功
     */
    void onSkinUsed(PbResult result);

    /**
     * 解锁成功
     */
    void onUnlockSuccess(UnlockNewSkinData response, String gameId, int skinId);

    /**
     * 分享结果
     */
    void onShareResult(int shareType, ShareInfo shareInfo);

    /**
     * 解锁失败
     */
    void onUnlockFailed(int code, String message);

    /**
     * 解锁异常
     */
    void onUnlockError();
}
