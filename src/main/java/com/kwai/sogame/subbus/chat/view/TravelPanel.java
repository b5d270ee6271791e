/*
 * Shows a panel in the keyboard's place with a single strip whose icon, label and click target
 * depend on the global travel state from TravelManager. The strip shows the "end" form only when
 * the state's friend id equals travelId and the status is early stage; otherwise it shows "start".
 * While attached, the panel listens for travel state change events on the main thread and
 * refreshes the strip. Visibility changes are forwarded to an optional KeyboardListener.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.commonview.textview.DrawableCenterTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.KeyboardListener;
import com.kwai.sogame.subbus.travel.data.TravelState;
import com.kwai.sogame.subbus.travel.event.TravelStateChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.kwai.chat.components.clogic.base.AppContext;
import app.core.EventBusHelper;
import app.core.TravelManager;

public class TravelPanel extends FrameLayout implements View.OnClickListener {

    private DrawableCenterTextView stripView;

    private TravelClickListener listener;

    /**
     * Compared with TravelState.getFriendId(); setting it does not refresh the strip until the
     * next update.
     */
    private long travelId = 0;

    private int keyboardHeight;

    private KeyboardListener keyboardListener;

    public TravelPanel(Context context) {
        super(context);
    }

    public TravelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TravelPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        stripView = (DrawableCenterTextView) findViewById(R.id.tv_strip);
        stripView.setOnClickListener(this);
        updateStripText();
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // It registers only while attached and unregisters before the super call, so events reach
        // only a panel that is in a window.
        EventBusHelper.register2(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusHelper.unregister2(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_strip:
                onStripClicked();
                break;
            default:
                break;
        }
    }

    /**
     * If the state is null, the strip keeps whatever it showed before.
     */
    private void updateStripText() {
        if (stripView == null) {
            return;
        }

        TravelState state = TravelManager.getInstance().getTravelState();
        if (state != null) {
            if (state.getFriendId() == travelId) {
                if (TravelState.isEarlyStage(state.getTravelStatus())) {
                    stripView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mes_travel_end, 0, 0);
                    stripView.setCenterText(getContext().getString(R.string.friend_travel_end));
                } else {
                    stripView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mes_travel_start, 0, 0);
                    stripView.setCenterText(getContext().getString(R.string.friend_travel_start));
                }
            } else {
                stripView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mes_travel_start, 0, 0);
                stripView.setCenterText(getContext().getString(R.string.friend_travel_start));
            }
        }
    }

    /**
     * Uses the same test as updateStripText: the "end" form calls onTravelClick with the state,
     * and every other case, including a null state, calls onStripClick.
     */
    private void onStripClicked() {
        if (listener == null) {
            return;
        }

        TravelState state = TravelManager.getInstance().getTravelState();
        if (state != null) {
            if (state.getFriendId() == travelId) {
                if (TravelState.isEarlyStage(state.getTravelStatus())) {
                    listener.onTravelClick(state);
                } else {
                    listener.onStripClick();
                }
            } else {
                listener.onStripClick();
            }
        } else {
            listener.onStripClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TravelStateChangeEvent event) {
        if (event != null) {
            updateStripText();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener is told before the view's visibility actually changes.
        if (keyboardListener != null) {
            keyboardListener.onVisibilityChanged(visibility);
        }
        super.setVisibility(visibility);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void showAboveKeyboard(int keyboardHeight) {
        // isShown also checks ancestors, so if a parent is hidden, the height is applied again.
        if (isShown()) {
            updateStripText();
            return;
        }
        // A height of zero or less falls back to the keyboard_default_height dimension.
        this.keyboardHeight = keyboardHeight <= 0 ? AppContext.getContext().getResources()
                .getDimensionPixelSize(R.dimen.keyboard_default_height) : keyboardHeight;

        // This changes the existing layout params, so the panel must already have a parent that
        // gave it params; the setVisibility call below triggers the new layout.
        getLayoutParams().height = this.keyboardHeight;

        setVisibility(VISIBLE);
        updateStripText();
    }

    public void hidePanel() {
        // Skips the call when the panel is not shown, so the keyboard listener is not told about
        // GONE twice.
        if (!isShown()) {
            return;
        }
        setVisibility(GONE);
    }

    public void setTravelId(long travelId) {
        this.travelId = travelId;
    }

    public void setListener(TravelClickListener listener) {
        this.listener = listener;
    }

    /**
     * onTravelClick receives the state that matched this panel's travelId.
     */
    public interface TravelClickListener {
        void onStripClick();
        void onTravelClick(TravelState travelState);
    }

}
