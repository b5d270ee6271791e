/*
 * Runs a phone-style user search screen. The user types into the search bar, SearchTextWatcher
 * reveals recommendText once the input is long enough, and tapping it sends the text to
 * SearchPresenter. Results come back through showResult, which opens the found user's profile page
 * with find-way data, turning phone results into an international number first. The screen fades
 * in on create and fades out in finish.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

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
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.ui.StatusBarUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.Response2;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.KwaiSearchView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.relation.search.presenter.SearchPresenter;
import com.kwai.sogame.combus.relation.search.presenter.SearchResult;
import com.kwai.sogame.subbus.relation.search.presenter.SearchResultView;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 用户搜索界面
 */
public class UserSearchActivity extends BaseActivity implements SearchResultView {

    protected KwaiSearchView searchView;
    /**
     * Protected so that SearchTextWatcher, in the same package, can show, hide and fill it
     * directly.
     */
    protected BaseTextView recommendText;
    private View topHead;

    private SearchPresenter searchPresenter = null;

    public static void start(final Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Returns a transformer tied to this activity's lifecycle for the search presenter's use.
        return bindToLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the fade-out in finish; the zero exit argument gives the previous screen no
        // animation.
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.activity_user_search);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this, true);

        initViews();
        initTopHead();
        searchView.getSearchEditText().setHint(R.string.friend_add_search_text);
        searchView.getSearchEditText().addTextChangedListener(new SearchTextWatcher(this));
        searchView.getSearchEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // Focus is requested before showSoftInput so the keyboard has a focused field; a null
        // input manager just skips showing it.
        searchView.getSearchEditText().requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) searchView.getSearchEditText().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(searchView.getSearchEditText(), 0);
        }

        searchView.getCancelView().setOnClickListener(v -> finish());
        searchPresenter = new SearchPresenter(this);

        //点击搜索按钮后
        recommendText.setOnClickListener(v -> {
            //在网络可用的状态下
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                //获取要搜索的文本
                String text = searchView.getSearchEditText().getText().toString();
                //利用获取到的文本获取搜索结果
                searchPresenter.search(text);
            } else {
                // Without a network nothing is sent and only the offline tip appears.
                showTipResource(R.string.offline_notification_content_link_disconnect);
            }
        });
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        searchView = findViewById(R.id.user_search_bar);
        recommendText = findViewById(R.id.user_search_recommend_text);
    }

    private void initTopHead() {
        // The spacer above the bar is shown and sized to the status bar height only when
        // translucent bars are supported.
        if (StatusBarUtils.isTranslucentSupported()) {
            topHead.setVisibility(View.VISIBLE);
            int height = ProcessUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(AppContext.getScreenWidth(), height);
            topHead.setLayoutParams(headParams);
        }
    }

    @Override
    public void showResult(Response2<SearchResult> result) {
        // A null response is ignored; a failed one, or one with no data, shows its message
        // instead.
        if (result == null) {
            return;
        }
        if (result.isSuccess() && result.getData() != null) {
            //如果搜索的是手机号码
            if (result.getData().getType() == 2) {
                // Type 2 is handled as a phone match with find type 4; every other type uses find
                // type 1 and no number.
                int findType = 4;
                String phone = result.getData().getPhone();
                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    // Parsed with CN as the default region and rebuilt as plus, country code and
                    // national number; for example, country code 86 and national number
                    // 13812345678 give +8613812345678. On a parse error the raw string is kept.
                    Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phone, "CN");
                    phone = String.format("+%d%d", phoneNumber.getCountryCode(), phoneNumber.getNationalNumber());
                } catch (NumberParseException e) {
                    Logger.e("error while format phone: " + phone);
                }
                // Without a profile in the data no page opens and no tip is shown.
                if (result.getData().getProfile() != null) {
                    UserProfileActivity.start(UserSearchActivity.this,
                            buildProfileParam(result.getData().getProfile().getUserId(), findType, phone));
                }
            } else {
                //按其他方式搜索
                if (result.getData().getProfile() != null) {
                    UserProfileActivity.start(UserSearchActivity.this,
                            buildProfileParam(result.getData().getProfile().getUserId(),
                                    1, null));
                }
            }
        } else {
            showTip(result.getMessage());
        }
    }

    /**
     * Fills the Friend with the user id, the find type and, for phone results, the formatted
     * number; prePage is fixed at 5 here.
     */
    private UserProfileParam buildProfileParam(long id, int findWay, String code) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(5);
        Friend friend = new Friend();
        friend.setUserId(id);
        Friend.FriendFindWay friendFindWay = new Friend.FriendFindWay();
        friendFindWay.findType = findWay;
        friendFindWay.phoneNo = code;
        friend.setFindWay(friendFindWay);
        param.setFriend(friend);
        return param;
    }

    @Override
    public void finish() {
        // The fade-out is applied to every close that goes through finish, including the cancel
        // button.
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.color7);
    }
}
