/*
 * Runs a user search screen that opens with the search field focused and the soft keyboard
 * requested, fading in on open and out on finish. search() debounces keywords into one
 * FriendSearchTask run on the short thread pool, while tapping the recommend text asks
 * SearchPresenter to search the field's current text. Responses arrive in onSearchResult, which
 * for type 2 results rewrites the keyword as an international phone number and opens the found
 * user's profile with a find-way record. The search type comes from the "search_type" extra set by
 * start().
 */
package com.kwai.sogame.combus.relation.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.commonview.baseview.BaseListView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.KwaiSearchView;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.search.presenter.SearchPresenter;
import com.kwai.sogame.combus.relation.search.presenter.SearchResult;
import com.kwai.sogame.combus.relation.search.presenter.SearchView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class FriendSearchActivity extends BaseActivity implements SearchView {
    protected KwaiSearchView searchBar;
    protected BaseListView resultList;
    protected BaseTextView recommendText;

    private View topHead;

    /**
     * Built in onCreate with this activity as its SearchView; the recommend-text click uses it to
     * search the field's current text.
     */
    private SearchPresenter searchPresenter = null;

    /** Searches run one at a time, started from here after a short delay on the main thread. */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * The runnable last posted to searchHandler, kept so the next search() call can remove it
     * before it fires.
     */
    private Runnable pendingSearch;
    /**
     * Task for the most recent keyword; search() cancels it when a newer keyword arrives.
     */
    private FriendSearchTask searchTask;
    /**
     * Defaults to 1 and is replaced by the "search_type" extra in readIntent.
     */
    int searchType = 1;

    SearchResultAdapter adapter;

    /**
     * Does nothing for a null context; otherwise the type travels as the "search_type" extra that
     * readIntent reads back.
     */
    public static void start(Context context, int searchType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FriendSearchActivity.class);
        intent.putExtra("search_type", searchType);
        context.startActivity(intent);
    }

    @Override
    public LifecycleTransformer getContext2() {
        return this.bindToLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade-in on open; finish() applies the matching alpha_out, so both directions animate.
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.activity_friend_search);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        // initViews must run first, because adjustTopHead and every listener below dereference the
        // fields it assigns.
        initViews();
        adjustTopHead();
        readIntent();
        // Created before the recommend-text listener is set, since that listener calls it.
        searchPresenter = new SearchPresenter(this);
        searchBar.getSearchEditText().setHint(R.string.friend_list_search_hint);
        searchBar.getSearchEditText().addTextChangedListener(new SearchTextWatcher(this));
        searchBar.getSearchEditText().requestFocus();
        // The manager is looked up from the field's own context and null-checked before the
        // keyboard is requested.
        InputMethodManager inputMethodManager = (InputMethodManager) searchBar.getSearchEditText().getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(searchBar.getSearchEditText(), 0);
        }
        // Cancel hides the keyboard first, then finishes with the fade-out.
        searchBar.getCancelButton().setOnClickListener(view -> {
            hideKeyboard();
            finish();
        });
        recommendText.setOnClickListener(view -> {
            // Without a network the tap only shows the offline toast, and no search request is
            // made.
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                String keyword = searchBar.getSearchEditText().getText().toString();
                searchPresenter.search(keyword);
            } else {
                SoGameUtils.showToastRes(R.string.offline_notification_content_link_disconnect);
            }
        });

        adapter = new SearchResultAdapter(this);
        resultList.setAdapter(adapter);
    }

    /**
     * Leaves searchType at 1 when there is no intent or no extra.
     */
    private void readIntent() {
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra("search_type", 1);
        }
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        searchBar = findViewById(R.id.user_search_bar);
        resultList = findViewById(R.id.user_search_list);
        recommendText = findViewById(R.id.user_search_recommend_text);
    }

    /**
     * topHead is shown only when a translucent status bar is supported, sized to the screen width
     * and the status bar height; otherwise it is left as the layout defines it.
     */
    private void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    AppContext.getScreenWidth(), ActivityHelper.getStatusBarHeight(this));
            topHead.setLayoutParams(params);
        }
    }

    /**
     * Hides the keyboard using the search field's window token, and does nothing before initViews
     * has bound searchBar.
     */
    public void hideKeyboard() {
        if (searchBar != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) AppContext.getContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(searchBar.getSearchEditText().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onSearchResult(PbResult<SearchResult> response) {
        // A null response is dropped silently, with no toast.
        if (response == null) {
            return;
        }
        if (response.isSuccess() && response.getData() != null) {
            SearchResult result = response.getData();
            String searchID = null;
            // The default is find way 1 with no target id; a type 2 result switches to find way 4
            // and carries the keyword as the target id.
            int findWay = 1;
            if (result.getType() == 2) {
                findWay = 4;
                searchID = result.getKeyword();
                try {
                    // Parses with "CN" as the default region, so a keyword without a leading plus
                    // is read as a Chinese number; a parsed country code 86 and national number N
                    // are joined as "+86N".
                    Phonenumber.PhoneNumber p = PhoneNumberUtil.getInstance().parse(searchID, "CN");
                    searchID = String.format("+%d%d", p.getCountryCode(), p.getNationalNumber());
                } catch (NumberParseException e) {
                    Logger.error("error while format phone: " + searchID);
                }
            }
            // A successful result without a profile opens nothing and shows nothing.
            if (response.getData().getProfile() != null) {
                UserProfileActivity.launch(this, buildProfileParam(response.getData().getProfile().getUid(), findWay, searchID));
            }
        } else {
            // Failures, including a success that carries no data, show the response message as a
            // toast.
            SoGameUtils.showToast((CharSequence) response.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    /**
     * 搜索keys
     */
    void search(String userKey) {
        // Cancels and drops the pending task before posting the new one. Only the last keyword
        // typed within the 50 ms delay gets searched; the search itself runs on the short pool.
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (pendingSearch != null) {
            searchHandler.removeCallbacks(pendingSearch);
        }
        // Captured in a final local so the posted runnable runs this exact task even after a later
        // call replaces searchTask.
        final FriendSearchTask task = new FriendSearchTask(this, userKey);
        searchTask = task;
        pendingSearch = () -> ThreadPools.executeShort(task);
        searchHandler.postDelayed(pendingSearch, 50L);
    }

    private CharSequence buildText(String prefix, CharSequence suffix) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
        ssb.append(suffix);
        return ssb;
    }

    /**
     * Builds profile launch parameters with previous page 5; sessionId becomes the find way's
     * target id and is null except for type 2 results.
     */
    final UserProfileParam buildProfileParam(long uid, int findWay, String sessionId) {
        UserProfileParam userParam = new UserProfileParam();
        userParam.setPrePage(5);
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay fw = new Friend.FriendFindWay();
        fw.type = findWay;
        fw.targetId = sessionId;
        friend.setFindWay(fw);
        userParam.setFriend(friend);
        return userParam;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }
}
