/*
 * A feed view with no attachment area: getAttachmentLayoutRes returns -1 instead of a layout
 * resource, and both binding hooks are empty. Only what CommonFeedView draws itself is shown.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.sogame.combus.attachment.Attachment;

import java.util.List;

public class FeedTextView extends CommonFeedView {

    public FeedTextView(@NonNull Context context) {
        super(context);
    }

    public FeedTextView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedTextView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getAttachmentLayoutRes() {
        return -1;
    }

    /**
     * With no attachment view there is nothing to capture or fill, so both hooks stay empty.
     */
    @Override
    protected void bindAttachmentView(View view) {

    }

    @Override
    protected void bindAttachments(List<Attachment> attachments) {

    }
}
