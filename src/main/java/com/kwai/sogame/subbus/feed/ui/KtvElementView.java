/*
 * Row view for one KTV element with an icon, a name and a duration. Child views are looked up in
 * onFinishInflate, so the view must be inflated from a layout before setElementInfo or setPlaying
 * is used. Clicks on the icon and on the row go to one KtvElementClickListener built with this
 * view, and the KtvElementListener set through setListener is held in a package-visible field.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.R;

/**
 * KTV 条目 View
 */

public class KtvElementView extends LinearLayout {

    private BaseImageView iconView;
    private BaseTextView nameView;
    private BaseTextView durationView;

    KtvElementListener listener;

    private View.OnClickListener clickListener = new KtvElementClickListener(this);

    public KtvElementView(Context context) {
        super(context);
    }

    public KtvElementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvElementView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (BaseImageView) findViewById(R.id.img_ktv_element_icon);
        nameView = (BaseTextView) findViewById(R.id.txt_ktv_element_name);
        durationView = (BaseTextView) findViewById(R.id.txt_ktv_element_duration);
        iconView.setOnClickListener(clickListener);
        this.setOnClickListener(clickListener);
    }

    /**
     * An empty name or a non-positive duration leaves the existing text as it is; the duration is
     * cast to int before formatting.
     */
    public void setElementInfo(String name, long duration) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }

        if (duration > 0) {
            durationView.setText(TimeUtils.formatDuration((int) duration));
        }
    }

    /**
     * Marquee scrolling needs a single-line TextView that is selected, so selection and
     * focusability follow the playing state; when stopped, the name is cut with an end ellipsis.
     */
    public void setPlaying(boolean isPlaying) {
        iconView.setImageResource(isPlaying ? R.drawable.ktv_icon_bubble_stop :
                R.drawable.ktv_icon_bubble_play);
        nameView.setEllipsize(isPlaying ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        nameView.setSingleLine();
        nameView.setSelected(isPlaying);
        nameView.setFocusable(isPlaying);
        nameView.setFocusableInTouchMode(isPlaying);
    }

    public void setListener(KtvElementListener listener) {
        this.listener = listener;
    }

    public interface KtvElementListener {
        void onIconClick(KtvElementView elementView);

        void onItemClick(KtvElementView elementView);
    }

}
