/*
 * Topic picker started for a result. Typing in the search field is handled by
 * TopicSearchTextWatcher, which works with TopicSelectPresenter, and the matching topics come back
 * through showTopicSelect. The screen finishes with RESULT_CANCELED on cancel, with RESULT_OK and
 * the chosen FeedTopic under bundle_key_topic on a pick, or with RESULT_OK and
 * bundle_key_topic_clear set to true when the topic is cleared.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.KwaiSearchView;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.adapter.TopicSelectAdapter;
import com.kwai.sogame.subbus.feed.publish.presenter.TopicSelectPresenter;
import com.kwai.sogame.subbus.feed.publish.view.TopicSelectView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

public class TopicSelectActivity extends BaseActivity implements TopicSelectAdapter.TopicSelectListener, TopicSelectView {

    private BaseTextView cancelView;
    KwaiSearchView searchView;
    private MySwipeRefreshListView listView;

    TopicSelectPresenter presenter;
    TopicSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setupWindow(this);
        ActivityHelper.setWindowStyle(this, true);

        setContentView(R.layout.activity_select_topic);
        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        presenter = new TopicSelectPresenter(this);

        cancelView = findViewById(R.id.txt_seltopic_cancel);
        searchView = findViewById(R.id.search_seltopic);
        listView = findViewById(R.id.list_seltopic);

        // The activity is both the selection listener and the view for the presenter.
        adapter = new TopicSelectAdapter(this, listView.getRecyclerView(), this);
        listView.setRefreshEnabled(false);
        listView.setAdapter2(adapter);

        cancelView.setOnClickListener(v -> finishWithTopic(null));

        //调整search view内外观
        searchView.getCancelButton().setVisibility(View.GONE);
        // With the cancel button hidden, the remove button is pinned to the right edge in its
        // place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.getRemoveButton().getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchView.getRemoveButton().setLayoutParams(layoutParams);
        searchView.getCancelButton().setOnClickListener(null);
        searchView.setBottomLineVisible(false);
        searchView.getSearchEditText().setHintTextColor(getResources().getColor(R.color.color_c8c8c8));
        searchView.getSearchEditText().setHint(getResources().getString(R.string.feed_publish_input_topic_hint));
        // Focus goes to the search field so typing can start straight away.
        searchView.getSearchEditText().requestFocus();

        searchView.getSearchEditText().addTextChangedListener(new TopicSearchTextWatcher(this));
    }


    /**
     * A null topic means cancel: no result data is set, only RESULT_CANCELED.
     */
    private void finishWithTopic(FeedTopic topic) {
        if (topic == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_topic", topic);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TopicSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onTopicSelected(FeedTopic topic) {
        if (topic != null) {
            HashMap<String,String> map = new HashMap<>();
            // Reports type 5 when the topic has no id and 6 when it has one.
            map.put("type",TextUtils.isEmpty(topic.topicId)?"5":"6");
            StatisticsReporter.onEvent("FEED_TOPIC_CLICK", map);
        }
        finishWithTopic(topic);
    }

    @Override
    public void onClearTopic() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_topic_clear", true);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    boolean isHighSurrogate(char ch) {
        // True for a UTF-16 high surrogate, U+D800 to U+DBFF, the first unit of a pair.
        return ch >= 0xD800 && ch <= 0xDBFF;
    }

    @Override
    public LifecycleTransformer getLifecycle() {
        // Rx streams using this transformer stop when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showTopicSelect(@Nullable List<FeedTopic> topics, String inputString, boolean inputEmpty) {
        // Results for text other than the current trimmed input are dropped, so a late reply for
        // an older query cannot replace the list.
        if (TextUtils.equals(inputString, searchView.getSearchEditText().getText().toString().trim())) {
            adapter.setTopics(topics, inputString, inputEmpty);
        }
    }
}
