package com.kwai.sogame.combus.share.action;

import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.ui.view.ShareView;

/**
 * A share panel listener that turns the platform taps into one call: dispatch with the platform
 * (ThirdPlatformTypeEnum: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone). A tap on the cipher (password)
 * entry calls onIdle, which does nothing unless overridden.
 */
public abstract class ShareActionAdapter implements ShareView.ShareListener {

    public abstract void dispatch(int shareId);

    public void onIdle() {
    }

    @Override
    public void onWechatClick() {
        dispatch(ThirdPlatformTypeEnum.TP_WECHAT);
    }

    @Override
    public void onMomentClick() {
        dispatch(ThirdPlatformTypeEnum.TP_MOMENT);
    }

    @Override
    public void onQqClick() {
        dispatch(ThirdPlatformTypeEnum.TP_QQ);
    }

    @Override
    public void onQzoneClick() {
        dispatch(ThirdPlatformTypeEnum.TP_QZONE);
    }

    @Override
    public void onCipherClick() {
        onIdle();
    }
}
