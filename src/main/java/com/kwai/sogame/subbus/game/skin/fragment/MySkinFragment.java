/*
 * Lists the user's game skins per game in a three-column grid and opens a skin's detail. The first
 * setRefreshing creates GameSkinListPresenter and loads. Results arrive in showSkinList, which
 * caches them in skinData and fills either the adapter or an empty view. It also updates the
 * owned-count text through StatisticTextListener and auto-opens a newly obtained skin when the
 * page is visible. Becoming visible or resuming reloads only after the presenter exists and
 * GameManager reports level data. Mall and glory events edit skinData in place through
 * updateSkinStatus and redraw the adapter without reloading.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.LazyLoadFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.NewestGameSkin;
import com.kwai.sogame.subbus.game.skin.adapter.GameSkinCollectAdapter;
import com.kwai.sogame.subbus.game.skin.listener.SkinCallback;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinListPresenter;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinListView;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.glory.event.GloryPickAwardEvent;
import com.kwai.sogame.subbus.mall.events.MallProductOperationSuccEvent;
import com.kwai.sogame.subbus.mall.data.extension.SkinProductExt;
import com.kwai.sogame.subbus.mall.enums.MallProductOperationEnum;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

public class MySkinFragment extends LazyLoadFragment implements GameSkinListView {
   private ConstraintLayout rootLayout;
   private RecyclerView skinRecyclerView;
   /**
    * Empty or loading view added over the list; it is null whenever it is not attached, which
    * createEmptyView relies on.
    */
   GlobalEmptyView emptyView;
   private GameSkinCollectAdapter skinAdapter;
   private StatisticTextListener statisticListener;
   /**
    * Owned-skin total shown in the statistic text; set by countSkins and raised by
    * increaseSkinCount.
    */
   private int skinCount;
   /**
    * Last list received; setRefreshing reuses it instead of reloading, and updateSkinStatus edits
    * it in place.
    */
   GameSkinListData skinData;
   /**
    * Null until the first setRefreshing, which keeps refreshIfNeeded from loading before then.
    */
   GameSkinListPresenter skinPresenter;
   /**
    * Mirrors the visibility hint, so autoOpenTargetSkin opens a skin only while the user can see
    * the page.
    */
   private boolean userVisible = false;

   private GameSkinCollectAdapter.OnSkinClickListener itemClickListener = new MySkinCollectItemListener(this);


   private SkinCallback skinCallback = new MySkinStatusCallback(this);


   @Override public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      userVisible = isVisibleToUser;
      // A visible hint can trigger a reload; the stored hint also gates auto-opening.
      if (isVisibleToUser) {
         refreshIfNeeded();
      }
   }

   @Override
   public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
         @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_my_skin, container, false);
   }

   @Override public void onLazyInvisible() {
      // Builds the grid once and shows loading until the first list arrives; item animations are
      // off, so notifyDataSetChanged redraws without animating.
      rootLayout = (ConstraintLayout) findRootView(R.id.cl_container);
      skinRecyclerView = (RecyclerView) findRootView(R.id.rv_game_skin);
      skinAdapter = new GameSkinCollectAdapter();
      skinAdapter.setListener(itemClickListener);
      skinRecyclerView.setAdapter(skinAdapter);
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
      skinRecyclerView.setLayoutManager(layoutManager);
      skinRecyclerView.setItemAnimator(null);
      showLoadingView();
   }

   @Override protected void setRefreshing(boolean actively) {
      // The first refresh creates the presenter and loads; later ones show the cached list again,
      // which also retries auto-open.
      if (skinData == null) {
         skinPresenter = new GameSkinListPresenter(this);
         fetchSkins();
      } else {
         showSkinList(skinData);
      }
   }

   @Override public void onResume() {
      super.onResume();
      refreshIfNeeded();
   }

   private void createEmptyView() {
      // Fills the root container; taps on the view itself are cleared, so only its action button
      // reacts.
      emptyView = new GlobalEmptyView(getContext());
      ConstraintLayout.LayoutParams lp =
         new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      rootLayout.addView(emptyView, lp);
      emptyView.setOnClickListener(null);
      emptyView.setActionClickListener(new MySkinClickListener(this));
   }

   private void showLoadingView() {
      if (emptyView == null) {
         createEmptyView();
      }
      emptyView.showLoading();
   }

   private void showNoSkinEmpty() {
      if (emptyView == null) {
         createEmptyView();
      }
      emptyView.showTextWithActionAndIcon(getString(R.string.game_no_skin_tip), getString(R.string.refresh),
         R.drawable.default_empty_noskin);
   }

   private void removeEmptyView() {
      if (emptyView != null) {
         rootLayout.removeView(emptyView);
      }
      // Nulling the field lets the next loading or no-skin call create the view and add it again.
      emptyView = null;
   }

   private void fetchSkins() {
      skinPresenter.loadGameSkinList();
   }

   private void refreshIfNeeded() {
      // Reloads only once the presenter exists and GameManager has level data; otherwise becoming
      // visible or resuming does nothing.
      if (GameManager.getInstance().hasLevelData() && skinPresenter != null) {
         Logger.debug("MySkinFragment", "refreshWhenHasNewData");
         skinPresenter.loadGameSkinList();
      }
   }

   public void openSkinInfo(GameSkinInfo skinInfo, int from) {
      // The detail fragment is placed over android.R.id.content and reports status changes through
      // skinCallback.
      GameSkinInfoFragment.show(getBaseActivity(), android.R.id.content, skinInfo, from, skinCallback);
   }

   @Override public void onDestroyView() {
      // The empty view is detached and dropped before the view hierarchy is destroyed.
      removeEmptyView();
      super.onDestroyView();
   }

   @Override public LifecycleTransformer lifecycleProvider() {
      return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
   }

   @Override public void showSkinList(GameSkinListData data) {
      // Results that arrive before the grid is built are dropped.
      if (skinAdapter == null) {
         return;
      }
      // A null or empty list shows the no-skin view with a refresh action; a non-empty list
      // replaces the empty view.
      if (data != null) {
         skinData = data;
         List<GameSkin> skins = data.getGameSkins();
         if (skins != null && !skins.isEmpty()) {
            skinAdapter.setSkins(skins);
            if (statisticListener != null) {
               int count = countSkins(data);
               // The white span runs from character 3 up to, not including, 5 + length of the
               // formatted text: for 12 skins the length is 2, so the span is [3, 7).
               int length = String.valueOf(count).length();
               SpannableString spannableString =
                  new SpannableString(getResources().getString(R.string.my_skin_statistic, count));
               spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3, 5 + length,
                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
               statisticListener.setStatisticText(spannableString);
            }
            removeEmptyView();
         } else {
            showNoSkinEmpty();
         }
      } else {
         showNoSkinEmpty();
      }
      // Runs after every result, whether or not any skins were found.
      autoOpenTargetSkin();
   }

   private int countSkins(GameSkinListData data) {
      // Sums the obtained counts across games, skipping null entries; for example, 2 and 3 give 5,
      // which is stored in skinCount.
      int count = 0;
      if (data != null && data.getGameSkins() != null) {
         for (GameSkin gameSkin : data.getGameSkins()) {
            if (gameSkin == null) {
               continue;
            }
            count += gameSkin.getObtainedSkinCount();
         }
      }
      skinCount = count;
      return count;
   }

   /**
    * 当可见的时候，打开皮肤，如果gameid和skinid均一致才打开
    */
   private void autoOpenTargetSkin() {
      // Needs a list and a visible page.
      if (skinData == null || !userVisible) {
         return;
      }
      if (skinData.getNewSkin() != null && skinData.getGameSkins() != null) {
         String gameId = skinData.getNewSkin().getGameId();
         // Finds the game with the new skin's game id, then the skin with its skin id. The first
         // match is opened with from 2 and reported, and newSkin is cleared so it opens only once.
         // If nothing matches, newSkin stays set for a later try.
         for (GameSkin gameSkin : skinData.getGameSkins()) {
            if (gameSkin.getGameId().equals(gameId)) {
               List<GameSkinInfo> skinInfos = gameSkin.getSkinInfos();
               if (skinInfos != null && !skinInfos.isEmpty()) {
                  for (GameSkinInfo info : skinInfos) {
                     if (skinData.getNewSkin().getSkinId() == info.getSkinId()) {
                        openSkinInfo(info, 2);
                        reportOpenSkinInfo(info, 2);
                        skinData.setNewSkin(null);
                        return;
                     }
                  }
               }
            }
         }
      }
   }

   public void setStatisticListener(StatisticTextListener statisticListener) {
      this.statisticListener = statisticListener;
   }

   public void reportOpenSkinInfo(GameSkinInfo skinInfo, int from) {
      if (skinInfo == null) {
         return;
      }
      // Status is checked in the order used, locked, owned, giving codes 2, 3 and 1; a skin that
      // matches none gets no status key.
      HashMap<String, String> map = new HashMap<>();
      map.put("game_id", skinInfo.getExtraText());
      map.put("skin_id", String.valueOf(skinInfo.getSkinId()));
      //未保留、已拥有、使用中
      if (GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
         map.put("status", String.valueOf("2"));
      } else if (GameSkinStatusEnum.isLocked(skinInfo.getStatus())) {
         map.put("status", String.valueOf("3"));
      } else if (GameSkinStatusEnum.isOwned(skinInfo.getStatus())) {
         map.put("status", String.valueOf("1"));
      }
      map.put("position", String.valueOf(from));
      StatisticsReporter.reportEvent("GAME_SKIN_OPEN_SKIN_INFO", map);
   }

   public void increaseSkinCount() {
      // Adds one to the running total and rebuilds the statistic text with the same span rule as
      // showSkinList.
      skinCount++;
      int length = String.valueOf(skinCount).length();
      SpannableString spannableString =
         new SpannableString(getResources().getString(R.string.my_skin_statistic, skinCount));
      spannableString
         .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3, 5 + length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      statisticListener.setStatisticText(spannableString);
   }

   /**
    * 更新皮肤状态 (用于更新adapter)
    */
   public GameSkin updateSkinStatus(String gameId, String skinId, int type) {
      GameSkin gameSkin = null;
      // Only the first game whose id matches (compared as strings) is updated; an owned type also
      // raises its obtained count.
      if (skinData != null && skinData.getGameSkins() != null) {
         for (GameSkin gameSkinItem : skinData.getGameSkins()) {
            if (gameSkinItem != null && TextUtils.equals(String.valueOf(gameSkinItem.getGameId()), gameId)) {
               gameSkin = gameSkinItem;
               if (GameSkinStatusEnum.isOwned(type)) {
                  gameSkinItem.setObtainedSkinCount(gameSkinItem.getObtainedSkinCount() + 1);
               }
               break;
            }
         }
      }

      if (gameSkin != null && gameSkin.getSkinInfos() != null) {
         // Owned: the matching skin goes to status 1. Used: the matching skin goes to 2, and every
         // other used skin in that game drops to 1.
         if (GameSkinStatusEnum.isOwned(type)) {
            for (GameSkinInfo skinInfo : gameSkin.getSkinInfos()) {
               //待拥有 变为 已拥有
               if (skinInfo != null && TextUtils.equals(String.valueOf(skinInfo.getSkinId()), skinId)) {
                  skinInfo.setStatus(1);
                  break;
               }
            }
         } else if (GameSkinStatusEnum.isUsed(type)) {
            for (GameSkinInfo skinInfo : gameSkin.getSkinInfos()) {
               //已拥有 变为 使用中，其它使用中的 变为 已拥有
               if (skinInfo != null) {
                  Logger.info("MySkinFragment", skinInfo.getSkinId() + " " + skinId);
                  if (TextUtils.equals(String.valueOf(skinInfo.getSkinId()), skinId)) {
                     skinInfo.setStatus(2);
                  } else if (GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
                     skinInfo.setStatus(1);
                  }
               }
            }
         }
      }

      // Returns the matched game, or null if none matched; skins change only when the game has a
      // skin list.
      return gameSkin;
   }

   //商城兑换返回，刷新列表
   public void onMallEvent(MallProductOperationSuccEvent op) {
      // The extension must be a SkinProductExt or null, or the cast throws ClassCastException.
      SkinProductExt skin = (SkinProductExt) op.ext;
      // An exchange adds one owned skin and a use marks the skin as used; other operations only
      // redraw.
      if (skin == null) return;
      if (MallProductOperationEnum.isExchange(op.operation)) {
         //已拥有
         increaseSkinCount();// 刷新已拥有皮肤总数
         updateSkinStatus(skin.gameId, String.valueOf(skin.skinId), 1);
      } else if (MallProductOperationEnum.isUse(op.operation)) {
         //使用中
         updateSkinStatus(skin.gameId, String.valueOf(skin.skinId), 2);
      }
      if (skinAdapter != null) {
         skinAdapter.notifyDataSetChanged();
      }
   }

   // 获得游戏荣耀特皮肤
   public void onGloryEvent(GloryPickAwardEvent glory) {
      // The award's game id and id (the skin id) mark the skin as owned. Nothing changes before
      // the adapter exists.
      if (skinAdapter != null) {
         increaseSkinCount();// 刷新已拥有皮肤总数
         updateSkinStatus(glory.gameId, glory.id, 1);
         if (skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
         }
   }

   }

   /**
    * Receives the styled owned-count text built in showSkinList and increaseSkinCount.
    */
   public interface StatisticTextListener {
      void setStatisticText(CharSequence text);
   }

}
