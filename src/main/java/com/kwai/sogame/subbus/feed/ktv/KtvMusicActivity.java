/*
 * Runs the song-picking screen: a title bar, a search box, and a two-page pager of
 * SongSelectFragment lists. Each list gets the unique key from the launching intent and a
 * from-type of 1 or 2. Typing in the focused search box replaces the pager area with a
 * SongSearchFragment and passes every text change to it as the keyword. Cancel or back removes it
 * and brings the pager back. onCreate reads the intent before building the tabs because createArgs
 * copies uniqueKey into the arguments of every fragment.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleE;
import com.kwai.sogame.combus.util.KeyboardUtil;
import com.kwai.sogame.subbus.feed.event.MediaErrorEvent;
import com.kwai.sogame.subbus.feed.ktv.adapter.KtvMusicAdapter;
import com.kwai.sogame.subbus.feed.ktv.event.HideKeyBoardEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KtvMusicActivity extends BaseFragmentActivity implements TextWatcher {

    private TitleBarStyleE titleBar;
    private EditText searchEdit;
    private TextView searchCancel;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private KtvMusicAdapter adapter;
    private View contentArea;
    private View searchArea;

    /**
     * Comes from the launching intent and stays null when the extra is absent; createArgs passes
     * it on unchanged to each child fragment.
     */
    private String uniqueKey;
    /**
     * Non-null while the search overlay is shown. The show and hide methods keep it in step with
     * which of the two areas is visible, and onBackPressed uses it to decide whether back closes
     * the search or the screen.
     */
    private SongSearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_music);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarLightMode(this, true);

        // readIntent has to come first because setupTabs builds fragment arguments from uniqueKey.
        // adjustTitleBarMargin has to come after initViews because it needs titleBar.
        readIntent();
        initViews();
        adjustTitleBarMargin();
        setupTabs();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            uniqueKey = intent.getStringExtra("key_unique_key");
        }
    }

    private void initViews() {
        titleBar = (TitleBarStyleE) findView(R.id.title_bar);
        searchEdit = (EditText) findView(R.id.search_edit);
        searchCancel = (TextView) findView(R.id.search_cancel);
        tabLayout = (SlidingTabLayout) findView(R.id.siv_tab);
        viewPager = (ViewPager) findView(R.id.view_pager);
        contentArea = findView(R.id.content_area);
        searchArea = findView(R.id.search_area);

        titleBar.getLeftText().setText(R.string.ktv_titlebar_cancel);
        titleBar.getTitleView().setText(R.string.ktv_titlebar_title);

        titleBar.getLeftText().setOnClickListener(new CloseClickListener(this));
        // The activity is its own TextWatcher, and onDestroy removes it again.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnTouchListener(new KtvMusicTouchListener(this));
        searchCancel.setOnClickListener(new KtvMusicClickListener(this));
    }

    private void setupTabs() {
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.maincolor_01)});
        tabLayout.setIndicatorStyle(1);
        tabLayout.setCustomTabView(R.layout.ktv_music_tab, R.id.tab_tv);
        tabLayout.setIndicatorWidth(DisplayUtils.dp(this, 56.0F));
        // The tab layout has no indicator-gravity setting; its default indicator placement is used.
        tabLayout.setEqualWidthTabs(true);

        // Sized for the two pages below.
        ArrayList<Fragment> fragments = new ArrayList<>(2);

        Fragment t1 = new SongSelectFragment();
        Bundle args = createArgs();
        args.putInt("EXTRA_FROM_TYPE", 1);
        t1.setArguments(args);
        // createArgs is called again so that each page owns a separate Bundle. Reusing the first
        // one would let the second putInt overwrite page one's type with 2.
        args = createArgs();
        args.putInt("EXTRA_FROM_TYPE", 2);
        Fragment t2 = new SongSelectFragment();
        t2.setArguments(args);
        fragments.add(t1);
        fragments.add(t2);

        adapter = new KtvMusicAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // rebuilds either list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        tabLayout.setViewPager(viewPager);
    }

    private void adjustTitleBarMargin() {
        // The margin is only needed when the status bar is translucent and content draws under it.
        // For example, a 24-pixel status bar pushes the title bar down by 24 pixels. The cast
        // requires the title bar's parent to be a LinearLayout.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
            layoutParams.topMargin = AppUtils.getStatusBarHeight(this);
            titleBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including the setText("") in hideSearchFragment.
        // showSearchFragment ignores the call unless the edit has focus and no search fragment
        // exists yet, so clearing the text after clearFocus does not reopen search.
        showSearchFragment();

        // The keyword is also forwarded on the change that just created the fragment.
        // SongSearchFragment keeps it and searches once its views exist.
        if (searchFragment != null) {
            searchFragment.setKeyword(String.valueOf(s));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    final void showSearchFragment() {
        // Both conditions are required: without the null check every keystroke would add another
        // fragment, and without the focus check programmatic text changes would open search.
        if (searchFragment == null && searchEdit.hasFocus()) {
            if (searchCancel.getVisibility() == View.GONE) {
                searchCancel.setVisibility(View.VISIBLE);
            }

            searchFragment = new SongSearchFragment();
            searchFragment.setArguments(createArgs());
            addFragmentWithoutBackStack(searchFragment, R.id.search_area,
                    SongSearchFragment.class.getSimpleName(), true);
            // The two areas swap visibility, so only one of pager or search is on screen at a
            // time.
            searchArea.setVisibility(View.VISIBLE);
            contentArea.setVisibility(View.GONE);
        }
    }

    final void hideSearchFragment() {
        // The field is cleared before the text, and focus is cleared before setText(""). As a
        // result, the onTextChanged that setText triggers sees no focus and does not create a new
        // search fragment.
        removeFragment(SongSearchFragment.class.getSimpleName());
        searchFragment = null;
        contentArea.setVisibility(View.VISIBLE);
        searchArea.setVisibility(View.GONE);
        searchCancel.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(searchEdit);
        searchEdit.clearFocus();
        searchEdit.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released and the text watcher removed so neither keeps calling into this
        // destroyed activity.
        adapter.release();
        searchEdit.removeTextChangedListener(this);
        searchFragment = null;
    }

    @Override
    public void onBackPressed() {
        if (searchFragment != null) {
            hideSearchFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideKeyBoardEvent event) {
        KeyboardUtil.hideKeyboard(searchEdit);
    }

    /**
     * Puts the key into the intent under the same extra name that readIntent reads.
     */
    public static void start(Context context, String uniqueKey) {
        Intent intent = new Intent(context, KtvMusicActivity.class);
        intent.putExtra("key_unique_key", uniqueKey);
        context.startActivity(intent);
    }

    /**
     * Each call returns a new Bundle, so callers can add their own entries without affecting other
     * fragments.
     */
    private Bundle createArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("key_unique_key", uniqueKey);
        return bundle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaErrorEvent event) {
        // A media error closes this screen only when the event asks for it.
        if (event.shouldFinish()) {
            finish();
        }
    }
}
