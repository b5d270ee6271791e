/*
 * Contract through which the presenter hands a fetched game result to a draw view for display.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.result;

import com.kwai.sogame.subbus.chatroom.multigame.base.BaseDrawView;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

public interface GameResultView extends BaseDrawView {

    /**
     * 显示结果
     * @param isForceUpdate 是否强制更新
     */
    void showResult(GameResultData resultData, boolean isForceUpdate);
}
