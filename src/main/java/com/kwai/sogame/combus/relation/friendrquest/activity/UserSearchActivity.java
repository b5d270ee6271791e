/*
 * Screen where the user types a phone number to look up another user. The text watcher reveals the
 * recommend text once enough characters are typed. Tapping it sends the typed key to a
 * SearchPresenter when the network is up, and the presenter answers through onSearchResult. A
 * found profile opens the user's own page, or another user's page carrying how they were found
 * and, for phone searches, the number normalised to a +country-code form.
 */
package com.kwai.sogame.combus.relation.friendrquest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.search.presenter.SearchPresenter;
import com.kwai.sogame.combus.relation.search.presenter.SearchResult;
import com.kwai.sogame.combus.relation.search.presenter.SearchView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.KwaiSearchView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class UserSearchActivity extends BaseActivity implements SearchView {
    protected KwaiSearchView searchView;
    protected BaseTextView recommendText;
    private View topHead;
    /**
     * Stays null until onCreate creates it, which happens before the recommend-text click handler
     * that calls it is attached.
     */
    private SearchPresenter searchPresenter = null;

    public static void start(Context context) {
        // A null context is ignored, so no screen opens.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fade-in pairs with the fade-out applied in finish.
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.activity_user_search);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        // This must run before setupTopHead and the searchView calls below, because they
        // dereference the fields it assigns.
        initViews();
        setupTopHead();
        searchView.getSearchEditText().setHint(R.string.friend_add_search_text);
        // The watcher reaches recommendText through the activity, so it is attached only after
        // initViews has set that field.
        searchView.getSearchEditText().addTextChangedListener(new UserSearchTextWatcher(this));
        searchView.getSearchEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        searchView.getSearchEditText().requestFocus();
        InputMethodManager imm = (InputMethodManager) searchView.getSearchEditText().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is simply not shown.
        if (imm != null) {
            imm.showSoftInput(searchView.getSearchEditText(), 0);
        }
        searchView.getCancelButton().setOnClickListener(v -> {
            finish();
        });
        searchPresenter = new SearchPresenter(this);
        recommendText.setOnClickListener(v -> {
            // When offline, no search is sent and the disconnect message goes to the title
            // instead.
            if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                String key = searchView.getSearchEditText().getText().toString();
                searchPresenter.search(key);
            } else {
                setTitleRes(R.string.offline_notification_content_link_disconnect);
            }
        });
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        searchView = (KwaiSearchView) findViewById(R.id.user_search_bar);
        recommendText = (BaseTextView) findViewById(R.id.user_search_recommend_text);
    }

    private void setupTopHead() {
        // Only where the status bar is translucent is the spacer shown, sized to the screen's
        // short side by the status bar height. Elsewhere it keeps its layout state.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(params);
        }
    }

    @Override
    public LifecycleTransformer getContext2() {
        // Gives the presenter a transformer tied to this activity's lifecycle.
        return bindLifecycle();
    }

    @Override
    public void onSearchResult(PbResult<SearchResult> result) {
        // A null result is dropped silently, while a failed one shows its message in the title.
        if (result == null) {
            return;
        }
        if (result.isSuccess() && result.getData() != null) {
            SearchResult searchResult = result.getData();
            // find-way type: 4 when the result came from a phone number search, otherwise 1
            int type = 1;
            String key = null;
            // Only a type-2 result carries its keyword forward. For any other type the key stays
            // null.
            if (searchResult.getType() == 2) {
                type = 4;
                key = searchResult.getKeyword();
                try {
                    // Parsing with the CN default region gives numbers typed without a plus sign
                    // the country code 86. For example, "13800000000" has country code 86 and
                    // national number 13800000000 and becomes "+8613800000000".
                    Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(key, "CN");
                    key = String.format("+%d%d", phoneNumber.getCountryCode(), phoneNumber.getNationalNumber());
                } catch (NumberParseException e) {
                    // If parsing fails, key keeps the raw keyword and is still passed on.
                    Logger.e("error while format phone: " + key);
                }
            }
            // A successful result with no profile does nothing and shows no message.
            if (result.getData().getProfile() != null) {
                // The user's own id opens their own profile page, and no find-way is passed.
                if (AccountManager.getInstance().isUserId(result.getData().getProfile().getUserId())) {
                    MyProfileActivity.start(this);
                } else {
                    UserProfileActivity.launch(this, buildProfileParam(result.getData().getProfile().getUserId(),
                            type,
                            key));
                }
            }
        } else {
            setTitleText(result.getMessage());
        }
    }

    /**
     * Wraps the uid in a Friend whose find-way holds the given type and phone (null for non-phone
     * searches), with the fixed pre-page value 5.
     */
    private UserProfileParam buildProfileParam(long userId, int type, String phone) {
        UserProfileParam profileParam = new UserProfileParam();
        profileParam.setPrePage(5);
        Friend friend = new Friend();
        friend.setUid(userId);
        Friend.FriendFindWay way = new Friend.FriendFindWay();
        way.type = type;
        way.phoneNo = phone;
        friend.setFindWay(way);
        profileParam.setFriend(friend);
        return profileParam;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so that the closing transition fades out.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }
}
