/*
 * Shows a list of feed topics as styled tag chips in a RecyclerView. setTopics copies the given
 * topics into the adapter's own list and refreshes every row. Each created row is a fixed-height
 * view whose margins, padding and background are set in code. Each bind writes the topic's name
 * and stores the topic itself as the row view's tag. All rows share one click listener instance,
 * and the pixel sizes are computed once for the whole class from dp values.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.ArrayList;
import java.util.List;

public class FeedTopicSquareTagAdapter extends RecyclerView.Adapter {

    /**
     * Pixel sizes are converted from dp once, when the class loads, using the application context,
     * so that context must already be available by then; at a density of 2, the 25 dp tag height
     * becomes 50 px.
     */
    private static final int horizontalMargin;
    private static final int verticalMargin;
    private static final int verticalPadding;
    private static final int horizontalPadding;
    private static final int tagHeight;

    static {
        horizontalMargin = DisplayUtils.dipToPx(AppContext.getContext(), 4);
        verticalMargin = DisplayUtils.dipToPx(AppContext.getContext(), 8);
        verticalPadding = DisplayUtils.dipToPx(AppContext.getContext(), 5);
        horizontalPadding = DisplayUtils.dipToPx(AppContext.getContext(), 8);
        tagHeight = DisplayUtils.dipToPx(AppContext.getContext(), 25);
    }

    private Context context;

    private List<FeedTopic> topics;

    public FeedTopicSquareTagAdapter(Context context) {
        this.context = context;
        topics = new ArrayList<>();
    }

    /**
     * Stored by setTopicClickListener and null until that is called.
     */
    OnTopicClickListener topicClickListener;

    public void setTopicClickListener(OnTopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    public void setTopics(List<FeedTopic> topics) {
        // A null list is ignored and the current topics stay. Otherwise the elements are copied
        // into the adapter's own list, so later changes to the caller's list do not reach the
        // adapter until setTopics is called again.
        if (topics != null) {
            this.topics.clear();
            this.topics.addAll(topics);
            this.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    public BaseRecyclerViewHolder createTagViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_publish_tag, parent, false);
        // The cast holds because inflating against the parent gives the view layout params
        // generated by the RecyclerView; the height set below overrides whatever the layout
        // declares.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.leftMargin = horizontalMargin;
        params.rightMargin = horizontalMargin;
        params.bottomMargin = verticalMargin;
        params.topMargin = verticalMargin;
        params.height = tagHeight;
        view.setLayoutParams(params);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        view.setBackgroundResource(R.drawable.publish_topic_bg);
        // Text color and the leading icon apply only when the inflated root is itself a
        // BaseTextView.
        if (view instanceof BaseTextView) {
            BaseTextView textView = (BaseTextView) view;
            textView.setTextColor(context.getResources().getColor(R.color.color_222222));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_label_purple_s_normal, 0, 0, 0);
        }
        BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(view);
        // One listener object serves every row; it receives the clicked view, whose tag holds the
        // topic bound to it.
        view.setOnClickListener(itemClickListener);
        return viewHolder;
    }

    public void bindTagViewHolder(@NonNull BaseRecyclerViewHolder viewHolder, int position) {
        // Positions past the end of the list, and null entries, return without touching the
        // holder.
        if (topics.size() <= position) {
            return;
        }
        FeedTopic item = topics.get(position);
        if (item != null) {
            viewHolder.itemView.setTag(item);
            BaseTextView tagView = viewHolder.getViewOfType(R.id.txt_item_publish_tag, BaseTextView.class);
            tagView.setText(item.topicName);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    private View.OnClickListener itemClickListener = new TopicTagClickListener(this);

    public interface OnTopicClickListener {
        void onTopicClick(FeedTopic topic);
    }
}
