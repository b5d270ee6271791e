/*
 * Shows an announcement editor with a live character counter, a post button and a close icon, all
 * wired in initViews. Both buttons share one AnnouncementClickListener, which reads the
 * package-private announcement and callback fields. setAnnouncement writes to inputEditText, so it
 * needs initViews to have run first. The fragment is added and removed under the same tag, and the
 * back key always closes it.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.KeyboardUtil;
import com.kwai.sogame.subbus.chatroom.fragment.callback.StringCallback;

public class ChatRoomAnnouncementFragment extends BaseFragment {

    private TextView postButton;
    private ImageView closeButton;
    private BaseEditText inputEditText;
    private TextView countTextView;

    /**
     * Starts at 0 and changes only when updateCountText sees the count cross 150, so it records
     * which side of the limit the color last showed.
     */
    private int textLength;
    String announcement;
    StringCallback callback;

    private SafeClickListener clickListener = new AnnouncementClickListener(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chatroom_announcement, container, false);
    }

    @Override
    public void initViews() {
        inputEditText = (BaseEditText) findRootView(R.id.announcement_et);
        inputEditText.addTextChangedListener(new AnnouncementTextWatcher(this));

        countTextView = (TextView) findRootView(R.id.count_tv);
        countTextView.setText(getString(R.string.chatroom_announcement_count, 0));

        postButton = (TextView) findRootView(R.id.post_btn);
        postButton.setOnClickListener(clickListener);

        closeButton = (ImageView) findRootView(R.id.close_iv);
        closeButton.setOnClickListener(clickListener);
    }

    // The counter color only switches when the length crosses the 150 limit
    void updateCountText(int count) {
        countTextView.setText(getString(R.string.chatroom_announcement_count, count));
        // Example: textLength 0 and count 150 turns the counter red and stores 150; then 149 turns
        // it gray and stores 149; then 100 matches neither test, leaving color and textLength as
        // they are.
        if ((count < 150 && textLength == 150) || (count == 150 && textLength < 150)) {
            textLength = count;
            if (textLength < 150) {
                countTextView.setTextColor(getResources().getColor(R.color.gray_a4a4a4));
            } else {
                countTextView.setTextColor(getResources().getColor(R.color.color_f56161));
            }
        }
    }

    private void setCallback(StringCallback callback) {
        this.callback = callback;
    }

    public void setAnnouncement(String info) {
        // Null or empty text is ignored, keeping any earlier announcement and editor text.
        if (!TextUtils.isEmpty(info)) {
            announcement = info;
            inputEditText.setText(announcement);
        }
    }

    public void closeFragment() {
        // Hides the keyboard from the editor first, then removes by the tag showFragment adds
        // with.
        KeyboardUtil.hideKeyboard(inputEditText);
        getBaseActivity().removeFragment("ChatRoomAnnouncementFragment");
    }

    @Override
    public boolean handleBackPress() {
        closeFragment();
        // Returning true consumes the back press after closing.
        return true;
    }


    public static ChatRoomAnnouncementFragment newInstance(StringCallback callback) {
        ChatRoomAnnouncementFragment fragment = new ChatRoomAnnouncementFragment();
        // The callback lives only in a field, not in the arguments bundle.
        fragment.setCallback(callback);
        return fragment;
    }

    public static ChatRoomAnnouncementFragment showFragment(BaseFragmentActivity activity, int containerId, StringCallback callback) {
        ChatRoomAnnouncementFragment fragment = newInstance(callback);
        activity.addFragment(fragment, containerId, "ChatRoomAnnouncementFragment", true);
        return fragment;
    }
}
