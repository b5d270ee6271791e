/*
 * Per-frame update that draws circles at the animated value while the view's state is 3. When the
 * value equals exactly 1.0, it clears the surface and cancels the animator.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.ValueAnimator;

class ChatRoomVoiceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatRoomVoiceTextureView textureView;

    ChatRoomVoiceAnimatorListener(ChatRoomVoiceTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (textureView.state == 3) {
            textureView.drawCircles((Float) animation.getAnimatedValue());
        }
        if (((Float) animation.getAnimatedValue()).floatValue() == 1.0f) {
            textureView.clearSurface();
            textureView.animator.cancel();
        }
    }
}
