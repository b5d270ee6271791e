/*
 * A full-width, 40dp-high tip bar whose behaviour comes from a TipConfig given to setConfig. That
 * call must come before the view is attached or before setText, dismiss, onClick or getTipType
 * run. Once attached, a dismissable tip posts message 1001 to its handler after five seconds, and
 * setText withdraws that pending message. dismiss removes the view, unregisters from EventBus2
 * when a tipId was set, and informs the config listener. Clicks and matching FinalIntHolder events
 * both end in dismiss.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.chat.components.core.event.EventBus2;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.feed.holder.FinalIntHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TipViewHelper$Tip extends FrameLayout implements View.OnClickListener {
    public TipConfig config;
    private Handler handler = new TipDismissHandler(this, Looper.getMainLooper());

    public int tipId = -1;

    public TipViewHelper$Tip(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * The attribute set is not read, so both constructors build the same layout.
     */
    public TipViewHelper$Tip(@NonNull Context context, AttributeSet attr) {
        super(context);
        init();
    }

    private void init() {
        int padding = DisplayUtils.dpToPx(getContext(), 12);
        setPadding(padding, 0, padding, 0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(getContext(), 40)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (config.dismissable) {
            handler.sendEmptyMessageDelayed(1001, 5000L);
        }
    }

    public void dismiss() {
        // Only a tip whose id is not -1 is unregistered from the event bus.
        if (tipId != -1) {
            EventBus2.unregister(this);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (config.listener != null) {
            config.listener.onTipDismiss(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (config.listener != null) {
            config.listener.onTipClick(v);
        }
        dismiss();
    }

    public void setConfig(TipConfig config) {
        this.config = config;
        // Without a listener, this class makes the tip not clickable.
        if (config.listener != null) {
            setOnClickListener(this);
        }
    }

    public void setText(CharSequence text) {
        handler.removeMessages(1001);
        config.textView.setText(text);
    }

    public int getTipType() {
        return config.type;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinalIntHolder holder) {
        if (holder != null) {
            // An event matching tipId dismisses just this tip, while position -2 dismisses any tip
            // that receives it.
            if (holder.position == tipId) {
                dismiss();
            } else if (holder.position == -2) {
                dismiss();
            }
        }
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }
}
