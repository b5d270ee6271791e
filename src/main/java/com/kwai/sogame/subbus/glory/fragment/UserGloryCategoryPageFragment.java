/*
 * Shows one user's glory categories in a list, with a statistic line that totals achieved counts
 * and an optional new-glory dialog. onLazyInvisible builds the list and adapter, reads the user id
 * and any launch push from the arguments, and registers for events. setRefreshing creates the
 * presenter on the first load, then either asks it for data or replays the cached result through
 * onFetchGloryCategoryData, which is also the presenter's callback. onEvent edits that cached data
 * in place when a GloryAllPickedEvent names a category, and the pushShown flag is shared by the
 * launch push and a pushed item sent by the server.
 */
package com.kwai.sogame.subbus.glory.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.AppLogger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.ui.base.LazyLoadFragment;
import com.kwai.sogame.subbus.glory.GloryConfigManager;
import com.kwai.sogame.subbus.glory.activity.UserGloryInCategoryPageActivity;
import com.kwai.sogame.subbus.glory.adapter.UserGloryCategoryPageAdapter;
import com.kwai.sogame.subbus.glory.bridge.IUserGloryCategoryPageBridge;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.UserGloryCategoryPageData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.data.GloryPushData;
import com.kwai.sogame.subbus.glory.view.NewGloryDialog;
import com.kwai.sogame.subbus.glory.event.GloryAllPickedEvent;
import com.kwai.sogame.subbus.glory.presenter.MyGloryPagePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Category list of one user's glory. The loaded UserGloryCategoryPageData is cached so a revisit
 * redraws without fetching.
 */
public class UserGloryCategoryPageFragment extends LazyLoadFragment
    implements UserGloryCategoryPageAdapter.CategoryActionListener, IUserGloryCategoryPageBridge {
  /**
   * Whose glory is shown. It falls back to the signed-in user when the arguments are missing or
   * have no "userId".
   */
  private long userId;
  private TextView hintView;
  /**
   * Dialog data passed in at launch under "dlgLaunchData". It may be null, and it is offered to
   * showPushDialog only on the first load.
   */
  private GloryPushData pushData;
  private UserGloryCategoryPageAdapter adapter;
  /**
   * Last non-null result. While it is set, setRefreshing redraws from it instead of requesting
   * again.
   */
  private UserGloryCategoryPageData categoryData;
  /**
   * Set once a dialog has shown, so neither the launch push nor a later item from the server opens
   * a second one.
   */
  private boolean pushShown = false;
  /**
   * Created in setRefreshing on the first load. Retries and revisits reuse the same instance.
   */
  private MyGloryPagePresenter presenter;

  /**
   * Optional receiver of the highlighted count text. When it is null, the text is never built.
   */
  private UserGloryCategoryStatisticListener statisticListener;
  private String headerTitle;

  public void setStatisticListener(UserGloryCategoryStatisticListener statisticListener) {
    this.statisticListener = statisticListener;
  }

  public interface UserGloryCategoryStatisticListener {
    void setStatisticText(CharSequence text);
  }

  @Override
  public View createContentView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_my_glory_category, container, false);
  }

  public void setHeaderTitle(String title) {
    headerTitle = title;
  }

  /**
   * Without arguments, only the user id gets a default: no launch push is read and no show event
   * is reported.
   */
  private void initArguments() {
    long myUserId = AccountHelper.getUserId();
    if (getArguments() == null) {
      AppLogger.e("UserGloryCategoryPageFragment", "intent empty error!");
      this.userId = myUserId;
    } else {
      this.userId = getArguments().getLong("userId", myUserId);
      pushData = getArguments().getParcelable("dlgLaunchData");
      HashMap<String, String> map = new HashMap<>();
      map.put("position", "1");
      map.put("toUserId", String.valueOf(userId));
      StatisticsReporter.report("ACHIEVEMENT_SHOW", map);
    }
  }

  @Override
  protected void onLazyInvisible() {
    // The hint stays hidden until a result with at least one category arrives.
    hintView = (TextView) findView(R.id.glory_hint);
    hintView.setVisibility(View.INVISIBLE);

    MySwipeRefreshListView listView =
            (MySwipeRefreshListView) findView(R.id.refresh_list_view);
    listView.setRefreshEnabled(false);
    listView.
            getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    // With clipToPadding off, rows still draw inside the 42dp bottom padding, yet the last row can
    // scroll clear of it.
    listView.getRecyclerView().setPadding(0, 0, 0, DisplayUtils.dpToPx(getContext(), 42F));
    listView.getRecyclerView().setClipToPadding(false);

    adapter = new UserGloryCategoryPageAdapter(
            listView.getRecyclerView(), this);
    listView.setAdapter2(adapter);
    // The loading state stays until the first result replaces it through setCategories.
    adapter.showLoading();

    // userId must be set before setRefreshing passes it to requestGloryCategoryPageData.
    initArguments();
    // This registration is paired with the unregister in onDestroyView.
    EventBusHelper.register(this);
  }

  @Override
  protected void setRefreshing(boolean mIsFirstLoaded) {
    if (adapter != null) {
      adapter.showLoading();
    }
    if (mIsFirstLoaded) {
      presenter = new MyGloryPagePresenter();
      showPushDialog(pushData);
    }
    if (categoryData == null) {
      presenter.requestGloryCategoryPageData(this, userId, GloryConfigManager.getInstance().hasRedPoint());
    } else {
      onFetchGloryCategoryData(categoryData);
    }
  }

  @Override
  public void onDestroyView() {
    EventBusHelper.unregister(this);
    super.onDestroyView();
  }

  @Override
  public LifecycleTransformer bindUntilEvent() {
    // Streams composed with this transformer end when the view is destroyed, the same point at
    // which events stop.
    return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }

  @Override
  public void onFetchGloryCategoryData(UserGloryCategoryPageData data) {
    // A null result empties the list and hides the hint, but it keeps any earlier cached data.
    if (data != null) {
      categoryData = data;
      // The count stays 0 for a null or empty list, so the statistic then reports zero.
      int count = 0;
      if (categoryData.getCategoryDataList() != null && !categoryData.getCategoryDataList().isEmpty()) {
        if (hintView != null) {
          hintView.setVisibility(View.VISIBLE);
        }
        for (GloryCategoryData categoryData : categoryData.getCategoryDataList()) {
          count += categoryData.getAchievedCount();
        }
      }
      if (statisticListener != null) {
        String countString = String.valueOf(count);
        // The span covers indices 3 up to length + 5, exclusive. For example, a count of 12 gives
        // length 2, so indices 3 through 6 are coloured white.
        int length = countString.length();
        SpannableString spannableString =
            new SpannableString(getResources().getString(R.string.my_glory_statistic, count));
        // highlight the count inside the statistic text
        spannableString.setSpan(
            new ForegroundColorSpan(getResources().getColor(R.color.white)),
            3,
            length + 5,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        statisticListener.setStatisticText(spannableString);
      }

      adapter.setCategories(data.getCategoryDataList());

      // A new item from the server becomes a dialog only when it carries a medal. Its fourth field
      // is passed as an empty string.
      GloryItemData serverPushDlgData = data.getNewItem();
      if (serverPushDlgData != null && serverPushDlgData.getMedal() != null) {
        GloryMedalData medalData = serverPushDlgData.getMedal();
        GloryPushData pushData =
            new GloryPushData(
                serverPushDlgData.getId(),
                serverPushDlgData.getName(),
                serverPushDlgData.getImage(),
                "",
                serverPushDlgData.getTips(),
                medalData.getName(),
                medalData.getImage());
        showPushDialog(pushData);
      }
    } else {
      // The cast picks the List overload of setCategories for the null argument.
      adapter.setCategories((List<GloryCategoryData>) null);
      if (hintView != null) {
        hintView.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void onCategoryClick(GloryCategoryData data) {
    // A null category is ignored. Otherwise the detail activity opens for this user with the
    // header title, and the click is reported with the category id.
    if (data != null) {
      UserGloryInCategoryPageActivity.start(
          getActivity(), data.getId(), data.getName(), userId, headerTitle);
      HashMap<String, String> map = new HashMap<>();
      map.put("position", "1");
      map.put("toUserId", String.valueOf(userId));
      map.put("categroyId", data.getId());
      StatisticsReporter.report("ACHIEVEMENT_CATEGORY_CLICK", map);
    }
  }

  @Override
  public void onRetry() {
    // Retrying repeats the refresh without the first-load steps.
    setRefreshing(false);
  }

  /**
   * The push is shown at most once, and only on the page the user sees (its first load runs before
   * the page is resumed): the new glory dialog, then badge 4 is cleared off the main thread.
   */
  private void showPushDialog(GloryPushData pushData) {
    // All three checks must pass: there is data, the page is the one the user sees, and nothing
    // has shown yet.
    if (pushData != null && getUserVisibleHint() && !pushShown) {
      pushShown = true;
      new NewGloryDialog(getActivity()).bind(pushData).enableOutsideDismiss().show();
      ThreadPools.execute(() -> BadgeManager.getInstance().clearBadge(4));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GloryAllPickedEvent event) {
    // Only cached data is searched. The first category whose id matches event.dataId loses its
    // unpicked-award flag, and the whole list is redrawn.
    if (categoryData != null
        && categoryData.getCategoryDataList() != null
        && !categoryData.getCategoryDataList().isEmpty()) {
      for (GloryCategoryData category : categoryData.getCategoryDataList()) {
        if (category.getId().equals(event.dataId)) {
          category.setHasUnpickedAward(false);
          adapter.notifyDataSetChanged();
          break;
        }
      }
    }
  }

  /**
   * The pushData argument may be null. initArguments reads both values back under the same keys.
   */
  public static UserGloryCategoryPageFragment newInstance(
      long useId, GloryPushData pushData) {
    UserGloryCategoryPageFragment fragment =
        new UserGloryCategoryPageFragment();
    Bundle data = new Bundle();
    data.putLong("userId", useId);
    data.putParcelable("dlgLaunchData", pushData);
    fragment.setArguments(data);
    return fragment;
  }
}
