/*
 * Overlay fragment listing the loaded themes in a grid and reporting the chosen one to a
 * ChatRoomThemeListener. Themes are read from ThemeConfigManager when the views are set up; if
 * none are loaded the list gets no adapter and stays empty. Clicks on the root close the fragment
 * through SelectClickListener, and picks go through SelectFragmentThemeListener. The fragment is
 * added and removed under its simple class name as the tag.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.themeroom.adapter.ChatRoomThemeAdapter;
import com.kwai.sogame.subbus.chatroom.themeroom.listener.ChatRoomThemeListener;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ThemeConfigManager;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ThemeGameItem;

public class ChatRoomThemeSelectFragment extends BaseFragment {

    /**
     * Package-private so SelectFragmentThemeListener can read it at each pick; may be null.
     */
    ChatRoomThemeListener themeChangeListener;
    private ViewGroup contentView;
    private RecyclerView themeList;
    private ChatRoomThemeAdapter themeAdapter;
    private ChatRoomThemeItem[] themes;

    private SafeClickListener clickListener = new SelectClickListener(this);
    private ChatRoomThemeAdapter.OnThemeItemSelectedListener adapterListener = new SelectFragmentThemeListener(this);

    @Override
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_chatroom_theme_select, viewGroup, false);
    }

    @Override
    public void initViews() {
        // Root and content panel share one listener whose id check closes only for
        // theme_select_root, so the content panel's own click handler keeps taps inside it from
        // closing the overlay.
        rootView.setOnClickListener(clickListener);
        contentView = (ViewGroup) findRootView(R.id.theme_content_view);
        contentView.setOnClickListener(clickListener);

        themeList = (RecyclerView) findRootView(R.id.theme_rv);

        // the config may not be loaded yet
        final ThemeGameItem themeConfig = ThemeConfigManager.getInstance().getThemeConfig();
        // getThemeConfig may also start a background fetch, but nothing here waits for it, so
        // themes loaded later appear only when these views are set up again.
        themes = themeConfig != null ? themeConfig.getThemes() : null;

        if (themes != null && themes.length > 0) {
            // Span count comes from getGridSpanCount, so a short list fills one row.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                    getGridSpanCount(themes.length));
            themeList.setLayoutManager(layoutManager);
            themeAdapter = new ChatRoomThemeAdapter(adapterListener);
            themeList.setAdapter(themeAdapter);
            themeAdapter.setThemeItems(themes);
        }
    }

    private void setThemeChangeListener(ChatRoomThemeListener listener) {
        themeChangeListener = listener;
    }

    final void closeFragment() {
        // Uses the same tag that showInActivity passes to addFragment.
        getBaseActivity().removeFragment(ChatRoomThemeSelectFragment.class.getSimpleName());
    }

    @Override
    public boolean handleBackPress() {
        closeFragment();
        // Back press always closes this fragment and is always reported as handled.
        return true;
    }

    public static ChatRoomThemeSelectFragment newInstance(ChatRoomThemeListener listener) {
        final ChatRoomThemeSelectFragment instance = new ChatRoomThemeSelectFragment();
        instance.setThemeChangeListener(listener);
        return instance;
    }

    public static ChatRoomThemeSelectFragment showInActivity(BaseFragmentActivity activity,
            int containerId,
            ChatRoomThemeListener listener) {
        // The listener goes straight onto the instance, not into arguments.
        ChatRoomThemeSelectFragment fragment = newInstance(listener);
        activity.addFragment(fragment, containerId, ChatRoomThemeSelectFragment.class
                .getSimpleName(), true);
        return fragment;
    }

    private int getGridSpanCount(int count) {
        // Up to four themes fill a single row (3 themes give 3 columns); five or more use 3
        // columns, so 7 themes lay out as rows of 3, 3 and 1.
        if (count <= 4) {
            return count;
        }
        return 3;
    }
}
