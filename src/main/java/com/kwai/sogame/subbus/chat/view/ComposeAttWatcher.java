/*
 * A full-window attachment viewer for composing, built on AttachmentWatcher, with a download
 * button that saves the attachment being viewed. Builder creates the viewer for an Activity, sets
 * its callback and view id, and attaches it to that Activity's decor view so it covers the whole
 * window. setActivity must be called before build.
 */
package com.kwai.sogame.subbus.chat.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;

public class ComposeAttWatcher extends AttachmentWatcher implements View.OnClickListener {
    public interface Callback2 extends AttachmentWatcherCallback {

    }

    public static class Builder {
        private Activity mActivity;
        private AttachmentWatcherCallback mCallback;

        public static Builder create() {
            return new Builder();
        }

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setCallback(AttachmentWatcherCallback callback) {
            mCallback = callback;
            return this;
        }

        public ComposeAttWatcher build() {
            ComposeAttWatcher feedsAttWatcher = new ComposeAttWatcher(mActivity);
            feedsAttWatcher.setCallback(mCallback);
            feedsAttWatcher.setId(R.id.view_feeds_watcher);
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            // Each build adds a new viewer to the decor view, and the returned instance is the one
            // attached.
            decorView.addView(feedsAttWatcher);
            return feedsAttWatcher;
        }
    }

    public ComposeAttWatcher(@NonNull Context context) {
        this(context, null);
    }

    public ComposeAttWatcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so the download button is a child of the
        // watcher and this class is its click listener.
        inflate(getContext(), R.layout.compose_att_watcher_layout, this);
        findViewById(R.id.download_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The download button saves the picture shown now.
        saveAttachment(currentAttachment);
    }


}
