/*
 * Gift animation view that fixes its height at 16/9 of its measured width and plays a gift's
 * animation from the uri the gift manager returns.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.kwai.sogame.combus.ui.view.BaseWebpAnimView;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

public class WebpGiftView extends BaseWebpAnimView {
    public WebpGiftView(Context context) {
        this(context, null);
    }

    public WebpGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 控制宽高比
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the width times 16/9, rounded and set exactly, so a 720 px width gives 1280
        // px; the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * (16 / 9f) + 0.5f), MeasureSpec.EXACTLY));
    }

    /**
     * 展示礼物动画
     *
     * @param gift 礼物详情
     * @return 返回true-播放动画，false-不播放动画
     */
    public boolean showGift(@NonNull GiftInfo gift, Animator.AnimatorListener animationEndListener) {
        Uri uri = GiftManager.getInstance().getGiftAnimUri(gift);
        // Without an animation uri no animation starts and animationEndListener is never called.
        if (uri == null) {
            return false;
        }
        // Returns true once playback has been requested, with the listener passed to the base
        // view.
        playAnimation2(uri, animationEndListener);
        return true;
    }

}
